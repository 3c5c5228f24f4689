/*
 * Extension that simply finishes the activity it is called on.
 */
package com.lanletro.classapp.presenter.ui.activity

fun FlutterViewActivity.finishFromInit() {
    finish()
}
