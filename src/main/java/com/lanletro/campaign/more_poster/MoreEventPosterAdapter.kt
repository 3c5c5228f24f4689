/*
 * Binds each grid cell by loading the item's EVENT_POSTER image into its ivImg view; a null item
 * is skipped and the view is left untouched.
 */
package com.lanletro.campaign.more_poster

import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.campaign.R
import com.lanletro.campaign.campaign_center.EventPosterModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MoreEventPosterAdapter(data: List<EventPosterModel>) : BaseQuickAdapter<EventPosterModel, BaseViewHolder>(R.layout.cell_view_event_poster, data) {
    override fun convert(helper: BaseViewHolder, item: EventPosterModel?) {
        item?.let {
            helper.getView<ImageView>(R.id.ivImg).loadImage(it.EVENT_POSTER , false )
        }
    }

}
