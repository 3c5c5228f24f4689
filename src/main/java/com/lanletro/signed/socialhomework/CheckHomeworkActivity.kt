/*
 * Shows one social-science homework item and lets the student manage the files they submit for it.
 * initView picks a mode from the socialPracticeId extra and asks the presenter for the homework.
 * getHomeworkSuccess fills the description and the list of reference attachments, then requests
 * the finished homework, whose items land in mFinishHomeworkList. That list is shared by the
 * adapter, the upload callback showList, the delete callbacks and the save button, so every change
 * to it is followed by notifyDataSetChanged. Saving joins the ids of the listed files and sends
 * them with either SAAFID or socialPracticeId, depending on the mode.
 */
package com.lanletro.signed.socialhomework

import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.baselibrary.utils.DownloadFileUtil
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.signed.AbroadFinishHomeworkBean
import com.lanletro.signed.AbroadHomeworkBean
import com.lanletro.signed.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_checkhomework.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * 社科作业详情--查看
 */
class CheckHomeworkActivity : BaseMvpActivity<CheckhomeworkView, CheckhomeworkPresenter>(), CheckhomeworkView, View.OnClickListener {

    override fun attachLayoutRes() = R.layout.activity_checkhomework

    override fun createPresenter() = CheckhomeworkPresenter()

    private lateinit var mfinishHwAdapter: FinishHomeworkAdapter
    /**
     * Set only in abroad mode, from the first homework bean, and only when positive; otherwise it
     * stays 0 and is sent as-is on save.
     */
    private var SAAFID: Int = 0
    private var id:String=""
    private var socialPracticeId: String? = ""
    /**
     * True when no socialPracticeId extra was passed; it selects which bean fields, ids and
     * presenter branches are used throughout.
     */
    private var ifAbroad = true
    /**
     * Backs the adapter; it holds both finished files loaded from the server and files uploaded in
     * this session.
     */
    private val mFinishHomeworkList: MutableList<AbroadFinishHomeworkBean> = mutableListOf()
    /**
     * Ids of the homework's reference attachments, collected in getHomeworkSuccess and handed to
     * the file list screen as JSON.
     */
    private val fileList: MutableList<String> = mutableListOf()
    /**
     * Links the picker launched in onClick to the result handled in onActivityResult.
     */
    private val REQUESTCODE = 555

    override fun initView() {
        super.initView()
        id = intent.getStringExtra("id").toString()
        socialPracticeId = intent.getStringExtra("socialPracticeId")
        // A null or empty extra means abroad mode, and the free-text content area is hidden
        // because only the social practice branch fills or sends a written answer.
        if(socialPracticeId.isNullOrEmpty()){
            ll_content.visibility = View.GONE
            ifAbroad = true
            mPresenter?.getAbroadHomework(id, ifAbroad)
        }else{
            ifAbroad = false
            mPresenter?.getAbroadHomework(id, ifAbroad)
        }

        mfinishHwAdapter =
            FinishHomeworkAdapter(mFinishHomeworkList,ifAbroad)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mfinishHwAdapter
        // The adapter's positions index straight into mFinishHomeworkList, so the list and the
        // adapter must stay in step.
        mfinishHwAdapter.setOnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.txt_cancel) {
                val mongoid = mFinishHomeworkList.get(position).MONGOID
                // Files loaded from the server carry a MONGOID to download by; other rows fall
                // back to their path.
                if (!mongoid.isNullOrEmpty()) {
                    DownloadFileUtil.download(this,
                        mongoid,
                        starer = {
                            showLoadingDialog()
                        },
                        finished = {
                            dismissLoadingDialog()
                        })

                } else {
                    val path = mFinishHomeworkList.get(position).path!!
                    DownloadFileUtil.download(this,
                        path,
                        starer = {
                            showLoadingDialog()
                        },
                        finished = {
                            dismissLoadingDialog()
                        })
                }
            }
            if(view.id == R.id.txt_delete){
                val SFID = mFinishHomeworkList[position].SFID
                // A positive SFID means the record exists on the server, so the delete goes
                // through the presenter and the row is removed in deleteSuccess; rows without one
                // are local and are removed at once.
                if(SFID != null && SFID > 0){
                    showLoadingDialog()
                    mPresenter?.deleteHomework(SFID, position)
                }else{
                    mFinishHomeworkList.removeAt(position)
                    mfinishHwAdapter.notifyDataSetChanged()
                }
            }
        }

        tv_download.setOnClickListener(this)
        tv_upload.setOnClickListener(this)
        tv_save.setOnClickListener(this)
    }

    //获取作业详情成功
    override fun getHomeworkSuccess(list: List<AbroadHomeworkBean>) {
        if (list.isNotEmpty()) {
            switchContentStatus()
            val bean = list[0]

            if(ifAbroad){
                if(!bean.FILE_REMARK.isNullOrEmpty()){
                    hw_description.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        (Html.fromHtml(bean.FILE_REMARK, Html.FROM_HTML_MODE_LEGACY))
                    } else {
                        (Html.fromHtml(bean.FILE_REMARK))
                    }
                }
                // Every row of the result may carry an attachment, so all rows are scanned, not
                // just the first.
                for (abroadHomeworkBean in list) {
                    if (!abroadHomeworkBean.TASK_LOG.isNullOrEmpty()){
                        fileList.add(abroadHomeworkBean.TASK_LOG)
                    }
                }
                val saafid = bean.SAAFID
                // Without a positive SAAFID no finished homework is requested, and the list stays
                // empty.
                if (saafid != null && saafid > 0) {
                    SAAFID = saafid
                    mPresenter?.getAbroadFinishHomework(saafid,ifAbroad)
                }
            }else{
                hw_description.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (Html.fromHtml(bean.EDITOR_AFM_1, Html.FROM_HTML_MODE_LEGACY))
                } else {
                    (Html.fromHtml(bean.EDITOR_AFM_1))
                }
                for (abroadHomeworkBean in list) {
                    if (!abroadHomeworkBean.BFILEID.isNullOrEmpty()){
                        fileList.add(abroadHomeworkBean.BFILEID)
                    }
                }
                // In this mode the finished homework is keyed by socialPracticeId parsed as an
                // Int.
                mPresenter?.getAbroadFinishHomework(socialPracticeId!!.toInt(),ifAbroad)
            }
        }
    }

    override fun getHomeworkError() {
        switchErrorStatus()
    }

    //获取完成作业成功
    override fun getFinishHomeworkSuccess(list: List<AbroadFinishHomeworkBean>) {
        if (list.isNotEmpty()) {
            mFinishHomeworkList.addAll(list)
            mfinishHwAdapter.notifyDataSetChanged()
            if(!ifAbroad){
                // The written answer is taken from the first finished item only.
                etFinishContent.setText(list[0].WCONTENT?:"")
            }
        }
    }

    override fun getFinishHomeworkError() {
        switchErrorStatus()
    }

    /**
     * 上传文件成功返回文件上传后的地址和id
     */
    override fun showList(bean: UploadResultBean) {
        val finishHwBean = AbroadFinishHomeworkBean(0, "", "", "", "", bean.path, bean.id, bean.fileName)
        //0: 清空列表后加入, 1: 已上传过该文件, 2: 追加到列表
        var ifaddOrCover = 2
        // The last item that either has a MONGOID (giving 0) or shares the new file's id (giving
        // 1) decides the outcome. For example, a list of [server file, upload A] with A uploaded
        // again gives 1, while a list of only server files gives 0, so the new upload replaces
        // them all.
        for (item in mFinishHomeworkList) {
            if (!item.MONGOID.isNullOrEmpty()){
                ifaddOrCover = 0
            }else{
                if (item.id == finishHwBean.id) {
                    ifaddOrCover = 1
                }
            }
        }
        when(ifaddOrCover){
            //已上传
            1->{
                ToastUtils.showShort("您已上传该文件")
            }
            //替换
            0->{
                mFinishHomeworkList.clear()
                mFinishHomeworkList.add(finishHwBean)
                mfinishHwAdapter.notifyDataSetChanged()
            }
            //新增
            else->{
                mFinishHomeworkList.add(finishHwBean)
                mfinishHwAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 保存成功
     */
    override fun saveSuccess() {
        // The screen closes as soon as the save is acknowledged.
        finish()
        ToastUtils.showShort("保存成功")
    }

    /**
     * 删除文件成功
     */
    override fun deleteSuccess(result: Any, postion: Int) {
        dismissLoadingDialog()
        // postion is the index captured when delete was tapped, so the row is removed only after
        // the server confirms.
        mFinishHomeworkList.removeAt(postion)
        mfinishHwAdapter.notifyDataSetChanged()
        ToastUtils.showShort("删除成功!")
    }

    override fun deleteError() {
        dismissLoadingDialog()
        ToastUtils.showShort("删除失败!")
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_download -> {
                if (fileList .isEmpty()) {
                    ToastUtils.showShort("无附件")
                } else {
                    LogUtils.e("gson==" + GsonUtils.toJson(fileList))
                    // fileList is passed as a JSON array string under the key "file" to the
                    // signed/FILELIST route.
                    Router.with(this).host("signed").path("FILELIST").putString("file", GsonUtils.toJson(fileList)).forward()
                }
            }
            tv_upload -> {
                // Any MIME type can be picked, and the choice comes back to onActivityResult under
                // REQUESTCODE.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUESTCODE)
            }
            tv_save -> {
                //得到上传文件id集合
                if (mFinishHomeworkList.isEmpty()) {
                    ToastUtils.showShort("请选择要上传的附件!")
                    return
                }
                var ids = ""
                // Joins the non-empty ids with commas. For example, ids a, null and b give "a,b".
                mFinishHomeworkList.forEachIndexed { index, abroadFinishHomeworkBean ->
                    val id = abroadFinishHomeworkBean.id
                    if (index == 0) {
                        if(!id.isNullOrEmpty()){
                            ids = id
                        }
                    } else {
                        if(!id.isNullOrEmpty()){
                            ids += (if (ids.isEmpty()) "" else ",") + abroadFinishHomeworkBean.id
                        }
                    }
                }
                // Rows without ids produce an empty string, which is rejected the same way as an
                // empty list.
                if (ids.isEmpty()) {
                    ToastUtils.showShort("请选择要上传的附件!")
                    return
                }
                // Abroad saves carry SAAFID and no text, while social practice saves carry
                // socialPracticeId and the typed answer.
                if(ifAbroad){
                    mPresenter?.uploadHomework(ids, SAAFID,"",ifAbroad)
                }else{
                    mPresenter?.uploadHomework(ids,socialPracticeId!!.toInt(),etFinishContent.text.toString(),ifAbroad)
                }
            }
            else -> {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUESTCODE){
            // A null intent or URI skips the upload entirely.
            data?.data?.let {
                // The picked URI is copied to a cache file so it can be sent as a multipart part
                // named "mypic"; the upload result comes back through showList.
                val filePathToCacheFile = UploadFileUtils.uriToCacheFile(this, it)
                if (filePathToCacheFile != null) {
                    val filePart = UploadFileUtils.fileToPart(filePathToCacheFile, "*/*".toMediaTypeOrNull(), "mypic")
                    mPresenter?.upload(filePart)
                } else {
                    ToastUtils.showShort("读取失败")
                    dismissLoadingDialog()
                }
            }
        }

    }
}
