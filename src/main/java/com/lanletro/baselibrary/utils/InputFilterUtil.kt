/*
 * Input filters for name fields: one drops emoji, one drops punctuation and symbols.
 */
package com.lanletro.baselibrary.utils

import android.text.InputFilter

object InputFilterUtil {
    fun emojiFilter() = InputFilter { source, _, _, _, _, _ ->
        if (source.any { Character.isSurrogate(it) || Character.getType(it) == Character.OTHER_SYMBOL.toInt() }) "" else null
    }

    fun specialCharFilter() = InputFilter { source, _, _, _, _, _ ->
        if (Regex("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"-]").containsMatchIn(source)) "" else null
    }
}
