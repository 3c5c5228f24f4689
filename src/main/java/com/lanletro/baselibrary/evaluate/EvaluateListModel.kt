/*
 * One evaluation item: its description, its identifiers, and the ScoreBean options that the rating
 * bar chooses between.
 */
package com.lanletro.baselibrary.evaluate

data class EvaluateListModel(val EVALUATION_DESCRIPT: String,
                             val E_C_ID: Int,
                             val stuEvaluateId:String,
                             val kindValuelist: MutableList<ScoreBean>)
