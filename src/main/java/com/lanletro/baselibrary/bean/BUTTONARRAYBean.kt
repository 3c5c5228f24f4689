/*
 * Immutable button record; JUMP_ARRAY is a mutable list of JUMPARRAYBean entries, so it
 * can change after construction.
 */
package com.lanletro.baselibrary.bean

data class BUTTONARRAYBean(val T_C_ID:String,val BUTTON_ID:String
,val BUTTON_NAME:String,val BUTTON_TYPE:String, val PK_TAB_CONTROL:String
,val IMAGE:String, val JUMP_ADDRESS:String, val BACK_IMAGE:String
,val JUMP_ARRAY: MutableList<JUMPARRAYBean>,val BUTTON_IMAGE:String,val SUBHEADING:String)
