/*
 * Pairs a total count with a mutable list of poster rows.
 */
package com.lanletro.marketfission.bean

data class PosterList(val total: Int, val rows: MutableList<PosterBean>) {

}
