package com.lanletro.vip.bean

//用于返回带有总数的集合
data class VipList<T>(
    val total:Int,
    val rows:MutableList<T>
)
