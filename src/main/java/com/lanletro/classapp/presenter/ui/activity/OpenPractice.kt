/*
 * Passes the same exam-paper URL as openExamPaperTongguan to getOpenId; only the title differs.
 */
package com.lanletro.classapp.presenter.ui.activity

suspend fun FlutterViewActivity.openPractice(kwParam:Any) {
    val url="https://study.example/online/vueDoExamPaper?kw_param="+kwParam
    getOpenId("练习",url)
}
