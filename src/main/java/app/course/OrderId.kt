package app.course

/**
 * Not a data class, so it has no value equality or copy. message may be null.
 */
class OrderId(val ID: Int, val message: String?)
