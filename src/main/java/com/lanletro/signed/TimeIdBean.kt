package com.lanletro.signed

/**
 * The type Time id bean.
 */
data class TimeIdBean(val NAME: String, val SQTKTIMEID: String)
