/*
 * Drives an image carousel from a list whose items are either URL strings, loaded with Glide, or
 * Int drawable resource ids. getItemCount reports Integer.MAX_VALUE for any non-empty list so the
 * list seems endless. onBindViewHolder maps each adapter position back onto the list with a
 * modulo, and clicks report that mapped list index through the BannerClickListener.
 */
package app.banner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.banner.BannerView
import com.lanletro.banner.library.R
import com.bumptech.glide.Glide

class BannerAdapter(private val mContext: Context, private val mList: MutableList<*>, private val mOnclickListener: BannerView.BannerClickListener): RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
    private val mInflater: LayoutInflater = LayoutInflater.from(mContext)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = mInflater.inflate(R.layout.view_card_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 无限复用
        val viewType = position % mList.size
        // viewType is the index into the list, not a view type: with 3 images, position 7 gives 7
        // % 3 = 1, and that same index is what the click callback receives.
        val obj = mList[viewType]
        if (obj is String) {
            // 网络图片轮播
            Glide.with(mContext.applicationContext).load(obj as String?).into(holder.imageView)
        } else if (obj is Int) {
            // 本地图片轮播
            holder.imageView.setImageResource(obj as Int? as Int)
        }
        holder.imageView.setOnClickListener { mOnclickListener.onBannerPicClick(viewType) }
    }

    override fun getItemCount(): Int {
        // An empty list yields 0 items, so onBindViewHolder is never called and its modulo never
        // divides by zero.
        return if (mList.isEmpty()) 0 else Integer.MAX_VALUE
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

}
