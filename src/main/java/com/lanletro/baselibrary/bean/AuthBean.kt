/*
 * Holds authorization identity and profile fields, each nullable when absent.
 */
package com.lanletro.baselibrary.bean

data class AuthBean(
   val unionId:String?,
   val openId:String?,
   val accessToken:String?,
   val nickName:String?,
   val iconUrl:String?,
   val gender:String?
)
