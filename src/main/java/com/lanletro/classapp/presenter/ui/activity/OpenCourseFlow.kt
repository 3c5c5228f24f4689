/*
 * Takes no arguments and passes a fixed look-page URL with a constant kw_param to getOpenId.
 */
package com.lanletro.classapp.presenter.ui.activity

/**
 * #  打开查看项目流程页面
 */
suspend fun FlutterViewActivity.openCourseFlow(){
    val url="https://study.example/online/look?kw_param=kopoq_qqmkz__kopoq_pzto_k_"
    getOpenId("查看项目流程",url)
}
