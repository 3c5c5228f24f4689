/*
 * Callbacks for the point history screen: the user's point totals as a list, and the point record
 * entries as a MutableList.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.MyPointItemData
import com.lanletro.pointsmall.data.TotalPointSumData

interface IPLPointDetailListView : BaseView {

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?)

    /**
     * 获取积分记录列表
     */
    fun getMyPointListSuc(pointList: List<MyPointItemData>?)
}
