/*
 * Immutable holder for one integer, total, with data-class equality and copy.
 */
package com.lanletro.baselibrary.bean

data class ListCountBean (val total:Int)
