/*
 * Holds a single integer total with a custom toString label.
 */
package app.model

data class ListCount(val total: Int) {
    override fun toString(): String {
        return "ListCountBean(total=$total)"
    }
}
