/*
 * Parcelable tag tree node that nests itself through child; only is_select is mutable, and pid and
 * listorder default to "0".
 */
package com.lanletro.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class PhaseTagChildBean(
    val id: String,
    val name: String,
    val pid: String? = "0",
    var is_select: Boolean? = false,
    val listorder: String = "0",
    val child: List<PhaseTagChildBean>? = null
) : Parcelable
