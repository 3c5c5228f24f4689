/*
 * Base for selection strategies. select notifies listeners and silentSelect does not, while
 * manager links a selector so that its clicks are routed back here.
 */
package com.lanletro.baselibrary.widgets.selector

abstract class SelectorManager {
    fun select(selector: Selector) {
        select(selector, true)
    }

    fun silentSelect(selector: Selector) {
        select(selector, false)
    }

    protected abstract fun select(selector: Selector, shouldNotify: Boolean)

    fun manager(selector: Selector): SelectorManager {
        selector.setSelectorManager(this)
        return this
    }
}
