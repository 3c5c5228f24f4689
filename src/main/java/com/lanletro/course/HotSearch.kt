/*
 * Pairs one hot search text, SR_CONTENT, with an integer number.
 */
package com.lanletro.course

data class HotSearch(
    val number: Int,
    val SR_CONTENT: String
)
