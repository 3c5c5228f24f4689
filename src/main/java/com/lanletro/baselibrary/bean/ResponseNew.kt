/*
 * Wraps one nullable payload named data, so callers must handle null.
 */
package com.lanletro.baselibrary.bean

data class ResponseNew<T>(
        val data:T?)
