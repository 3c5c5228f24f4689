package com.lanletro.baselibrary.evaluate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 标签
 */
@Parcelize
data class EvaluateLabel(
    val E_S_T_ID: String, val TAG: String, var isSelected: Boolean = false
) : Parcelable
