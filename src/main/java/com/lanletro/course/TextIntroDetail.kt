/*
 * Holds one piece of intro text and a flag marking it as a title line.
 */
package com.lanletro.course

data class TextIntroDetail(
    val content: String,
    val isTitle: Boolean,
)
