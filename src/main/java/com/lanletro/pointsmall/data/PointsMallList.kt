/*
 * Pairs a count with a list of rows of any type.
 */
package com.lanletro.pointsmall.data

/**
 * rows may be null, and total is stored separately from its size.
 */
data class PointsMallList<T>(val total: Int, val rows: List<T>?)
