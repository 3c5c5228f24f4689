package com.lanletro.pointsmall.data

/**
 *收货信息
 * */
data class AddressItemData(
    val SAID: Int,  //收货地址编号
    val STUID: Int,  //用户编号
    val STUNAME: String,  //姓名
    val SHNAME: String,  //收货人
    val SHADDRESS: String,  //收货地址
    val IPHONE: String,  //手机号
    val IFDEFAULT: Int  //是否是默认地址
)
