/*
 * One project entry in ProjectListModel's datas; every field, even the ID, is a String.
 */
package com.lanletro.course

data class ProjectModel(
    val S_P_ID: String,
    val PROJECT_NAME: String,
    val ZD_PROJECT_STATE: String,
    val F_MONGOID: String
)
