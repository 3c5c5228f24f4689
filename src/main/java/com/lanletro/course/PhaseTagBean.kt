/*
 * Parcelable selectable tag with an optional child list; is_select is the only mutable field and
 * starts false.
 */
package com.lanletro.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class PhaseTagBean (val id: String, val name: String, var is_select: Boolean = false, val child: List<PhaseTagChildBean>? = null) :
    Parcelable
