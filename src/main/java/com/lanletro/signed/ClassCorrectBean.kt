/*
 * A plain holder for four nullable strings, with data-class equality and copy.
 */
package com.lanletro.signed

data class ClassCorrectBean(val PGID: String?, val SCORE: String?, val ZYPJ: String?, val DIC_IFDB: String?)
