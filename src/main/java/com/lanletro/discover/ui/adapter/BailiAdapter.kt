/*
 * Binds VideoBean rows that show a title, a like count, a view count, a like icon and a cover
 * image, and lets the host switch a row's like state. convert fills each row from its bean.
 * addDianzan and cacelDianzan change the bean in the shared data list, then call notifyItemChanged
 * so that convert redraws that row with the new icon and count. Taps on the share view, the like
 * icon and the row layout reach the host through the base adapter's item-child click listener.
 */
package com.lanletro.discover.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.discover.R
import com.lanletro.discover.bean.VideoBean
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BailiAdapter(
    val context: Context,
    data: MutableList<VideoBean>
) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_fragment_discover_baili, data) {

    override fun convert(helper: BaseViewHolder, item: VideoBean?) {
        item?.apply {
            helper.setText(R.id.tv_baili_title, item.product_name)
                .setText(R.id.tv_dianzan, "${item.knowledge_number_upvote ?: 0}")
                .addOnClickListener(R.id.ll_share_friends, R.id.iv_dianzan, R.id.rl_layout)

            product_view_count?.let {
                val count = it.toInt()
                helper.setText(R.id.tv_view_count, "${item.product_view_count}次观看")
                    .setVisible(R.id.tv_baili_title, true)
            }
            // Only state 2 shows the liked icon; 1, null and any other value show the plain one.
            if (item.knowledge_is_upvote != 2) {
                helper.setImageResource(R.id.iv_dianzan, R.drawable.discover_dianzan)
            } else {
                helper.setImageResource(R.id.iv_dianzan, R.drawable.discover_dianzan_1)

            }

            val view = helper.getView<ImageView>(R.id.iv_img)
            // Loads the cover as a bitmap into a custom target that sets it on the ImageView
            // itself. It decodes as RGB_565 at low priority and keeps only the decoded resource in
            // the disk cache.
            Glide.with(context).asBitmap()
                .load(CommenOpenUtil.buildGlideUrl(item.product_bg_file))
                .apply(
                    RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
                        .priority(Priority.LOW).skipMemoryCache(false).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .into(object : BitmapImageViewTarget(view) {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        view.setImageBitmap(resource)
                    }
                })


        }
    }

    fun addDianzan(pos: Int) {
        // A null count is treated as 0, so null becomes 1 and 5 becomes 6.
        data[pos].knowledge_is_upvote = 2
        data[pos].knowledge_number_upvote = (data[pos].knowledge_number_upvote ?: 0) + 1
        notifyItemChanged(pos)
    }

    fun cacelDianzan(pos: Int) {
        data[pos].knowledge_is_upvote = 1
        // A null count is treated as 1, so it drops to 0; 6 becomes 5.
        data[pos].knowledge_number_upvote = (data[pos].knowledge_number_upvote ?: 1) - 1
        notifyItemChanged(pos)
    }

}
