/*
 * Callbacks for the point ranking screen: the ranking list, the user's point totals, and the
 * user's own rank info, which is typed Any, so the view must check its actual type.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.PointRankItemData
import com.lanletro.pointsmall.data.TotalPointSumData

interface IPLPointRankListView : BaseView {

    /**
     * 获取排行榜列表
     */
    fun getPointListSuc(pointRankListData: List<PointRankItemData>?)

    /**
     * 获取用户积分总和
     * @param totalPointSumData 积分总和列表
     */
    fun getMyPointSumSuc(totalPointSumData: List<TotalPointSumData>?)

    /**
     * 获取用户排行信息
     */
    fun getMyPointRankSuc(content: Any)
}
