/*
 * Detail record whose NUMBER_UPVOTE is nullable and whose LIVE_DESCRIPTION holds Description
 * entries.
 */
package com.lanletro.boutique_class.bean

data class PlayDetailBean(val TEXT_CONTENT:String,val KL_NAME:String,val ZD_IS_UPVOTE:String,val NUMBER_UPVOTE:String?,val LIVE_DESCRIPTION:MutableList<Description>)
