/*
 * Pairs a total count with rows of Data; total is stored separately, not derived from rows.
 */
package com.lanletro.baselibrary.bean

data class BindTagsBean(val total:Int,val rows:List<Data>){

}
