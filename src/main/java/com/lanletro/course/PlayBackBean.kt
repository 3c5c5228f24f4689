/*
 * Value class for one playback entry, where URL and TOKEN may be null.
 */
package com.lanletro.course

data class PlayBackBean(val URL: String?,val TITLE:String,val TOKEN:String?)
