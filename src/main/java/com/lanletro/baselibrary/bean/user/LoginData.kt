/*
 * Holds a login result: an error code, its message, the LoginInfo, and an untyped sessionMap
 * defaulting to null.
 */
package com.lanletro.baselibrary.bean.user

data class LoginData(
    val error: Int,
    val errorMsg: String,
    val loginInfo: LoginInfo,
    val sessionMap: Any? = null
)
