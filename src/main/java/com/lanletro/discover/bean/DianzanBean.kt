package com.lanletro.discover.bean

//取消赞同Bean
data class DianzanBean(
    val status: Int
)
