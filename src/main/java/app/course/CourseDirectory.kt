/*
 * Directory entry holding ID, LMF_PAGEID, NAME and a non-null CHILD list.
 */
package app.course

internal data class CourseDirectory(
    val ID: String,
    val LMF_PAGEID: String,
    val NAME: String,
    val CHILD: List<DirectoryChildren>
)
