/*
 * Generic wrapper holding a list of rows of any element type.
 */
package com.lanletro.course

data class CommonModelNew<T>(
        val rows : List<T>
)
