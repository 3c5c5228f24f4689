/*
 * Builds a list-request map. tableId, pageId and source are always set; every other key is set
 * only when its argument is non-null.
 */
package app.model.request

import android.util.ArrayMap

/** mainId： 具体主键ID值, proId：表主键ID值*/
class ListParams(tableId: String,
                 pageId: String,
                 source: Int = 1,
                 start: Int? = null,
                 limit: Int? = null,
                 mainTableId: String? = null,
                 mainId: String? = null,
                 proId: String? = null) {
    /**
     * Values mix String and Int, so the map holds Any.
     */
    val params = ArrayMap<String, Any>()
    init {
        params.put("tableId", tableId)
        params.put("pageId", pageId)
        params.put("source", source)
        // start is stored as an Int, unlike limit below.
        if (start != null )
            params.put("start", start)
        if (limit != null )
            // limit is sent as a string with a _flow suffix, e.g. 20 becomes "20_flow".
            params.put("limit", "${limit}_flow")
        if (mainTableId != null )
            params.put("mainTableId", mainTableId)
        if (mainId != null )
            params.put("mainId", mainId)
        if (proId != null )
            params.put("proId", proId)
    }
}
