/*
 * Pairs non-null UserId and Token strings as one immutable value.
 */
package com.lanletro.baselibrary.bean

import com.google.gson.annotations.SerializedName

data class ResponseTwo<T>(
        @SerializedName("UserId") val userId:String,
        @SerializedName("Token") val token:String
)
