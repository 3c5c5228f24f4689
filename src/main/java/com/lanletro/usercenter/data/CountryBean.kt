/*
 * Pairs an ID and a name with a mutable isChecked flag that starts out false.
 */
package com.lanletro.usercenter.data

data class CountryBean(
    val P_T_ID: String,
    val PT_NAME: String,
    var isChecked: Boolean = false,
)
