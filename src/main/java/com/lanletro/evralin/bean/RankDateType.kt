/*
 * Sealed Parcelable base shared by the TotalRank and WeeklyRank singletons.
 */
package com.lanletro.evralin.bean

import android.os.Parcelable

sealed class RankDateType : Parcelable
