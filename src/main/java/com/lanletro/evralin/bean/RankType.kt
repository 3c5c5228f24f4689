/*
 * Sealed Parcelable base type that the LearnRank singleton extends.
 */
package com.lanletro.evralin.bean

import android.os.Parcelable

sealed class RankType : Parcelable
