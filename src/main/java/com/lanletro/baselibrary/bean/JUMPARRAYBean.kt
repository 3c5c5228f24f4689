/*
 * Jump target; PK_BUTTON_ID defaults to 0, IF_LOGIN and TITLE to null when omitted.
 */
package com.lanletro.baselibrary.bean

data class JUMPARRAYBean(val  JUMP_ADDRESS :String, val JUMP_ADDRESS_TYPE :String,val PK_BUTTON_ID:Int? = 0
,val IF_LOGIN :String? = null,val TITLE :String? = null,val BTJ_IMAGE:String)
