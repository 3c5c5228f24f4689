/*
 * Immutable record of ten integers and seven non-null strings; SHADDRESS is an Int while
 * SHIPPING_ADDRESS is a String.
 */
package com.lanletro.pointsmall.data

/**
 * The generated equals, hashCode and copy cover all seventeen fields.
 */
data class OrderDetailData(
        val OFID: Int,
        val STUID: Int,
        val STUNAME: String,
        val NAME: String,
        val GIFTID: Int,
        val DHDATE: String,
        val DHNUMBER: String,
        val DHSTATE: Int,
        val XHJF: Int,
        val SHADDRESS: Int,
        val EXPRESS_ID: Int,
        val BUYNUMBER: Int,
        val PSWAY: Int,
        val EXPRESS: String,
        val OFSTATE: Int,
        val SHIPPING_ADDRESS: String,
        val GIFTPHOTO: String
)
