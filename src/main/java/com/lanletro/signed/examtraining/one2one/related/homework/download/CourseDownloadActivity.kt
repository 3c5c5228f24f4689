/*
 * Shows the list of course exercise files for one id passed in the Intent, and downloads a row's
 * file when its button is tapped. start packs the id and a flag into extras. initView reads them
 * back and asks CourseDownloadPresenter for the list, which later calls showList to fill the
 * header text and the adapter. A row's button click passes that row's BZZYID to
 * DownloadFileUtil.download, with callbacks that show and dismiss the loading dialog.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.download

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.signed.CourseDownloadBean
import com.lanletro.signed.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.android.synthetic.main.activity_signed_course_download.*

/**
 * 课程习题下载
 */
class CourseDownloadActivity : BaseMvpActivity<CourseDownloadView, CourseDownloadPresenter>(),
    CourseDownloadView {

    // Read from the "SCID" extra in initView and passed on to pick which request parameters the
    // presenter sends.
    private var mIsFromClass = false

    //id
    private var mHNID: String? = ""

    private val mAdapter by lazy {
        ListAdapter().apply {
            // Fires for clicks on txt_cancel, which ListAdapter registers for each row. A row
            // whose item or BZZYID is null does nothing.
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.BZZYID?.apply {
                    DownloadFileUtil.download(
                        this@CourseDownloadActivity,
                        this,
                        { showLoadingDialog() },
                        { dismissLoadingDialog() })
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, hnid: String, isFromClass: Boolean = false) {
            val intent = Intent(context, CourseDownloadActivity::class.java)
            // These keys must match the ones read back in initView. Otherwise the id is null and
            // no request is sent.
            intent.putExtra("JDID", hnid)
            intent.putExtra("SCID", isFromClass)
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_course_download
    }

    override fun createPresenter(): CourseDownloadPresenter {
        return CourseDownloadPresenter()
    }

    override fun initView() {
        super.initView()
        img_left.setOnClickListener { finish() }
        recyclerView.adapter = mAdapter
        // This is null if the activity was started without the "JDID" extra. In that case the let
        // block skips the request, and the screen keeps its initial state.
        mHNID = intent.getStringExtra("JDID")
        mIsFromClass = intent.getBooleanExtra("SCID", false)
        mHNID?.let {
            mPresenter?.getCourseDownloadList(it, mIsFromClass)
        }
    }

    // Only the first row's HNCONTENT fills the header, and the header is hidden when that text is
    // null or empty. An empty list leaves the header as it was but still clears the adapter.
    override fun showList(list: List<CourseDownloadBean>) {
        if (list.isNotEmpty()) {
            val item = list[0]
            txt_HNCONTENT.text = item.HNCONTENT
            linear_HNCONTENT.visibility =
                if ((item.HNCONTENT?.length ?: 0) != 0) View.VISIBLE else View.GONE
        }
        mAdapter.setNewData(list)
    }

    override fun useStatusBarColor(): Boolean {
        return false
    }

    class ListAdapter :
        BaseQuickAdapter<CourseDownloadBean, BaseViewHolder>(R.layout.item_coursecorrect_list) {

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            // Without this registration, the adapter's child-click listener would never receive
            // taps on the row button.
            holder.addOnClickListener(R.id.txt_cancel)
            return holder
        }

        /**
         * The completion-time label is shown only when BDATE is non-empty. A null BDATE would
         * still be formatted into the text, but the view stays gone.
         */
        override fun convert(helper: BaseViewHolder, item: CourseDownloadBean?) {
            item?.also {
                helper.setText(R.id.txt_PGID, it.BZZYID)
                    .setText(R.id.txt_PGTIME, "完成时间：${it.BDATE}")
                    .setGone(R.id.txt_PGTIME, (it.BDATE?.length ?: 0) != 0)
            }
        }
    }
}
