/*
 * Holds a read-only map from string keys to non-null values.
 */
package com.lanletro.baselibrary.bean.event

//刷新videoAdapterData
class ReFreshVideoData {
    val map:Map<String,Any>
    constructor(map: Map<String,Any>){
        this.map = map
    }
}
