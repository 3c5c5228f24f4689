/*
 * Submission body that EvaluateActivity serializes with Gson: evaluation id, suggestion text,
 * anonymity flag and selections.
 */
package com.lanletro.baselibrary.evaluate

data class DataInfo(
    var stuEvaluateId: Int,
    var stuSuggest: String,
    var ifAnonymity: Int,
    var classifyData: MutableList<ClassifyDataBean>
)
