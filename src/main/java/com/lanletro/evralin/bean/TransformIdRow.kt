/*
 * Wraps a mutable list of TransformIdBean rows under the rows field.
 */
package com.lanletro.evralin.bean

data class TransformIdRow(val rows: MutableList<TransformIdBean>)
