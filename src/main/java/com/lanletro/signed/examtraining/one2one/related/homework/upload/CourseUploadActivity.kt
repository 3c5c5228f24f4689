/*
 * Lets the user pick files, upload each one, list the uploaded results and then submit their ids
 * as homework. The start helper packs the arguments into extras that initView reads back. The
 * upload button opens a content picker, and onActivityResult turns the chosen file into a
 * multipart part for the presenter, which reports each result through showList. The save button
 * joins the listed ids and calls uploadHomework, and saveSuccess closes the screen and posts a
 * refresh event.
 */
package com.lanletro.signed.examtraining.one2one.related.homework.upload

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.signed.CourseWorkRefresh
import com.lanletro.signed.R
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import org.greenrobot.eventbus.EventBus

private const val REQUEST_CODE = 555

class CourseUploadActivity : BaseMvpActivity<CourseUploadView, CourseUploadPresenter>(),
  CourseUploadView {

  /**
   * Item child clicks come only from the txt_cancel view registered in onCreateDefViewHolder, and
   * they download that item's path while a loading dialog shows.
   */
  private val mAdapter by lazy {
    CoursewareListAdapter().apply {
      setOnItemChildClickListener { _, _, position ->
        getItem(position)?.let { item ->
          DownloadFileUtil.download(
            this@CourseUploadActivity, item.path,
            { showLoadingDialog() }, { dismissLoadingDialog() }
          )
        }
      }
    }
  }

  override fun attachLayoutRes(): Int = R.layout.activity_signed_course_upload

  override fun createPresenter() = CourseUploadPresenter()

  override fun useStatusBarColor() = false

  /**
   * These three fields are filled from the extras in initView.
   */
  private var mIsFromClass: Boolean = false
  private var mHNID: String? = ""
  private var mPDATE: String? = ""

  companion object {
    @JvmStatic
    fun start(context: Context, hnid: String, pdate: String,isFromClass:Boolean = false) {
      val intent = Intent(context, CourseUploadActivity::class.java)
      // These extra keys must match the ones read in initView, or the fields stay null or false.
      intent.putExtra("JDID", hnid)
      intent.putExtra("SCID", pdate)
      intent.putExtra("TAG3", isFromClass)
      context.startActivity(intent)
    }
  }

  override fun initView() {
    super.initView()
    findViewById<ImageView>(R.id.img_left).setOnClickListener {
      finish()
    }
    findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    mHNID = intent.getStringExtra("JDID")
    mPDATE = intent.getStringExtra("SCID")
    mIsFromClass = intent.getBooleanExtra("TAG3", false)
    findViewById<TextView>(R.id.txt_PDATE).text = mPDATE
    findViewById<TextView>(R.id.txt_upload).setOnClickListener {
      startActivityForResult(
        Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_CODE
      )
    }
    findViewById<TextView>(R.id.txt_save).setOnClickListener {
      // With nothing uploaded, a toast is shown and no request is made.
      if (mAdapter.data.isNullOrEmpty()) {
        ToastUtils.showShort("您还没有上传任何附件")
        return@setOnClickListener
      }
      val nid = mHNID
      // If the JDID extra was missing, nid is null and the tap does nothing.
      nid?.let {
        // The ids are joined in list order; for example, ids "a" and "b" become "a,b".
        mPresenter?.uploadHomework(
          TextUtils.join(
            ",", mAdapter.data.map { it.id }
          ), nid, mIsFromClass
        )
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // resultCode is not checked, so only a null intent or a null uri skips the upload.
    if (requestCode == REQUEST_CODE && data != null) {
      val uri = data.data
      if (uri != null) {
        // The picked content is copied to a cache file first; when that returns null, a toast is
        // shown and the loading dialog is dismissed.
        val file = UploadFileUtils.uriToCacheFile(this, uri)
        if (file != null) {
          val body =
            UploadFileUtils.fileToPart(file, "*/*".toMediaTypeOrNull(), "mypic")
          mPresenter?.upload(body)
        } else {
          ToastUtils.showShort("读取失败")
          dismissLoadingDialog()
        }
      }
    }
  }

  override fun showList(bean: UploadResultBean) {
    // Each result is appended, so picking the same file twice lists it twice.
    mAdapter.addData(bean)
  }

  override fun saveSuccess() {
    finish()
    ToastUtils.showShort("保存成功")
    // Subscribers to CourseWorkRefresh on the default bus receive this after the screen finishes.
    EventBus.getDefault().post(CourseWorkRefresh())
  }

  class CoursewareListAdapter :
    BaseQuickAdapter<UploadResultBean, BaseViewHolder>(R.layout.item_coursecorrect_list) {

    override fun convert(helper: BaseViewHolder, item: UploadResultBean?) {
      item?.let {
        // Each row shows the uploaded path and hides the time view.
        helper.setText(R.id.txt_PGID, it.path).setGone(R.id.txt_PGTIME, false)
      }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
      val viewHolder = super.onCreateDefViewHolder(parent, viewType)
      viewHolder.addOnClickListener(R.id.txt_cancel)
      return viewHolder
    }
  }
}
