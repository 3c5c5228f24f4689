/*
 * Binds one leaderboard row: positions 0–2 show a medal drawable and later rows show a plain
 * number, followed by the avatar, name and points total. The rank comes from the holder's
 * layoutPosition and not from the item, so the displayed order always matches list order.
 */
package com.lanletro.pointsmall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.PointRankItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PLPointRankAdapter(pointList: MutableList<PointRankItemData>) : BaseQuickAdapter<PointRankItemData, BaseViewHolder>(R.layout.item_pl_point_rank, pointList) {


    override fun convert(helper: BaseViewHolder, item: PointRankItemData?) {
        if(null != item){
            //排名
            val rankIndex = helper.getView<TextView>(R.id.tvPLRankIndex)
            val rankIndexIcon = helper.getView<ImageView>(R.id.ivPLRankIndex)
            val rankHeadImg = helper.getView<ImageView>(R.id.ivPLRankAvatar)
            val rankPersonName = helper.getView<TextView>(R.id.tvPLRankName)
            val rankPointNum = helper.getView<TextView>(R.id.tvPLRankPointNum)
            val bottomLine = helper.getView<View>(R.id.vPLRankDivider)


            // Both views are reset on every bind because holders are recycled. Without this, a
            // holder reused from position 5 would keep its number showing next to a medal.
            rankIndexIcon.visibility = View.VISIBLE
            rankIndex.visibility = View.GONE

            when (helper.layoutPosition) {
                0 -> rankIndexIcon.setBackgroundResource(R.drawable.icon_pl_rank_index_first)
                1 -> rankIndexIcon.setBackgroundResource(R.drawable.icon_pl_rank_index_second)
                2 -> rankIndexIcon.setBackgroundResource(R.drawable.icon_pl_rank_index_third)
                else -> {
                    rankIndex.visibility = View.VISIBLE
                    rankIndexIcon.visibility = View.INVISIBLE
                    // Positions are zero-based, so position 3 shows "4".
                    rankIndex.text = (helper.layoutPosition+1).toString()
                }
            }
            rankHeadImg.loadImage(item.TXID.encodeUrl(), true, R.drawable.login_defualt_avatar)
        rankPersonName.text = item.STUNAME
        rankPointNum.text = item.POINTSUM.toString()
            // The divider is hidden only on the last row. For example, with 10 items, position 9
            // gives 9+1 == data.size, so it gets GONE.
            bottomLine.visibility = if(data.size == (helper.layoutPosition+1)) View.GONE else View.VISIBLE
        }
    }
}
