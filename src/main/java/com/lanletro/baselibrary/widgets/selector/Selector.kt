/*
 * Framed view that builds its content from createRootView and, when clicked, asks its assigned
 * SelectorManager to select it. The manager then drives setSelected, which forwards only real
 * state changes to onSelectStatusChange. Clicks do nothing until setSelectorManager has been
 * called.
 */
package com.lanletro.baselibrary.widgets.selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.lanletro.baselibrary.ext.onClick

/**
 * 选择器基类
 */
abstract class Selector @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView()
    }

    protected lateinit var mRootView: View
    private var mSelectorManager: SelectorManager? = null

    fun setSelectorManager(selectorManager: SelectorManager) {
        mSelectorManager = selectorManager
    }

    private fun initView() {
        // This runs from the base constructor, so subclass property initializers have not run yet
        // when createRootView is called.
        mRootView = createRootView()
        addView(mRootView)
        this.onClick {
            mSelectorManager?.select(this)
        }
    }

    abstract fun createRootView(): View

    abstract fun onSelectStatusChange(isSelected: Boolean)

    override fun setSelected(selected: Boolean) {
        // Read before super updates it, so setting true twice fires onSelectStatusChange only
        // once.
        val currentSelected = isSelected
        super.setSelected(selected)

        if (currentSelected != selected) {
            onSelectStatusChange(selected)
        }
    }
}
