/*
 * Minimal screen contract for reporting errors and messages; both MVP bases implement it as
 * no-ops.
 */
package com.lanletro.baselibrary.base

/**
 * 基类接口，主要用于管理基本行为
 */
interface BaseView {

    fun onError(errMsg: String)

    fun showMsg(msg: String)
}
