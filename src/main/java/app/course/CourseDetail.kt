/*
 * Immutable course detail record; only SOURCE_PRICE, ASPECT_PICTURE, TEACHER_HEAD and STU_BUY_ID
 * accept null.
 */
package app.course

internal data class CourseDetail(
    val LMF_ID: Int,
    val PRODUCT_NAME: String,
    val SOURCE_PRICE: Double?,
    val NOW_PRICE: Double,
    val PRODUCT_DESCRIPTION: String,
    val TEACHERS: String,
    val SHOW_FIELD_1: String,
    val ASPECT_PICTURE: String?,
    val TEACHER_HEAD: String?,
    val STU_BUY_ID: String?
)
