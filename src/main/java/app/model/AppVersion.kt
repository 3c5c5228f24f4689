/*
 * Holds one app version record: content and version text plus two nullable string fields.
 */
package app.model

data class AppVersion(val CONTENT: String, val VERSION: String,
                      val DIC_IF_FORCE_UPDATE: String?, val SDK_MONGODBID: String?) {
    override fun toString(): String {
        return "AppVersionBean(CONTENT=$CONTENT, VERSION=$VERSION, DIC_IF_FORCE_UPDATE=$DIC_IF_FORCE_UPDATE, SDK_MONGODBID=$SDK_MONGODBID)"
    }
}
