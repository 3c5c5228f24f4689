package com.lanletro.marketfission.bean

/**
 * @Description: PopWindow数据bean
 */
data class MenuPopWindowBean(val itemName: String, val itemImage: Int)
