/*
 * A Selector tab with a single title view whose text comes from XML. It passes selection to that
 * view's own selected state, so state-dependent styling in the layout can react to it.
 */
package com.lanletro.evralin.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.evralin.R

class MyCourseTabSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Selector(context, attrs, defStyleAttr) {

    private var courseTitle: String = ""
    private lateinit var tvTitle: TextView

    init {
        parseAttrs(context, attrs)
    }

    override fun createRootView(): View {
        return LayoutInflater.from(context).inflate(R.layout.item_my_course_tab, null)
    }

    override fun onSelectStatusChange(isSelected: Boolean) {
        // This mirrors the tab's state onto the TextView instead of changing colours in code.
        tvTitle.isSelected = isSelected
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.MyCourseTabSelector)
        try {
            courseTitle =
                attributes.getString(R.styleable.MyCourseTabSelector_my_course_tab_title) ?: ""
        } finally {
            attributes.recycle()
        }
        bindView()
    }

    private fun bindView() {
        tvTitle = mRootView.findViewById(R.id.tv_my_course_tab)
        tvTitle.text = courseTitle
    }

    /**
     * The count is built from the stored courseTitle each time, so repeated calls replace the
     * count instead of stacking: "Courses" and 3 give "Courses(3)".
     */
    fun setCourseCount(count: Int) {
        tvTitle.text = "$courseTitle($count)"
    }
}
