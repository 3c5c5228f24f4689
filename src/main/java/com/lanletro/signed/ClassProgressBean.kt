/*
 * NAME and JDID must be non-null; MINDATE, MAXDATE and FILEID may be null.
 */
package com.lanletro.signed

data class ClassProgressBean(val NAME: String, val MINDATE: String?, val MAXDATE: String?, val JDID: String,val FILEID:String?)
