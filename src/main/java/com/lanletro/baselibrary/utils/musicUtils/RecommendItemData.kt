package com.lanletro.baselibrary.utils.musicUtils

/**
 * 音随人动页面 推荐列表单条数据
 */
data class RecommendItemData(
    val E_P_ID:String,
    val ZD_HOME_TYPE:String,
    val PRODUCT_NAME : String,
    val F_MONGOID:String,
    val typeid:String){
}
