/*
 * Pairs an ID with an optional message; equality is by identity, not fields.
 */
package com.lanletro.course

class OrderIdBean(
    val ID: Int,
    val message: String?
)
