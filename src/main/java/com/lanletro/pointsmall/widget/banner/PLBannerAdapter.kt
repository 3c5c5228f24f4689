/*
 * Feeds the banner's RecyclerView an endless run of pages. It reports Int.MAX_VALUE items for any
 * non-empty list and maps each adapter position back into the list by remainder, so swiping or
 * auto-scrolling forward never reaches an end.
 */
package com.lanletro.pointsmall.widget.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lanletro.pointsmall.R
import com.bumptech.glide.Glide

/**
 * 类描述：轮播图Adapter，条目数量无限，按数据长度取模循环显示
 */
class PLBannerAdapter(private val mContext: Context,private val mList: List<*>,private val mOnclickListener: PLBannerView.OnBannerPicClickListener): RecyclerView.Adapter<PLBannerAdapter.ViewHolder>() {

    private val mInflater = LayoutInflater.from(mContext)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_pl_bl_banner, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 items, adapter position 7 gives 7 % 3 = 1, and the click listener receives this
        // reduced index rather than the raw position.
        val real = position % mList.size
        val item = mList[real]
        //判断图片地址类型
        if (item is String){
            Glide.with(mContext.applicationContext)
                .load(item)
                .into(holder.imageView)
        } else if (item is Int){
            holder.imageView.setImageResource(item)
        }
        holder.imageView.setOnClickListener {
            mOnclickListener.onBannerPicClick(real)
        }
    }

    override fun getItemCount(): Int {
        // Returning 0 for an empty list keeps onBindViewHolder from ever taking a remainder by
        // zero.
        return if (mList.isEmpty()) 0 else Int.MAX_VALUE
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var imageView:ImageView = itemView.findViewById(R.id.iv_bl_banner)
    }
}
