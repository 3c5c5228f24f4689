/*
 * Builds a detail-query parameter map with mandatory tableId and pageId. source, mainDataId and
 * isInterFace are written only when non-null. source and isInterFace default to 1, so callers must
 * pass null explicitly to leave them out.
 */
package com.lanletro.baselibrary.bean.params

import android.util.ArrayMap

class ParamsInfo {

    val params: ArrayMap<String, Any> = ArrayMap()

    constructor(tableId: String, pageId: String, mainDataId: String? = null, isInterFace: Int? = 1, source: Int? = 1) {
        this.params[CommonKeys.tableId] = tableId
        this.params[CommonKeys.pageId] = pageId
        source?.let { this.params[CommonKeys.source] = source }
        mainDataId?.let {  this.params[CommonKeys.mainDataId] = mainDataId  }

        // The literal equals CommonKeys.isInterFace, so the same key is produced either way.
        isInterFace?.let { this.params["isInterFace"] = isInterFace }
    }


    /**
     * Nested variant with the same tableId, pageId, mainDataId and isInterFace handling. Unlike
     * the outer class, it writes no source key.
     */
    class ParamsInfoNew {
        val params: ArrayMap<String, Any> = ArrayMap()
        constructor(tableId: String, pageId: String, mainDataId: String? = null, isInterFace: Int? = 1, source: String = "1df9b8b80c0bb72fc8b8f46728b29744") {
            this.params[CommonKeys.tableId] = tableId
            this.params[CommonKeys.pageId] = pageId
            mainDataId?.let {  this.params[CommonKeys.mainDataId] = mainDataId  }

            isInterFace?.let { this.params["isInterFace"] = isInterFace }
        }
    }

}
