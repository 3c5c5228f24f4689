/*
 * Shows coin-redeemable goods in a RecyclerView, styling each item lit or grey by whether the
 * current coin balance covers its NUM price. The balance is held in currCoin and shared by every
 * row. updateCurrCoin replaces it and redraws all rows, since any item's state can flip. Holders
 * look up their child views once at creation, and each bind sets every styled view afresh, so a
 * recycled holder never keeps another item's look.
 */
package com.lanletro.evralin.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinGoodsBean

class CoinGoodsAdapter constructor(
    private val context: Context,
    private val list: List<CoinGoodsBean>,
    private var currCoin: Int
) :
    RecyclerView.Adapter<CoinGoodsAdapter.CoinGoodsHolder>() {

    fun updateCurrCoin(currCoin: Int) {
        this.currCoin = currCoin
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinGoodsHolder {
        // 填充布局文件
        val view = LayoutInflater.from(context).inflate(R.layout.item_coin_goods, parent, false)
        return CoinGoodsHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: CoinGoodsHolder, position: Int) {
        val bean = list[position]
        // The comparison is inclusive. A balance of 100 lights an item whose NUM is 100, while 99
        // leaves it grey.
        val isLight = currCoin >= bean.NUM
        // 气泡背景
        holder.flBubble.setBackgroundResource(if (isLight) R.drawable.bg_bubble_light else R.drawable.bg_bubble_grey)
        // 商品贴图
        holder.ivGoodsPic.loadImage(bean.BG_FILE.encodeUrl())
        val highCoinColor = ContextCompat.getColor(context, R.color.bg_coin_goods_light)
        val lowCoinColor = ContextCompat.getColor(context, R.color.bg_coin_goods_grey)
        // 左右横线
        holder.lineLeft.setBackgroundColor(if (isLight) highCoinColor else lowCoinColor)
        holder.lineRight.setBackgroundColor(if (isLight) highCoinColor else lowCoinColor)
        holder.ringView.setBackgroundResource(
            if (isLight) R.drawable.circle_coin_goods_light
            else R.drawable.circle_coin_goods_grey
        )
        // 需要的币数
        holder.tvCoinNum.text = "${bean.NUM}"
    }

    /**
     * Holds the six views that onBindViewHolder restyles, found once per inflated item.
     */
    class CoinGoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flBubble: FrameLayout = itemView.findViewById(R.id.fl_bubble)
        val ivGoodsPic: ImageView = itemView.findViewById(R.id.iv_goods_pic)
        val lineLeft: View = itemView.findViewById(R.id.view_line_left)
        val ringView: View = itemView.findViewById(R.id.view_ring)
        val lineRight: View = itemView.findViewById(R.id.view_line_right)
        val tvCoinNum: TextView = itemView.findViewById(R.id.tv_coin_num)
    }
}
