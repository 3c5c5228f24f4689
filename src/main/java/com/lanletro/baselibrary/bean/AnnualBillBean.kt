/*
 * Holds one switch flag that defaults to false when no value is given.
 */
package com.lanletro.baselibrary.bean

data class AnnualBillBean(
    val switch:Boolean=false
)
