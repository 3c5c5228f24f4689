/*
 * Callbacks fired when one of three choices is selected.
 */
package com.lanletro.baselibrary.widgets

interface OnChoiceSelectListener {

    fun onEvaluateSelected()

    fun onKuaiFuSelected()

    fun onShareSelected()

}
