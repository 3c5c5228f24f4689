/*
 * Pairs non-null UserId and Token strings as one immutable value.
 */
package com.lanletro.baselibrary.bean

data class ResponseTwo<T>(
        val UserId:String,
        val Token:String
)
