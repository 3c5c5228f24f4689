/*
 * Parcelable grade option; id and name are fixed, while isChecked can change.
 */
package com.lanletro.usercenter.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class GradeBean(
    val id: Int,
    val name: String,
    var isChecked: Boolean = false
) : Parcelable
