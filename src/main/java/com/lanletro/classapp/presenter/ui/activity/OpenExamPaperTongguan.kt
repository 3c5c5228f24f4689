/*
 * Builds the exam-paper URL from kwParam's string form and passes it to getOpenId with its title.
 */
package com.lanletro.classapp.presenter.ui.activity

/**
 * #  打开通关测页面
 */
suspend fun FlutterViewActivity.openExamPaperTongguan(kwParam:Any) {
    val url="https://study.example/online/vueDoExamPaper?kw_param="+kwParam
    getOpenId("通关测",url)
}
