/*
 * Wraps a mutable list of RankBean rows under the rows field.
 */
package com.lanletro.evralin.bean

data class RankList(val rows: MutableList<RankBean>)
