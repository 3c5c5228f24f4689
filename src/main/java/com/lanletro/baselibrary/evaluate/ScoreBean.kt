/*
 * One score option with its labels, plus mutable selection fields that start unselected and empty.
 */
package com.lanletro.baselibrary.evaluate

data class ScoreBean(
    val SCORE: String,
    val DIC_NAME: String,
    val E_S_ID: Int,
    val ifNegative: String,
    val label: ArrayList<EvaluateLabel>,
    var isSelected: Boolean = false,
    var selectLabelIds: String = ""
)
