/*
 * Mostly required values, with only SKMB and SKNR nullable.
 */
package com.lanletro.signed

data class ClassBean(
        val SKMB: String?,
        val SKNR: String?,
        val NAME: String,
        val SHOUR: Double,
        val BHOUR: Double,
        val SCID: String,
        var selected:Boolean
)
