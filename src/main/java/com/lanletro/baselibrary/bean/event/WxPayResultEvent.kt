/*
 * Data class holding one integer errCode, with value-based equality and copy.
 */
package com.lanletro.baselibrary.bean.event

data class WxPayResultEvent(val errCode:Int)
