/*
 * Wraps one immutable list of rows whose element type T is chosen by the caller, such as BookBean.
 */
package com.lanletro.discover.bean

data class BookConvert<T>(
    val rows: MutableList<T>
)
