/*
 * Declares callbacks for a tabbed evaluation screen: one success call delivering three item lists
 * at once, one delivering totals in a TreeMap sorted by key, and one error call.
 */
package com.lanletro.usercenter.ui.evaluate

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.usercenter.data.DataList
import com.lanletro.usercenter.data.EvaluateListItemBean
import com.lanletro.usercenter.data.EvaluateTotalBean

import java.util.TreeMap

interface IEvaluateListTabView: BaseView {
    fun getTabSuccess(weipingData : DataList<EvaluateListItemBean>,haopingData : DataList<EvaluateListItemBean>,chapingData : DataList<EvaluateListItemBean>)
    fun getTabTotalSuccess(datas: TreeMap<String, EvaluateTotalBean>)
    fun getTabError()

}
