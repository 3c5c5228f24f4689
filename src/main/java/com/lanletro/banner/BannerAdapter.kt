/*
 * Adapter for a looping banner. It reports a huge item count so the list keeps scrolling, and maps
 * each adapter position back onto the shared list by modulo. Items may be URL strings, which Glide
 * loads, or Int drawable resources. A click reports the wrapped index to the listener.
 */
package com.lanletro.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lanletro.banner.library.R
import com.bumptech.glide.Glide

class BannerAdapter(private val mContext: Context, private val mList: List<*>, private val mOnclickListener: BannerView.OnBannerPicClickListener) :
        RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.iv_bl_banner)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_bl_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With 3 items, adapter position 7 maps to 7 % 3 = 1. getItemCount returns 0 for an empty
        // list, so this never divides by zero.
        val realPosition : Int  = position % mList.size
        val itemObj: Any? = mList[realPosition]
        if (itemObj is String) {
            Glide.with(mContext.applicationContext)
                    .load(itemObj)
                    .into(holder.imageView)
        } else if (itemObj is Int) {
            holder.imageView.setImageResource(itemObj)
        }
        holder.imageView.setOnClickListener { mOnclickListener.onBannerPicClick(realPosition) }
    }

    // Endless scrolling; an empty list has nothing to bind
    override fun getItemCount(): Int {
        return if (mList.isEmpty()) 0 else Int.MAX_VALUE
    }
}
