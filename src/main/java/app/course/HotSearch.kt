/*
 * One hot-search term, pairing its integer LMF_ID with the NAME shown.
 */
package app.course

data class HotSearch(val LMF_ID: Int, val NAME: String)
