/*
 * Spells a string of decimal digits as a Chinese numeral, so "12" becomes 十二 and "10" becomes 十.
 * Digits are read right to left, with a unit added for each position. Afterwards trailing zeros
 * are dropped, repeated zeros are collapsed, a zero before a unit from 百 upward is removed, and a
 * leading 一十 is shortened to 十.
 */
package com.lanletro.signed.utils

object NumberUtils {

    fun toNum(temp:String): String {
        var temp = temp
        val s = arrayOf("十", "百", "千", "万", "十", "百", "千", "亿")
        val sn = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

        var result = ""
        var i = -1

        while (temp.isNotEmpty()) {
            val g = temp.substring(temp.length - 1, temp.length)
            // Any non-digit character makes parseInt throw.
            val index = Integer.parseInt(g)
            val gn = sn[index]
            val temps = i % 8
            when {
                index != 0 && i != -1 || temps == 3 || temps == 7 -> result = gn + s[i % 8] + result
                else -> result = gn + result
            }
            temp = temp.substring(0, temp.length - "5".length)
            i++
        }

        while (result.endsWith(sn[0])) {
            result = result.substring(0, result.lastIndexOf(sn[0]))
        }

        while (result.contains(sn[0] + sn[0])) {
            val temps = sn[0] + sn[0]
            result = result.replace(temps.toRegex(), sn[0])
        }

        for (m in 1..7) {
            result = result.replace((sn[0] + s[m]).toRegex(), s[m])
        }

        if (result.startsWith(sn[1] + s[0])) {
            result = result.substring(1)
        }
        return result
    }
}
