/*
 * Describes one jump target: its address and address type, an optional button id, login flag and
 * title, and an image.
 */
package com.lanletro.usercenter.data

data class JUMPARRAYBean(
    val JUMP_ADDRESS: String,
    val JUMP_ADDRESS_TYPE: String,
    val PK_BUTTON_ID: Int?=0,
    val IF_LOGIN: String?=null,
    val TITLE: String?=null,
    val BTJ_IMAGE: String
)
