/*
 * Shows the event posters passed in through the launching intent as a three-column grid, and opens
 * the poster browser at the tapped poster. createIntent stores the list in the intent as a
 * Serializable. initView reads it back into list, then touches the lazy adapter, which builds
 * itself from list on first access. The status bar is made transparent, and the title bar is
 * padded down by the status bar height.
 */
package com.lanletro.campaign.more_poster

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.campaign.R
import com.lanletro.campaign.campaign_center.EventPosterModel
import com.lanletro.campaign.poster_browsing.PosterBrowsingActivity
import com.blankj.utilcode.util.BarUtils
import kotlinx.android.synthetic.main.activity_more_event_poster.*
import java.io.Serializable

class MoreEventPosterActivity : BaseActivity() {
    lateinit var list: List<EventPosterModel>

    /**
     * Lazy so that construction waits until initView has assigned list; touching it earlier would
     * read the uninitialised lateinit list and throw.
     */
    private val adapter :MoreEventPosterAdapter by lazy {
        MoreEventPosterAdapter(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar(this)
        statusLightModel(this)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_more_event_poster
    }

    override fun initView() {
        // Without the extra, list stays unassigned and no adapter is attached, so the grid stays
        // empty while the title and layout manager are still set up.
        if (intent.getSerializableExtra(INTENT_LIST) != null) {
            list = intent.getSerializableExtra(INTENT_LIST) as List<EventPosterModel>

            recyclerView.adapter = adapter
            // Forwards the whole list and the tapped position, so the browser opens on the same
            // poster this cell shows.
            adapter.setOnItemClickListener { _, _, position ->
                startActivity(PosterBrowsingActivity.createIntent(this, list,position))
            }
        }
        titleBar.setTitleText(getString(R.string.activity_center_text))
        // Push the title bar below the transparent status bar
        titleBar.setPadding(titleBar.paddingStart, BarUtils.getStatusBarHeight(), titleBar.paddingRight, titleBar.paddingBottom)

        recyclerView.layoutManager = GridLayoutManager(this, 3)
    }

    companion object {
        const val INTENT_LIST = "intent.list"

        fun createIntent(context: Context,  list: List<EventPosterModel>): Intent {
            return Intent(context, MoreEventPosterActivity::class.java).apply {
                // The cast depends on the runtime list being Serializable; the receiving activity
                // casts the extra back to List<EventPosterModel>.
                putExtra(INTENT_LIST, list as Serializable)

            }
        }
    }
}
