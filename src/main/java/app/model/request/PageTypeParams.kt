/*
 * Builds a page-type request map with five required string keys, plus source and proId unless they
 * are passed as null.
 */
package app.model.request

import android.util.ArrayMap

class PageTypeParams(tableId: String,
                     pageId: String,
                     pageType: String,
                     mainId: String,
                     mainTableId: String,
                     source: Int? = 1,
                     proId: String? = "56df76b60cf2beac602aaed3") {
    val params = ArrayMap<String, Any>()
    init {
        params.put("tableId", tableId)
        params.put("pageId", pageId)
        params.put("pageType", pageType)
        params.put("mainId", mainId)
        params.put("mainTableId", mainTableId)

        // Both defaults are non-null, so these keys are present unless a caller explicitly passes
        // null.
        if (source != null)
            params.put("source", source)
        if (proId != null)
            params.put("proId", proId)
    }

}
