/*
 * Reports a permission request's result: success with no data, or an error with a list of values.
 */
package com.lanletro.baselibrary.utils

interface Permission1CallBack{
    fun permissionSuccess()
    fun permissionError(others:ArrayList<Any>)
}
