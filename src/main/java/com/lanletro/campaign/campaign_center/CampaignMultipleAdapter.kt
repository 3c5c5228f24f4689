/*
 * Renders a campaign list that mixes section headings, a row of up to three event posters and
 * single exhibition cards in one adapter. Each MultipleItem reports a type, which the base adapter
 * maps to a layout registered in init. convert then fills the recycled view by that type.
 * Exhibition cards get a formatted date range, a button state chosen from IF_LATE and
 * isNotStartedYet, and a tap that opens ExhibitionBrowsingActivity.
 */
package com.lanletro.campaign.campaign_center

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.base.BaseApplication
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.campaign.R
import com.lanletro.campaign.exhibition_detail.ExhibitionBrowsingActivity
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CampaignMultipleAdapter(data: MutableList<MultipleItem>) : BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder>(data) {

    /**
     * Both heading types share cell_view_title, so convert tells them apart only by the text it
     * sets and by whether the more link stays visible.
     */
    init {
        addItemType(MultipleItem.POSTER_TITLE_TYPE, R.layout.cell_view_title)
        addItemType(MultipleItem.POSTER_ITEM_TYPE, R.layout.cell_view_event_poster_3)
        addItemType(MultipleItem.EXHIBITION_TITLE_TYPE, R.layout.cell_view_title)
        addItemType(MultipleItem.EXHIBITION_ITEM_TYPE, R.layout.cell_view_lecture_exhibition)
    }


    /**
     * Dispatches on the view type taken from MultipleItem.getItemType; a null item leaves
     * exhibition and poster cells unfilled.
     */
    override fun convert(helper: BaseViewHolder, item: MultipleItem?) {
        when (helper.itemViewType) {

            MultipleItem.POSTER_TITLE_TYPE -> {
                helper.setText(R.id.tvActionPoster, mContext.getString(R.string.campaign_action_poster))
                // Registered as a child click, so the tap goes to the adapter's item-child click
                // listener rather than being handled here.
                helper.addOnClickListener(R.id.tvActionPosterMore)
            }

            MultipleItem.EXHIBITION_TITLE_TYPE -> {
                helper.setText(R.id.tvActionPoster, mContext.getString(R.string.lecture_exhibition_text))
                // Hidden because the shared heading layout also carries the more link used by the
                // poster heading.
                helper.setVisible(R.id.tvActionPosterMore, false)
            }

            MultipleItem.EXHIBITION_ITEM_TYPE -> {

                item?.exhibition?.let { exhibition ->

                    helper.setText(R.id.tvName, exhibition.MA_NAME)

                    val start = exhibition.START_DATE
                    val end = exhibition.END_DATE

                    when {
                        // Both dates present gives "start-end" and one present shows just that
                        // one; none clears the text, so a recycled view keeps no old date.
                        start.isNullOrEmpty().not() && end.isNullOrEmpty().not() -> helper.setText(R.id.tvDate, "$start-$end")

                        start.isNullOrEmpty().not() -> helper.setText(R.id.tvDate, start)

                        end.isNullOrEmpty().not() -> helper.setText(R.id.tvDate, end)

                        else -> helper.setText(R.id.tvDate, "")
                    }

                    //tvSeeNow文字
                    helper.getView<TextView>(R.id.tvSeeNow).background = BaseApplication.context.resources.getDrawable(R.drawable.sp_common_corners_13, null)
                    // IF_LATE 1 or 2 enables the button and makes it open the gallery; 3 or 4
                    // disables it with the expired label and keeps the default background set just
                    // above.
                    when (exhibition.IF_LATE) {
                        1, 2 -> {
                            helper.getView<TextView>(R.id.tvSeeNow).apply {
                                // True when START_DATE is later than the current date, which picks
                                // the see-end label and the corners_14 background; otherwise the
                                // see-now label and corners_13 are used.
                                if (isNotStartedYet(exhibition.START_DATE)) {
                                    text = context.getString(R.string.see_end_text)
                                } else {
                                    text = context.getString(R.string.see_now_text)
                                }
                                isEnabled = true

                                helper.getView<View>(R.id.tvSeeNow).onClick {
                                    context.startActivity(ExhibitionBrowsingActivity.createIntent(context, exhibition.DIAGRAM))
                                }
                                if (isNotStartedYet(exhibition.START_DATE)) {
                                    helper.getView<TextView>(R.id.tvSeeNow).background = BaseApplication.context.resources.getDrawable(R.drawable.sp_common_corners_14, null)
                                } else {
                                    helper.getView<TextView>(R.id.tvSeeNow).background = BaseApplication.context.resources.getDrawable(R.drawable.sp_common_corners_13, null)
                                }


                            }
                        }
                        //已过期
                        3, 4 -> {
                            helper.getView<TextView>(R.id.tvSeeNow).apply {
                                text = context.getString(R.string.has_expired)
                                isEnabled = false
                            }
                        }
                    }

                    helper.getView<ImageView>(R.id.ivImg).loadImage(exhibition.EVENT_POSTER, false)
                }
            }

            MultipleItem.POSTER_ITEM_TYPE -> {
                // Indexes 0, 1 and 2 fill ivPoster1 to ivPoster3, and posters past the third are
                // ignored.
                item?.poster?.forEachIndexed { index, model ->
                    model.EVENT_POSTER.let {
                        when (index) {
                            0 -> {
                                val imageView = helper.getView<ImageView>(R.id.ivPoster1)
                                showPosterImage(it, imageView)
                                helper.addOnClickListener(R.id.ivPoster1)
                            }
                            1 -> {
                                val imageView = helper.getView<ImageView>(R.id.ivPoster2)
                                showPosterImage(it, imageView)
                                helper.addOnClickListener(R.id.ivPoster2)
                            }
                            2 -> {
                                val imageView = helper.getView<ImageView>(R.id.ivPoster3)
                                showPosterImage(it, imageView)
                                helper.addOnClickListener(R.id.ivPoster3)
                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Strips hyphens from startTime and from the first ten characters of CommonUtil.currentTime,
     * then compares them as integers. For example, a start of 20 against a current value of 19
     * gives 1, so the result is true, while equal values give false. substring throws if
     * currentTime is shorter than ten characters, and toInt throws NumberFormatException if
     * anything other than digits remains.
     */
    fun isNotStartedYet(startTime: String): Boolean {
        LogUtils.e("current==${CommonUtil.getCurrentTime()}")
        val currentTime = CommonUtil.getCurrentTime().substring(0, 10).replace("-", "").toInt()
        val startTimeInt = startTime.replace("-", "").toInt()
        return startTimeInt - currentTime > 0
    }

    /**
     * A null URL sets the view to GONE so it takes no space; otherwise the view is made visible
     * again before loading, which undoes an earlier GONE on a recycled view.
     */
    private fun showPosterImage(url: String?, imgView: ImageView) {
        if (url != null) {
            imgView.visibility = View.VISIBLE
            imgView.loadImage(url)
        } else {
            imgView.visibility = View.GONE
        }
    }
}
