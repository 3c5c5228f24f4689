package com.lanletro.discover.bean

import com.lanletro.baselibrary.bean.BUTTONARRAYBean

//个人中心的动态数据，老师和学生一个处理
data class MeNewBean(
    val T_C_ID: String,
    val TAB_NAME: String,
    val TAB_TYPE: String,
    val BUTTON_ARRAY: List<BUTTONARRAYBean>? = null
)
