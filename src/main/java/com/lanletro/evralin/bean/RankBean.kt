/*
 * Holds one ranking row: two strings and two integer values.
 */
package com.lanletro.evralin.bean

data class RankBean(val BG_FILE: String, val NAME: String, val AFM_6: Int, val AFM_5: Int)
