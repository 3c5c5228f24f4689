/*
 * Binds leaderboard rows. The rank number comes from the row's adapter position. The top three
 * rows also get a medal icon from the set matching the rank type. The shown score field depends on
 * whether the board is the total or the other period.
 */
package com.lanletro.evralin.ui.adapter

import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRank
import com.lanletro.evralin.bean.RankBean
import com.lanletro.evralin.bean.RankDateType
import com.lanletro.evralin.bean.RankType
import com.lanletro.evralin.bean.TotalRank
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RankAdapter(
    list: MutableList<RankBean>,
    private val rankType: RankType,
    private val rankDateType: RankDateType
) :
    BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_rank, list) {
    override fun convert(helper: BaseViewHolder, item: RankBean?) {
        item?.let {
            // Position 0 is first place, so the label is position + 1. For example, adapter
            // position 2 shows "3".
            val position = helper.adapterPosition
            // set rank num icon and text
            helper.setVisible(R.id.iv_rank_num, position < 3)
            if (position < 3) {
                val icon = when (position) {
                    // A CoinRank uses the coin icons, and any other RankType uses the learn icons.
                    0 -> if (rankType is CoinRank) R.drawable.ic_coin_num1 else R.drawable.ic_learn_num1
                    1 -> if (rankType is CoinRank) R.drawable.ic_coin_num2 else R.drawable.ic_learn_num2
                    else -> if (rankType is CoinRank) R.drawable.ic_coin_num3 else R.drawable.ic_learn_num3
                }

                helper.setImageResource(R.id.iv_rank_num, icon)
            }
            helper.setText(R.id.tv_rank_num, "${position + 1}")

            // set avatar
            helper.getView<ImageView>(R.id.iv_user_avatar)
                .loadImage(item.BG_FILE, true, R.drawable.default_avatar)

            helper.setText(R.id.tv_user_name, item.NAME)

            // A TotalRank shows AFM_5. Every other RankDateType shows AFM_6.
            helper.setText(
                R.id.tv_coin_num,
                "${if (rankDateType is TotalRank) item.AFM_5 else item.AFM_6}"
            )
        }
    }
}
