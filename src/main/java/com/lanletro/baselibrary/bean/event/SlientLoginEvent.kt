/*
 * Holds h5Login and h5UserPhone strings, both defaulting to empty and fixed.
 */
package com.lanletro.baselibrary.bean.event

/**
 * 静默登录
 */
class SlientLoginEvent(h5Login:String = "",h5UserPhone:String = "") {
    val h5Login:String = h5Login
    val h5UserPhone:String = h5UserPhone
}
