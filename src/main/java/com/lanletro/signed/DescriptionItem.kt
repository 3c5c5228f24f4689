/*
 * Immutable pair of title and value strings, neither of which may be null.
 */
package com.lanletro.signed

data class DescriptionItem(
  val title:String,
  val value:String
)
