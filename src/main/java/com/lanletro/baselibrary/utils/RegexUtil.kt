/*
 * Phone-number and digit checks for the login forms, and random digit strings for guest ids.
 */
package com.lanletro.baselibrary.utils

import com.blankj.utilcode.util.RegexUtils
import kotlin.random.Random

object RegexUtil {
    fun getRadomData(length: Int): String = (1..length).joinToString("") { Random.nextInt(10).toString() }

    fun isMobileExact(input: CharSequence?) = RegexUtils.isMobileExact(input)

    fun isMobileSimple(input: CharSequence?) = RegexUtils.isMobileSimple(input)

    fun strIsNumber(input: CharSequence?) = input != null && input.matches(Regex("\\d+"))
}
