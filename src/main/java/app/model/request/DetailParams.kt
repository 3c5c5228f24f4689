/*
 * Builds a detail-request map from table and page IDs, adding source, mainDataId and isInterFace
 * only when they are non-null.
 */
package app.model.request

import android.util.ArrayMap

class DetailParams(tableId: String,
                 pageId: String,
                 mainDataId: String? = null,
                 isInterFace: Int? = 1,
                 source: Int? = 1) {
    val params = ArrayMap<String, Any>()
    init {
        params.put("tableId", tableId)
        params.put("pageId", pageId)
        // source and isInterFace default to 1, so only an explicit null leaves them out.
        if (source != null )
            params.put("source", source)
        if (mainDataId != null )
            params.put("mainDataId", mainDataId)
        if (isInterFace != null )
            params.put("isInterFace", isInterFace)
    }
}
