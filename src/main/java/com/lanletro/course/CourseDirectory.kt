/*
 * One directory entry holding a non-null list of DirectoryChildren items.
 */
package com.lanletro.course

data class CourseDirectory(
    val ID: String,
    val LMF_PAGEID: String,
    val NAME: String,
    val CHILD: List<DirectoryChildren>
)
