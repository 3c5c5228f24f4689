/*
 * Appends sepId's string form to the analysis-report URL and passes it, titled 报告, to getOpenId.
 */
package com.lanletro.classapp.presenter.ui.activity

suspend fun FlutterViewActivity.openAnalysisReport(sepId:Any) {
    val url="https://study.example/online/analysisReport?sepId="+sepId
    getOpenId("报告",url)
}
