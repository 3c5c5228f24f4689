/*
 * Holds an id and content string pair, compared by value.
 */
package com.lanletro.baselibrary.utils.musicUtils

data class ExplainContent(
  val id:String,
  val content:String
)
