/*
 * Education-stage groups parsed from TagEducationActivity's built-in JSON: each group has a title
 * and the stages under it; a stage's isSelected marks the stored choice.
 */
package com.lanletro.course.tag

class TagBean(val data: List<DataBean>) {
    class DataBean(val id: Int, val stageTitle: String, val subList: MutableList<SubListBean>) {
        class SubListBean(val id: Int, val parentId: Int, val stage: String, var isSelected: Boolean)
    }
}
