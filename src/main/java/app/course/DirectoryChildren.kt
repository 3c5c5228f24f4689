/*
 * One directory entry: IDs, name, study date and state, purchase and child flags, plus URL, token
 * and related string fields, all non-null.
 */
package app.course

data class DirectoryChildren(
    val ID: String,
    val NAME: String,
    val STUDY_DATE: String,
    val TYPE_ICON: String,
    val STUDY_STATE: Int,
    val IF_BUY: Int,
    val CHILD_STATE: Int,
    val STU_URL: String,
    val CLIENT_TOKEN: String,
    val S_E_P_ID: String,
    val CW_MONGOID: String
)
