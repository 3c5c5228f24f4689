/*
 * A generic page of results: a total count plus the rows of type T.
 */
package com.lanletro.baselibrary.evaluate

data class EvaluateCommonModel<T>(val total: Int, val rows: List<T>)
