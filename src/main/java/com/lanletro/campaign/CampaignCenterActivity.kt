/*
 * Shows the campaign center as one vertical list that mixes a poster section and activity-center
 * entries. initView starts both presenter requests and attaches an adapter over the shared list.
 * The presenter later calls the two show methods, which append items and notify the adapter. Taps
 * on children of the poster row use the posterList stored by the last poster callback. They open
 * either the more-posters screen or poster browsing at index 0 to 2.
 */
package com.lanletro.campaign

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.campaign.campaign_center.ActivityCenterModel
import com.lanletro.campaign.campaign_center.CampaignMultipleAdapter
import com.lanletro.campaign.campaign_center.EventPosterModel
import com.lanletro.campaign.campaign_center.MultipleItem
import com.lanletro.campaign.more_poster.MoreEventPosterActivity
import com.lanletro.campaign.poster_browsing.PosterBrowsingActivity
import com.blankj.utilcode.util.BarUtils
import kotlinx.android.synthetic.main.activity_campaign_center.*

class CampaignCenterActivity : BaseMvpActivity<CampaignCenterView, CampaignCenterPresenter>(),
        CampaignCenterView {

    // The adapter holds this same list instance, so items appended in the show methods appear
    // after notifyDataSetChanged. Nothing ever clears it, so every further callback appends more
    // items after the earlier ones.
    private val list = arrayListOf<MultipleItem>()
    private var adapter: CampaignMultipleAdapter? = null
    // Assigned on every poster callback, even a null one. While it is null, the poster click
    // branches do nothing.
    var posterList: List<EventPosterModel>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar()
        statusLightModel()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_campaign_center
    }

    override fun initView() {
        super.initView()
        mPresenter?.getEventPosterData("1", "100")
        mPresenter?.getExhibitionData("1", "100")
        recyclerView.layoutManager = LinearLayoutManager(this)

        titleBar.setTitleText(getString(R.string.activity_center_text))
        // The status bar is made transparent in onCreate, so the title bar's top padding is set to
        // the status bar height to keep its content below the bar.
        titleBar.setPadding(titleBar.paddingStart, BarUtils.getStatusBarHeight(), titleBar.paddingRight, titleBar.paddingBottom)

        adapter = CampaignMultipleAdapter(list)
        recyclerView.adapter = adapter

        // Only view.id is used. The three poster image ids map to starting indexes 0, 1 and 2 in
        // the full poster list passed to PosterBrowsingActivity.
        adapter?.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.tvActionPosterMore -> {
                    posterList?.let {
                        startActivity(MoreEventPosterActivity.createIntent(this, it))
                    }
                }
                R.id.ivPoster1 -> {
                    posterList?.let {
                        startActivity(PosterBrowsingActivity.createIntent(this, it, 0))
                    }
                }
                R.id.ivPoster2 -> {
                    posterList?.let {
                        startActivity(PosterBrowsingActivity.createIntent(this, it, 1))
                    }
                }
                R.id.ivPoster3 -> {
                    posterList?.let {
                        startActivity(PosterBrowsingActivity.createIntent(this, it, 2))
                    }
                }
            }
        }
    }

    override fun createPresenter(): CampaignCenterPresenter =
            CampaignCenterPresenter()

    override fun showEventPoster(msg: List<EventPosterModel>?) {
        posterList = msg
        // posterList has already been updated, but the list only gains items when at least one
        // poster came back.
        if (!msg.isNullOrEmpty()) {
            // header item of type 1 (event posters)
            list.add(MultipleItem(getString(R.string.campaign_action_poster), MultipleItem.POSTER_TITLE_TYPE))
            // All posters go into a single row item, unlike showExhibition, which adds one item
            // per model.
            list.add(MultipleItem(msg))

            adapter?.notifyDataSetChanged()
        }
    }

    override fun showExhibition(msg: List<ActivityCenterModel>?) {
        if (!msg.isNullOrEmpty()) {
            // header item of type 3 (activity center)
            list.add(MultipleItem(getString(R.string.campaign_action_poster), MultipleItem.EXHIBITION_TITLE_TYPE))
            // Each exhibition model becomes its own row after the type-3 header.
            msg.forEach {
                list.add(MultipleItem(it))
            }
            adapter?.notifyDataSetChanged()
        }
    }
}
