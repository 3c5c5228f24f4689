/*
 * Binds coin detail entries into rows that show NAME, AFM_5 as the description, and AFM_3 with a
 * plus sign prepended, so an AFM_3 of 5 displays as "+5".
 */
package com.lanletro.evralin.ui.adapter

import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CoinDetailAdapter(list: List<CoinDetailBean>) :
    BaseQuickAdapter<CoinDetailBean, BaseViewHolder>(R.layout.item_coin_detail, list) {
    override fun convert(helper: BaseViewHolder, item: CoinDetailBean?) {
        item?.run {
            helper.setText(R.id.tv_reward_name, NAME)
            helper.setText(R.id.tv_coin_desc, AFM_5)
            helper.setText(R.id.tv_coin_num, "+$AFM_3")
        }
    }
}
