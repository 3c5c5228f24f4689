/*
 * Builds a parameter map whose tableId, pageId, pageType, mainId and mainTableId keys are all
 * mandatory. source and proId are optional with non-null defaults, so they are present unless the
 * caller passes null.
 */
package com.lanletro.baselibrary.bean.params

import android.util.ArrayMap

class ParamsWxAdd {

    val params: ArrayMap<String, Any> = ArrayMap()

    constructor(tableId: String, pageId: String, pageType: String,
                mainId: String, mainTableId: String, source: Int? = 1,
                proId: String? = "56df76b60cf2beac602aaed3") {

        this.params[CommonKeys.tableId] = tableId
        this.params[CommonKeys.pageId] = pageId

        this.params[CommonKeys.pageType] = pageType

        this.params[CommonKeys.mainId] = mainId
        this.params[CommonKeys.mainTableId] = mainTableId

        source?.let { this.params[CommonKeys.source] = source }

        proId?.let { this.params[CommonKeys.proId] = proId }

    }

}
