/*
 * Describes one package with optional children; isOpen is mutable and starts false.
 */
package com.lanletro.course

data class SpecialListBean(
        val package_id:Int,
        val package_name:String,
        val product_id:Int,
        val packageBackgroundImage:String,
        val child:List<SpecialListSubBean>?,
        var isOpen:Boolean=false)
