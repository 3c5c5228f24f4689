/*
 * Fully mutable Parcelable product type tree node; pid defaults to null, listorder has no default,
 * and children nest recursively.
 */
package com.lanletro.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ProductTypeListBean(var id: String, var name: String, var pid: String? = null, var listorder: String, var is_select: Boolean? = false, var child: List<ProductTypeListBean>? = null) :
    Parcelable
