/*
 * Keeps at most one selector selected. Choosing another selector first clears the previous one,
 * then records the new one and optionally tells the listener.
 */
package com.lanletro.baselibrary.widgets.selector

/**
 * 单选管理器
 */
class SingleSelectorManager : SelectorManager() {
    private var mCurrSelector: Selector? = null
    private var mOnSelectorChangeListener: OnSelectorChangeListener? = null

    override fun select(selector: Selector, shouldNotify: Boolean) {
        // Reselecting the current selector changes nothing and sends no duplicate notification,
        // even with shouldNotify true.
        if (selector != mCurrSelector) {
            mCurrSelector?.isSelected = false
            selector.isSelected = true
            mCurrSelector = selector
            if (shouldNotify) {
                mOnSelectorChangeListener?.onSelected(selector)
            }
        }
    }

    fun setOnSelectorChangeListener(onSelectorChangeListener: OnSelectorChangeListener) {
        mOnSelectorChangeListener = onSelectorChangeListener
    }
}
