/*
 * Shows a correction result and two downloadable file lists for one homework ID. initView reads
 * the ID and a flag from the intent, then asks the presenter for data through one of two calls.
 * The presenter answers through CourseCorrectView: showList fills the score header and the
 * correction-file list, and showUploadedHomework fills the uploaded-file list. Tapping an item's
 * txt_cancel view downloads that item's file, with callbacks that show and dismiss the loading
 * dialog.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.correct

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.signed.CourseCorrectBean
import com.lanletro.signed.CourseUploadedHomeworkBean
import com.lanletro.signed.R
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_signed_course_correct.*

class CourseCorrectActivity : BaseMvpActivity<CourseCorrectView, CourseCorrectPresenter>(),
    CourseCorrectView {

    // Null when the launching intent lacks the "JDID" extra, and initView then requests nothing.
    private var mHNID: String? = ""

    private var mIsFromClassProgress = false

    // Created on first access in initView. The child-click listener passes the row's PGID to
    // DownloadFileUtil; a row with a null item or PGID does nothing.
    private val mAdapter: ListAdapter by lazy {
        ListAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.PGID?.let {
                    DownloadFileUtil.download(this@CourseCorrectActivity, it,
                        { showLoadingDialog() },
                        { dismissLoadingDialog() })
                }
            }
        }
    }

    // Works like mAdapter but downloads by MONGOID, logging it first.
    private val mAdapterUploaded: UploadedListAdapter by lazy {
        UploadedListAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.MONGOID?.let {
                    LogUtils.e("url=${getItem(position)?.MONGOID}")
                    DownloadFileUtil.download(
                        this@CourseCorrectActivity,
                        it,
                        { showLoadingDialog() },
                        { dismissLoadingDialog() }
                    )
                }
            }
        }
    }

    override fun attachLayoutRes() = R.layout.activity_signed_course_correct

    override fun createPresenter() = CourseCorrectPresenter()

    override fun initView() {
        super.initView()

        img_left.setOnClickListener { finish() }

        recyclerView_pg.adapter = mAdapter
        recyclerView_uploaded.adapter = mAdapterUploaded

        mHNID = intent.getStringExtra("JDID")
        // Read from the "SCID" extra with a default of false. True sends the request through
        // getCourseCorrectList2, and false through getCourseCorrectList.
        mIsFromClassProgress = intent.getBooleanExtra("SCID", false)
        //是否是从班级进度跳转过来
        if (mIsFromClassProgress) {
            mHNID?.let { mPresenter?.getCourseCorrectList2(it) }
        } else {
            mHNID?.let { mPresenter?.getCourseCorrectList(it) }
        }

    }

    override fun showList(list: List<CourseCorrectBean>) {
        // Only the first bean feeds the header, but the whole list still goes to mAdapter below.
        // On an empty list the header and the correction section are GONE.
        if (list.isNotEmpty()) {
            val bean = list[0]
            txt_SCORE.text = bean.SCORE
            // A WCL of "0" hides the rate but keeps its space. Any other value is shown with a
            // percent sign, so "85" becomes "85%".
            if (bean.WCL == "0") {
                linear_WCL.visibility = View.INVISIBLE
            } else {
                linear_WCL.visibility = View.VISIBLE
                txt_WCL.text = bean.WCL + "%"
            }
            // A null or empty IFDB hides the pass row. "1" shows the first label, and every other
            // value shows the second.
            if (bean.IFDB.isNullOrEmpty()) {
                ll_dabiao.visibility = View.INVISIBLE
            } else {
                ll_dabiao.visibility = View.VISIBLE
                txt_IFDB.text = if (bean.IFDB == "1") "达标" else "不达标"
            }

            txt_PGPY.text = bean.PGPY
            linear_title.visibility = View.VISIBLE
            linear_PGPY.visibility = View.VISIBLE
            txt_title_pg.visibility = View.VISIBLE
            recyclerView_pg.visibility = View.VISIBLE
        } else {
            linear_title.visibility = View.GONE
            linear_PGPY.visibility = View.GONE
            txt_title_pg.visibility = View.GONE
            recyclerView_pg.visibility = View.GONE
        }

        mAdapter.setNewData(list)
    }

    override fun showUploadedHomework(list: List<CourseUploadedHomeworkBean>) {
        // GONE collapses the title and list when nothing is uploaded. The adapter still gets the
        // list, so old rows are replaced.
        if (list.isNullOrEmpty()) {
            txt_title_uploaded.visibility = View.GONE
            recyclerView_uploaded.visibility = View.GONE
        } else {
            txt_title_uploaded.visibility = View.VISIBLE
            recyclerView_uploaded.visibility = View.VISIBLE
        }
        mAdapterUploaded.setNewData(list)
    }

    // Binds PGID and PGTIME into item_coursecorrect_list, the same layout UploadedListAdapter
    // uses.
    class ListAdapter : BaseQuickAdapter<CourseCorrectBean, BaseViewHolder>(
        R.layout.item_coursecorrect_list
    ) {

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)

            // Registers txt_cancel for child clicks; without this, the listener set on mAdapter
            // never fires.
            holder.addOnClickListener(R.id.txt_cancel)

            return holder
        }

        override fun convert(helper: BaseViewHolder, item: CourseCorrectBean?) {
            item?.let {
                helper.setText(R.id.txt_PGID, it.PGID)
                    .setText(R.id.txt_PGTIME, "完成时间：${it.PGTIME}")
            }
        }
    }

    // Uses the same row layout and click wiring as ListAdapter, but shows MONGOID and WCTIME.
    class UploadedListAdapter : BaseQuickAdapter<CourseUploadedHomeworkBean, BaseViewHolder>(
        R.layout.item_coursecorrect_list
    ) {

        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)

            holder.addOnClickListener(R.id.txt_cancel)

            return holder
        }

        override fun convert(helper: BaseViewHolder, item: CourseUploadedHomeworkBean?) {
            item?.let {
                helper.setText(R.id.txt_PGID, it.MONGOID)
                    .setText(R.id.txt_PGTIME, "完成时间：${it.WCTIME}")
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, hnid: String, isFromClassProgress: Boolean = false) {
            val intent = Intent(context, CourseCorrectActivity::class.java)
            intent.putExtra("JDID", hnid)
            intent.putExtra("SCID", isFromClassProgress)
            context.startActivity(intent)
        }
    }
}
