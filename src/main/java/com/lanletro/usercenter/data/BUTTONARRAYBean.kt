/*
 * Holds one button's identifiers, type, texts, images and jump target, plus its nested JUMP_ARRAY
 * entries.
 */
package com.lanletro.usercenter.data

data class BUTTONARRAYBean(
    val T_C_ID: String,
    val BUTTON_ID: String,
    val BUTTON_NAME: String,
    val BUTTON_TYPE: String,
    val PK_TAB_CONTROL: String,
    val IMAGE: String,
    val JUMP_ADDRESS: String,
    val BACK_IMAGE: String,
    val JUMP_ARRAY: List<JUMPARRAYBean>,
    val BUTTON_IMAGE: String,
    val SUBHEADING: String,
)
