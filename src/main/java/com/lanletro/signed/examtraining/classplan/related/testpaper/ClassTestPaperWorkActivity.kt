/*
 * Shows the current user's test-paper homework for one id, which arrives in the launching intent,
 * as a list. The presenter fetches it on start and again on retry, and it drives the loading,
 * empty, error and content states. Tapping an item's look button opens a tips dialog rather than
 * the paper.
 */
package com.lanletro.signed.examtraining.classplan.related.testpaper

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.signed.R
import com.lanletro.signed.TestPaperWorkBean
import com.lanletro.signed.examtraining.one2one.related.homework.fragment.testpaper.TestPaperWorkFragment
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.PcTipsDialog
import com.lanletro.signed.widget.SimpleDecoration

class ClassTestPaperWorkActivity : BaseMvpActivity<ClassTestPaperWorkView, ClassTestPaperWorkPresenter>(),
	ClassTestPaperWorkView {

	companion object {

		@JvmStatic
		fun start(context: Context, csid: String) {
			// The id travels under the "JDID" key, which initView reads back; renaming one side
			// alone leaves mCSID null, so nothing is ever requested.
			context.startActivity(Intent(context, ClassTestPaperWorkActivity::class.java).putExtra("JDID", csid))
		}
	}

	private var mCSID: String? = null

	private val mAdapter by lazy {
		TestPaperWorkFragment.WorkListAdapter().apply {
			setOnItemChildClickListener { _, view, position ->
				val testPaperWorkBean = getItem(position) ?: return@setOnItemChildClickListener
				when (view.id) {
					R.id.txt_look -> {
						PcTipsDialog(this@ClassTestPaperWorkActivity).apply {
							// Only the title depends on whether ZD_IF_DO equals "1"; the tip text
							// is the same either way.
							setTitle(if (testPaperWorkBean.ZD_IF_DO == "1") "查看试卷" else "做试卷")
							setTips("请登录PC端查看")
							show()
						}
					}
				}
			}
		}
	}

	private val mEmptyView by lazy {
		EmptyView(this)
	}

	override fun attachLayoutRes(): Int = R.layout.activity_signed_class_test_paper

	override fun createPresenter() = ClassTestPaperWorkPresenter()

	override fun initView() {
		super.initView()
		findViewById<ImageView>(R.id.img_left).onClick { finish() }
		mCSID = intent.getStringExtra("JDID")
		findViewById<RecyclerView>(R.id.recyclerView).apply {
			addItemDecoration(SimpleDecoration(0, this@ClassTestPaperWorkActivity.dp2px(10f)))
			adapter = mAdapter
			mAdapter.emptyView = mEmptyView
		}
		// The first load reuses the retry path, so it must run after mCSID has been read.
		retryOnLoadFailed()
	}

	override fun useStatusBarColor() = false

	override fun retryOnLoadFailed() {
		super.retryOnLoadFailed()
		// With a null id the request is skipped.
		mCSID?.let { mPresenter?.getTestPaperHomeworks(it) }
	}

	override fun showTestPaperWorkList(list: MutableList<TestPaperWorkBean>) {
		if (list.isEmpty()) {
			mEmptyView.showEmpty()
		}
		// setNewData replaces the whole list, so repeated retries never stack duplicate rows.
		mAdapter.setNewData(list)
	}

}
