/*
 * Builds a list-query parameter map. tableId, pageId and source are always set, while paging,
 * linkage and proId keys appear only for non-null arguments. Callers read the finished params map
 * after construction.
 */
package com.lanletro.baselibrary.bean.params

import android.util.ArrayMap

class ParamsAjaxList {

    val params: ArrayMap<String, Any> = ArrayMap()

    constructor(
        tableId: String,
        pageId: String,
        source: Int = 1,
        start: Int? = null,
        limit: Int? = null,
        mainTableId: String? = null,
        mainId: String? = null,
        proId: String? = null
    ) {

        this.params[CommonKeys.tableId] = tableId
        this.params[CommonKeys.pageId] = pageId
        this.params[CommonKeys.source] = source

        start?.let { this.params[CommonKeys.start] = start }
        // Limit is stored as a suffixed string, e.g. 20 becomes "20_flow", while start stays an
        // Int.
        limit?.let { this.params[CommonKeys.limit] = "${limit}_flow" }

        mainTableId?.let { this.params[CommonKeys.mainTableId] = mainTableId }
        mainId?.let { this.params[CommonKeys.mainId] = mainId }

        proId?.let { this.params[CommonKeys.proId] = proId }

    }

}
