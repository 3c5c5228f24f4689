/*
 * Contract for calls from Flutter pages into native code: navigation, going back and header
 * params.
 */
package com.lanletro.baselibrary.flutter

interface IFlutterBridge<P, Callback> {

    /**
     * 跳转至Native
     */
    fun goToNative(params: P)

    /**
     * Flutter页面返回
     */
    fun onBack(params: P)

    /**
     * Flutter获取HeaderParams
     */
    fun getHeaderParams(callback: Callback)

}
