/*
 * Builds the same list-query map as ParamsAjaxList but never writes a source key. Only tableId and
 * pageId are mandatory, and paging, linkage and proId keys are added only when non-null.
 */
package com.lanletro.baselibrary.bean.params

import android.util.ArrayMap

class ParamsAjaxList2 {

    val params: ArrayMap<String, Any> = ArrayMap()

    constructor(
        tableId: String,
        pageId: String,
        start: Int? = null,
        limit: Int? = null,
        mainTableId: String? = null,
        mainId: String? = null,
        proId: String? = null
    ) {

        this.params[CommonKeys.tableId] = tableId
        this.params[CommonKeys.pageId] = pageId

        start?.let { this.params[CommonKeys.start] = start }
        // Same suffixing as ParamsAjaxList: limit 10 is stored as "10_flow".
        limit?.let { this.params[CommonKeys.limit] = "${limit}_flow" }

        mainTableId?.let { this.params[CommonKeys.mainTableId] = mainTableId }
        mainId?.let { this.params[CommonKeys.mainId] = mainId }

        proId?.let { this.params[CommonKeys.proId] = proId }

    }

}
