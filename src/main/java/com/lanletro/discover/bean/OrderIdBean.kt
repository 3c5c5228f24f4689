/*
 * A plain class rather than a data class, so two instances are equal only by reference, and
 * message may be null.
 */
package com.lanletro.discover.bean

class OrderIdBean (
    val ID: Int,
    val message: String?
)
