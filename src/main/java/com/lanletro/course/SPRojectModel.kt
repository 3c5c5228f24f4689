/*
 * Groups a non-null list of ProjectModel entries under a string id and name.
 */
package com.lanletro.course

data class SPRojectModel(
    val id : String,
    val name : String,
    val datas : List<ProjectModel>
)
