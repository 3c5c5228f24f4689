/*
 * Callback that JavaScriptInterface invokes when the page asks to cancel.
 */
package com.lanletro.course.question_bank

interface JsBridge {

    fun cancel()

}
