/*
 * Wraps a single value of generic type T under the name code.
 */
package com.lanletro.baselibrary.bean

data class ResponseCode<T>(val code: T )
