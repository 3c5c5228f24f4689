/*
 * Shows the courseware list for one record. The ID from the "APID" extra goes to the presenter,
 * which fetches rows and calls showList back. showList flattens each row into a numbered title
 * entry followed by one file entry per comma-separated name, then hands the list to a two-type
 * adapter. Tapping a file entry starts a download, with callbacks that show and dismiss the
 * loading dialog.
 */
package com.lanletro.signed.examtraining.one2one.related.courseware

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.signed.CoursewareBean
import com.lanletro.signed.CoursewareContent
import com.lanletro.signed.CoursewareTitle
import com.lanletro.signed.R
import com.lanletro.signed.utils.NumberUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class CoursewareActivity : BaseMvpActivity<CoursewareView, CoursewarePresenter>(),
    CoursewareView {

    override fun createPresenter(): CoursewarePresenter {
        return CoursewarePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_courseware
    }

    override fun useStatusBarColor(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            finish()
        }

        // Reading mAdapter here builds it lazily, so the click listener exists before any data
        // arrives.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // If the extra is missing, getStringExtra returns null. That replaces the empty default
        // and skips the request.
        mAPID = intent.getStringExtra("APID")
        if (mAPID != null) {
            getMPresenter()?.getCoursewareList(mAPID!!)
        }
    }

    private val mAdapter: CoursewareListAdapter by lazy {
        val adapter = CoursewareListAdapter()
        // The listener reads the tapped entry back from the same adapter. Title rows, and file
        // entries with a null BG_FILE, do nothing.
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.getItem(position)
            // item type 1 is a downloadable courseware file
            if (item?.itemType == CoursewareTitle.TYPE_CONTENT) {
                (item as CoursewareContent).BG_FILE?.let {
                    DownloadFileUtil.download(this@CoursewareActivity, it,
                        { showLoadingDialog() },
                        { dismissLoadingDialog() }
                    )
                }
            }
        }
        adapter
    }

    private var mAPID: String? = ""

    /**
     * For beans ("A", "x.pdf,y.mp4") and ("B", null), the result is Title(A, 1), Content(x.pdf),
     * Content(y.mp4), Title(B, 2).
     */
    override fun showList(list: MutableList<CoursewareBean>) {
        val mutableList = mutableListOf<MultiItemEntity>()
        if (list.isNotEmpty()) {
            // The counter rises once per bean, not per file, so titles are numbered 1, 2, 3 in
            // order.
            var position = 1
            list.forEach { item ->
                mutableList.add(CoursewareTitle(item.CNAME, position++))
                val fileNames = item.BG_FILE
                // A null or empty BG_FILE adds only the title. Names are not trimmed, so a space
                // after a comma stays in the name.
                if (fileNames != null && fileNames.isNotEmpty()) {
                    val names = fileNames.split(",")
                    names.forEach {
                        mutableList.add(CoursewareContent(it))
                    }
                }
            }
        }
        mAdapter.setNewData(mutableList)
    }

    /**
     * Starts with no data. View type 0 is a title row and type 1 is a file row.
     */
    class CoursewareListAdapter :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

        init {
            addItemType(CoursewareTitle.TYPE_TITLE, R.layout.item_courseware_list_title)
            addItemType(CoursewareTitle.TYPE_CONTENT, R.layout.item_courseware_list)
        }

        /**
         * The casts assume every type 0 entry is a CoursewareTitle and every type 1 entry is a
         * CoursewareContent.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
            item?.also {
                when (helper.itemViewType) {
                    CoursewareTitle.TYPE_TITLE -> {
                        it as CoursewareTitle
                        helper.setText(R.id.txt_position, "第${NumberUtils.toNum("${it.position}")}节")
                            .setText(R.id.txt_CNAME, it.CNAME)
                    }
                    CoursewareTitle.TYPE_CONTENT -> {
                        it as CoursewareContent
                        helper.getView<TextView>(R.id.txt_BG_FILE).apply {
                            text = it.BG_FILE
                            // A null name becomes an empty string, which maps to 0, and 0 leaves
                            // the row with no left icon.
                            setCompoundDrawablesWithIntrinsicBounds(getResId(it.BG_FILE ?: ""), 0, 0, 0)
                        }
                    }
                }
            }
        }

        /**
         * Suffix matching is case-sensitive, so "a.PDF" or "a.doc" returns 0.
         */
        fun getResId(fileName: String): Int {
            var resId: Int = 0
            if (fileName.endsWith(".mp4")) {
                resId = R.drawable.ic_courseware_mp4
            } else if (fileName.endsWith(".pdf")) {
                resId = R.drawable.ic_courseware_pdf
            } else if (fileName.endsWith(".docx")) {
                resId = R.drawable.ic_courseware_word
            } else if (fileName.endsWith(".xlsx")) {
                resId = R.drawable.ic_courseware_xls
            } else if (fileName.endsWith(".jpg")) {
                resId = R.drawable.ic_courseware_jpg
            } else if (fileName.endsWith(".png")) {
                resId = R.drawable.ic_courseware_png
            } else if (fileName.endsWith(".zip")) {
                resId = R.drawable.ic_courseware_zip
            } else if (fileName.endsWith(".mmap")) {
                resId = R.drawable.ic_courseware_mmap
            } else if (fileName.endsWith(".pptx")) {
                resId = R.drawable.ic_courseware_ppt
            }
            return resId
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, apid: String) {
            val intent = Intent(context, CoursewareActivity::class.java)
            intent.putExtra("APID", apid)
            context.startActivity(intent)
        }
    }
}
