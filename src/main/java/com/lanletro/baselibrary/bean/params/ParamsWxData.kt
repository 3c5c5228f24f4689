/*
 * Builds a parameter map from mandatory tableId, pageId and mainId. isInterFace, source and
 * sourceType each default to 1 and are written only when non-null, so passing null drops that key.
 */
package com.lanletro.baselibrary.bean.params

import android.util.ArrayMap

class ParamsWxData {

    val params: ArrayMap<String, Any> = ArrayMap()

    constructor(tableId: String, pageId: String, mainId: String,
                isInterFace: Int? = 1, source: Int? = 1, sourceType: Int? = 1) {

        this.params[CommonKeys.tableId] = tableId
        this.params[CommonKeys.pageId] = pageId

        this.params[CommonKeys.mainId] = mainId

        isInterFace?.let { this.params["isInterFace"] = isInterFace }

        source?.let { this.params[CommonKeys.source] = source }
        sourceType?.let { this.params[CommonKeys.sourceType] = sourceType }

    }

}
