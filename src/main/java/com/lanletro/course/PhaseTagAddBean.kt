/*
 * Parcelable record holding three strings: product type, student and creation date.
 */
package com.lanletro.course

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class PhaseTagAddBean(val PK_PRODUCT_TYPE: String, val PK_STUDENT: String, val CREATE_DATE: String) : Parcelable
