/*
 * Pairs a numeric code with a message, both required and immutable.
 */
package com.lanletro.baselibrary.bean.user

data class UpdatePwdResult(
    val code: Int,
    val msg: String
)
