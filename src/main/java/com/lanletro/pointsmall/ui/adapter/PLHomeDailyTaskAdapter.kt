/*
 * Binds daily task rows from local resources. Each row shows an image resource as its background,
 * a title, and an info string resource rendered as HTML, and registers its action button for the
 * adapter's child-click callback.
 */
package com.lanletro.pointsmall.ui.adapter

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.HomeDailyTaskItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PLHomeDailyTaskAdapter(taskList: List<HomeDailyTaskItemData>) :
    BaseQuickAdapter<HomeDailyTaskItemData, BaseViewHolder>(
        R.layout.item_pl_home_daily_task,
        taskList
    ) {

    override fun convert(helper: BaseViewHolder, item: HomeDailyTaskItemData?) {
        item?.run {
            helper.getView<ImageView>(R.id.ivPLHomeDailyTaskImg).setBackgroundResource(imgResId)
            helper.getView<TextView>(R.id.tvPLHomeDailyTaskName).text = title
            helper.getView<TextView>(R.id.tvPLHomeDailyTaskInfo)
                .text = Html.fromHtml(mContext.getString(infoResId))
            // This only registers the view id; the tap is delivered to whichever item-child click
            // listener is set on the adapter.
            helper.addOnClickListener(R.id.tvPLHomeDailyTaskAction)
        }
    }

}
