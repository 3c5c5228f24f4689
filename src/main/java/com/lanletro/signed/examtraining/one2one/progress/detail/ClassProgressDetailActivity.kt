/*
 * Screen that lists a plan's daily entries for one JDID and lets the user view or upload homework
 * for each entry. start passes the JDID as an Intent extra, and initView reads it and asks the
 * presenter to load. The presenter answers through showList, which replaces the adapter's data. A
 * CourseWorkRefresh event repeats the same load with the stored JDID, so the list is fetched again
 * whenever that event is posted.
 */
package com.lanletro.signed.examtraining.one2one.progress.detail

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.signed.CourseClassProgressDetailBean
import com.lanletro.signed.CourseWorkRefresh
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.one2one.related.homework.correct.CourseCorrectActivity
import com.lanletro.signed.examtraining.one2one.related.homework.upload.CourseUploadActivity
import com.lanletro.signed.utils.NumberUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.Subscribe

class ClassProgressDetailActivity : BaseMvpActivity<ClassProgressDetailView, ClassProgressDetailPresenter>(), ClassProgressDetailView {

    companion object {
        @JvmStatic
        fun start(context: Context, jdid: String) {
            val intent = Intent(context, ClassProgressDetailActivity::class.java)
            // The key must match the one read in initView; with a different key, mJDID is null and
            // nothing is loaded.
            intent.putExtra("JDID", jdid)
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.activity_signed_class_progress_detail

    override fun createPresenter(): ClassProgressDetailPresenter = ClassProgressDetailPresenter()

    override fun useStatusBarColor(): Boolean = false

    private val mAdapter by lazy { ListAdapter() }

    /**
     * Kept so the refresh event can reload the same plan; it stays null if the extra was missing,
     * which suppresses every load.
     */
    private var mJDID: String? = ""

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = mAdapter
        // Clicks arrive only for the two child ids registered in
        // ListAdapter.onCreateDefViewHolder; an entry without an HNID opens nothing.
        mAdapter.setOnItemChildClickListener { _, view, i ->
            val item = mAdapter.getItem(i)
            if (item != null) {
                when (view.id) {
                    R.id.txt_look -> {
                        // 点击查看
                        item.HNID?.let { CourseCorrectActivity.start(this@ClassProgressDetailActivity, it, true) }
                    }
                    R.id.txt_upload -> {
                        // 点击上传作业
                        item.HNID?.let { CourseUploadActivity.start(this@ClassProgressDetailActivity, it, item.JHDATE.orEmpty()) }
                    }
                }
            }
        }
        mJDID = intent.getStringExtra("JDID")
        mJDID?.let { mPresenter?.getCourseClassProgressDetail(it) }
    }

    override fun showList(list: List<CourseClassProgressDetailBean>) {
        mAdapter.setNewData(list)
    }

    override fun useEventBus(): Boolean = true

    @Subscribe
    fun onEvent(event: CourseWorkRefresh) {
        mJDID?.let { mPresenter?.getCourseClassProgressDetail(it) }
    }

    class ListAdapter : BaseQuickAdapter<CourseClassProgressDetailBean, BaseViewHolder>(R.layout.item_course_class_progress_detail_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            holder.addOnClickListener(R.id.txt_look, R.id.txt_upload)
            return holder
        }

        override fun convert(helper: BaseViewHolder, item: CourseClassProgressDetailBean?) {
            if (item != null) {
                // The day label is the row position plus one, so position 0 becomes day 1 through
                // NumberUtils.toNum; the date is appended in parentheses only when JHDATE is
                // non-empty.
                helper.setText(R.id.txt_JHDATE, "第${NumberUtils.toNum((helper.adapterPosition + 1).toString())}天" + if (item.JHDATE.isNullOrEmpty()) "" else "(${item.JHDATE})")
                        .setText(R.id.txt_CONTENT, item.CONTENT)
                        .setGone(R.id.txt_CONTENT, !item.CONTENT.isNullOrEmpty())
                        .setVisible(R.id.txt_look, item.HNSTATE == "905" || item.HNSTATE == "906")
                        .setVisible(R.id.txt_upload, item.HNSTATE == "902")
            }
        }
    }
}
