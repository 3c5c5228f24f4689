/*
 * Binds each CoinListBean to an item_market_my_log_point row, putting CREATDATE, ADDTYPE and
 * ADDNUM into the date, name and point views. A null item sets no text, so the recycled row keeps
 * whatever it showed before.
 */
package com.lanletro.marketfission.ui.adapter

import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.CoinListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyPointLogAdapter(orderList: List<CoinListBean>) :
    BaseQuickAdapter<CoinListBean, BaseViewHolder>(R.layout.item_market_my_log_point, orderList) {
    override fun convert(helper: BaseViewHolder, item: CoinListBean?) {
        item?.apply {
            helper.setText(R.id.item_date, CREATDATE)
                .setText(R.id.item_name, ADDTYPE)
                .setText(R.id.item_point, ADDNUM)
        }
    }
}
