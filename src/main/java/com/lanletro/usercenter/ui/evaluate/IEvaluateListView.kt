/*
 * Callbacks EvaluateListPresenter invokes: list success or error after getEvaluateList, and totals
 * success or error after getTabTotal.
 */
package com.lanletro.usercenter.ui.evaluate

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.EvaluateListItemBean
import com.lanletro.usercenter.data.EvaluateTotalBean

import java.util.TreeMap

interface IEvaluateListView : BaseView{
    fun getEvaluateListSuccess(dataList: List<EvaluateListItemBean>)
    /**
     * Receives the totals already unwrapped from the response's data field.
     */
    fun getTabTotalSuccess(datas: TreeMap<String, EvaluateTotalBean>)

    fun getEvaluateListError()
    fun getTabError()
}
