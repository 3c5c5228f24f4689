/*
 * Shows the correction result for one record: the id passed in through start is read in initView
 * and handed to the presenter, which calls showList back once rows arrive. The first row fills the
 * header texts, and ListAdapter lists every row. Tapping an item's txt_cancel view downloads the
 * file whose id is that row's PGID, with a loading dialog shown while it runs.
 */
package com.lanletro.signed.examtraining.classplan.related.homework.correct

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.signed.ClassCorrectBean
import com.lanletro.signed.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ClassCorrectActivity : BaseMvpActivity<ClassCorrectView, ClassCorrectPresenter>(), ClassCorrectView {

    /**
     * The adapter is built lazily on first use in initView. The child-click listener only receives
     * clicks from views registered in onCreateDefViewHolder. A row whose PGID is null does nothing
     * when tapped.
     */
    private val mAdapter by lazy {
        ListAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                getItem(position)?.PGID?.let { fileId ->
                    DownloadFileUtil.download(this@ClassCorrectActivity,
                            fileId,
                            { showLoadingDialog() },
                            { dismissLoadingDialog() })
                }
            }
        }
    }

    /**
     * Set from the "JDID" extra. If the extra is missing this becomes null and no request is sent.
     */
    private var mCSHID: String? = ""


    override fun attachLayoutRes(): Int = R.layout.activity_signed_course_correct

    override fun useStatusBarColor(): Boolean = false

    override fun createPresenter() = ClassCorrectPresenter()

    override fun initView() {
        super.initView()
        findViewById<LinearLayout>(R.id.linear_WCL).visibility = View.GONE
        findViewById<ImageView>(R.id.img_left).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView_pg).adapter = mAdapter
        // The key must match the one written by start, or the screen stays without data.
        mCSHID = intent?.getStringExtra("JDID")
        mCSHID?.let {
            mPresenter?.getCourseCorrectList(it)

        }
    }


    /**
     * The presenter only calls this with a non-empty list, so the hiding branch runs only if
     * another caller passes an empty one. Header values come from list[0] alone.
     */
    override fun showList(list: List<ClassCorrectBean>) {
        if (list.isEmpty()) {
            findViewById<LinearLayout>(R.id.linear_title).visibility = View.GONE
            findViewById<LinearLayout>(R.id.linear_PGPY).visibility = View.GONE
            findViewById<TextView>(R.id.txt_title_pg).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recyclerView_pg).visibility = View.GONE
        } else {
            val bean = list[0]
            findViewById<TextView>(R.id.txt_SCORE).text = bean.SCORE
            findViewById<TextView>(R.id.txt_IFDB).text = bean.DIC_IFDB
            findViewById<TextView>(R.id.txt_PGPY_TITLE).text = "作业评价"
            // A null or empty ZYPJ is shown as "无" instead of a blank field.
            findViewById<TextView>(R.id.txt_PGPY).text = if (bean.ZYPJ.isNullOrEmpty()) "无" else bean.ZYPJ
            findViewById<LinearLayout>(R.id.linear_title).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linear_PGPY).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_title_pg).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView_pg).visibility = View.VISIBLE
        }
        // The adapter gets the whole list, including the row already used for the header, and the
        // data is replaced even when the list is empty.
        mAdapter.setNewData(list)
    }


    class ListAdapter : BaseQuickAdapter<ClassCorrectBean, BaseViewHolder>(R.layout.item_coursecorrect_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateDefViewHolder(parent, viewType)
            // Registers txt_cancel so its clicks reach the listener set on mAdapter in the
            // activity.
            baseViewHolder.addOnClickListener(R.id.txt_cancel)
            return baseViewHolder
        }

        override fun convert(helper: BaseViewHolder, item: ClassCorrectBean?) {
            item?.let {
                // Each row shows only its PGID. txt_PGTIME is hidden for every row.
                helper.setText(R.id.txt_PGID, item.PGID).setGone(R.id.txt_PGTIME, false)
            }

        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, cshid: String) {
            val intent = Intent(context, ClassCorrectActivity::class.java)
            intent.putExtra("JDID", cshid)
            context.startActivity(intent)
        }
    }

}
