/*
 * Web page for the app/commenWebView route; same extras (title, url) and page as EasyWebActivity.
 */
package com.lanletro.classapp.presenter.ui.activity

class CommenWebActivity : EasyWebActivity()
