/*
 * Holds four nullable integer ids; any may be absent as null.
 */
package com.lanletro.evralin.bean

data class TransformIdBean(
    val CM_ID_ATM_5_0_17401: Int?,
    val SHOP_ID: Int?,
    val STU_CLASS_ID: Int?,
    val T_17412_0: Int?
)
