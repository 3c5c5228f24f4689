/*
 * Wraps a list of AppVersion records; toString prints every row.
 */
package app.model

data class AppVersionRows(val rows: List<AppVersion>) {
    override fun toString(): String {
        return "AppVersionRows(rows=$rows)"
    }
}
