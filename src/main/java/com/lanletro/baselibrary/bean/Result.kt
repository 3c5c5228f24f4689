/*
 * Sealed result: Success wraps data; Error, typed Nothing, fits any Result<T>.
 */
package com.lanletro.baselibrary.bean

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
    /**
     * Renders cases as, for example, Success[data=5].
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
