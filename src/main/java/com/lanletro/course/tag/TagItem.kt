package com.lanletro.course.tag

/**
 * Immutable tag row with integer ids and string fields; TagList collects these in its rows list.
 */
data class TagItem(val AFM_1: String,
                   val AFM_2: String,
                   val AFM_4: Int,
                   val ID: Int,
                   val LMF_PAGEID: Int,
                   val NAME: String,
                   val PID: Int,
                   val T_18466_0: Int)
