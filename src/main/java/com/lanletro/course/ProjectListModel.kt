package com.lanletro.course

/**
 * @description: SP项目列表 model
 */
data class ProjectListModel(
    val id: String,
    val name: String,
    val datas: List<ProjectModel>
)
