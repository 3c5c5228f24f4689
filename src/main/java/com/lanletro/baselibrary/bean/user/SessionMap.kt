/*
 * Pairs a session value with its name; only SESSION_17676 is nullable, defaulting to null.
 */
package com.lanletro.baselibrary.bean.user

data class SessionMap(
    val SESSION_17676: String? = null,
    val SESSION_NAME_17676: String
)
