/*
 * Resolves an H5 URL for type, then passes it with title to getOpenId.
 */
package com.lanletro.classapp.presenter.ui.activity

suspend fun FlutterViewActivity.loadDataFromNet(type: Int, title: String) {
    val h5Url = this.getH5Url(type)
    this.getOpenId(title, h5Url)
}
