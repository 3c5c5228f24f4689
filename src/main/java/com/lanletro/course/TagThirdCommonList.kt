/*
 * Generic wrapper holding one product_type_list whose element type T is chosen by the caller.
 */
package com.lanletro.course

data class TagThirdCommonList<T>(val product_type_list: List<T>)
