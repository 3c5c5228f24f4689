/*
 * Pairs a category name with its bg_picture string.
 */
package com.lanletro.course

data class Category(val name: String, val bg_picture: String)
