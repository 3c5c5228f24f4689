/*
 * Shows the homework list for one class, picked out by two IDs passed as intent extras. initView
 * reads the extras, attaches the adapter and empty view, then starts a load through the presenter.
 * The presenter sets the loading, empty, error or content status and passes rows back through
 * showList. A CourseWorkRefresh event or a retry reloads the list with the same IDs. The download,
 * upload and grading buttons on each row open the matching screen for that row.
 */
package com.lanletro.signed.examtraining.classplan.related.homework

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.signed.ClassHomeworkBean
import com.lanletro.signed.CourseWorkRefresh
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.classplan.related.homework.correct.ClassCorrectActivity
import com.lanletro.signed.examtraining.one2one.related.homework.download.CourseDownloadActivity
import com.lanletro.signed.examtraining.one2one.related.homework.upload.CourseUploadActivity
import com.lanletro.signed.widget.EmptyView
import com.lanletro.signed.widget.SimpleDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_signed_class_test_paper.*

import org.greenrobot.eventbus.Subscribe

@Suppress("RedundantVisibilityModifier")
public class ClassHomeworkActivity : BaseMvpActivity<ClassHomeworkView, ClassHomeworkPresenter>(),
  ClassHomeworkView {

  companion object {
    @JvmStatic
    fun start(context: Context, scid: String, csid: String) {
      context.startActivity(
        Intent(context, ClassHomeworkActivity::class.java)
          .putExtra("SCID", scid)
          .putExtra("CSID", csid)
      )
    }
  }

  private var mSCID: String? = null
  private var mCSID: String? = null

  override fun attachLayoutRes(): Int = R.layout.activity_signed_class_test_paper

  override fun createPresenter(): ClassHomeworkPresenter = ClassHomeworkPresenter()

  override fun useStatusBarColor(): Boolean = false

  override fun useEventBus(): Boolean = true

  override fun initView() {
    super.initView()

    findViewById<TextView>(R.id.txt_title).text = "作业"
    findViewById<ImageView>(R.id.img_left).onClick {
      finish()
    }

    // These are read before retryOnLoadFailed below, which needs both to be non-null.
    mSCID = intent.getStringExtra("SCID")
    mCSID = intent.getStringExtra("CSID")

    recyclerView.addItemDecoration(SimpleDecoration(0, dp2px(10f)))
    recyclerView.adapter = mAdapter
    mAdapter.emptyView = mEmptyView
    // The first load takes the same path as a retry after a failed load.
    retryOnLoadFailed()
  }

  override fun retryOnLoadFailed() {
    super.retryOnLoadFailed()
    // If either ID is missing, no request is made.
    if (mCSID != null && mSCID != null)
      mPresenter?.getHomeworks(mSCID!!, mCSID!!)
  }

  /**
   * Created lazily on first use in initView. The listener finds the tapped row, and each button
   * acts only when the ID it needs is non-null. Download uses CHID, while upload and grading use
   * CSHID. Upload also passes PDATE, or an empty string when PDATE is null.
   */
  private val mAdapter: WorkListAdapter by lazy {
    WorkListAdapter().apply {
      setOnItemChildClickListener { _, view, position ->
        getItem(position)?.run {
          when (view.id) {
            R.id.txt_download -> CHID?.run {
              CourseDownloadActivity.start(this@ClassHomeworkActivity, this, true)
            }
            R.id.txt_upload -> CSHID?.run {
              CourseUploadActivity.start(this@ClassHomeworkActivity, this, PDATE ?: "", true)
            }
            R.id.txt_pg -> CSHID?.run {
              ClassCorrectActivity.start(
                this@ClassHomeworkActivity,
                CSHID!!
              )
            }
          }
        }
      }
    }
  }

  private val mEmptyView by lazy { EmptyView(this) }

  override fun showList(list: List<ClassHomeworkBean>) {
    if (list.isEmpty())
      // The empty view is still switched here for an empty list, even though the presenter only
      // calls showList with non-empty rows.
      mEmptyView.showEmpty()
    mAdapter.setNewData(list)
  }

  @Subscribe
  public fun onEvent(event: CourseWorkRefresh) {
    retryOnLoadFailed()
  }

  public class WorkListAdapter :
    BaseQuickAdapter<ClassHomeworkBean, BaseViewHolder>(
      R.layout.item_enclosure_work_list
    ) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
      return super.onCreateDefViewHolder(parent, viewType).apply {
        // Registers the three buttons, so their taps reach the activity's item-child listener
        // instead of a whole-row click.
        addOnClickListener(R.id.txt_pg, R.id.txt_download, R.id.txt_upload)
      }
    }

    override fun convert(helper: BaseViewHolder, item: ClassHomeworkBean?) {
      item?.run {
        helper.setText(R.id.txt_CNAME, NAME)
          .setText(R.id.txt_ZYMS, ZYMS)

        helper.getView<ImageView>(R.id.img_selected).run {
          // HNSTATE alone decides the row's controls. The image is selected for 905 or 906. Upload
          // shows only for 902 and grading only for 906, while download is always shown and
          // selected. For example, "906" selects the image, hides upload and shows grading.
          isSelected = HNSTATE == "905" || HNSTATE == "906"
        }
        helper.getView<TextView>(R.id.txt_download).run {
          isSelected = true
        }
        helper.getView<TextView>(R.id.txt_upload).run {
          isSelected = HNSTATE == "902"
          visibility = if (HNSTATE == "902") View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.txt_pg).run {
          isSelected = HNSTATE == "906"
          visibility = if (HNSTATE == "906") View.VISIBLE else View.GONE
        }
      }
    }
  }

}
