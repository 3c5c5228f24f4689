/*
 * Callback a selector manager invokes after a selector becomes selected.
 */
package com.lanletro.baselibrary.widgets.selector

interface OnSelectorChangeListener {
    fun onSelected(selector: Selector)
}
