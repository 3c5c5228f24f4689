/*
 * Writes a number as a Chinese numeral (12 -> 十二).
 */
package com.lanletro.baselibrary.utils

object NumberUtils {
    fun toChinese(number: Int): String = com.lanletro.signed.utils.NumberUtils.toNum(number.toString())
}
