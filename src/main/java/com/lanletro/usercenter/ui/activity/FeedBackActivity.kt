/*
 * Collects a feedback submission made of a category picked from a wheel dialog, free text and an
 * optional single picture taken with the camera or chosen from the gallery. The title bar's right
 * button validates the form. If a picture is selected but not yet uploaded, it uploads the picture
 * first, and onUploadPicSuccess stores the returned id and chains into postFeedback. mSelectType,
 * mSelectPicUri and mUploadedPicId hold the form state shared by these steps. The presenter's
 * callbacks close the loading dialog that uploadPic and postFeedback open.
 */
package com.lanletro.usercenter.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.baselibrary.widgets.BottomOptionsDialog
import com.lanletro.baselibrary.widgets.CommonItem
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.mpermission.runWithPermissions
import com.lanletro.usercenter.R
import com.lanletro.usercenter.presenter.FeedBackPresenter
import com.lanletro.usercenter.presenter.view.IFeedBackView
import com.lanletro.usercenter.ui.widget.WheelDialog
import com.lanletro.usercenter.util.GifSizeFilter
import com.blankj.utilcode.util.ToastUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class FeedBackActivity : BaseMvpActivity<IFeedBackView, FeedBackPresenter>(), IFeedBackView,
    View.OnClickListener, WheelDialog.OnWheelItemSelectListener {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the camera screen's result from the
         * gallery picker's.
         */
        private const val REQUEST_CODE_TAKE_PHOTO: Int = 111
        private const val REQUEST_CODE_CHOOSE: Int = 222
    }

    //分类类型
    //1.课程内容，2老师服务，3平台体验，4其他
    private val mFeedTypeMap = linkedMapOf("课程内容" to 1, "老师服务" to 2, "平台体验" to 3, "其他" to 4)
    /**
     * Wheel positions index this list, which keeps the map's insertion order, so position 2 maps
     * back to the third label and type code 3.
     */
    private val mFeedTypeList = mFeedTypeMap.keys.toList()
    private var screenWidth: Int = 0

    /**
     * Selected category code. The value -1 means nothing is chosen, and checkAndFeedBack rejects
     * any value of zero or below.
     */
    private var mSelectType: Int = -1
    /**
     * Both dialogs are built lazily on first use and then reused, so their listeners and options
     * are set only once.
     */
    private var mFeedTypeSelector: WheelDialog? = null
    private var mPicOptionsDialog: BottomOptionsDialog? = null
    /**
     * Set when a picture is shown and cleared by deleteSelectPic.
     */
    private var mSelectPicUri: Uri? = null
    /**
     * Set only after a successful upload, which lets a retried submit skip the upload step.
     */
    private var mUploadedPicId: String? = null

    override fun attachLayoutRes(): Int = R.layout.activity_feed_back

    override fun createPresenter(): FeedBackPresenter = FeedBackPresenter()

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.titleBar).apply {
            onRightClick {
                checkAndFeedBack()
            }
        }
        // The screen width is passed on to the permission explanation dialog in noPermission.
        screenWidth = CommonUtil.screenWidth()
        findViewById<CommonItem>(R.id.viewFeedType).onClick(this)
        findViewById<TextView>(R.id.btnAdd).onClick(this)
        findViewById<ImageView>(R.id.ivDeletePic).onClick(this)
    }

    override fun onClick(v: View) {
        // Matches the clicked view by identity against the same views registered in initView.
        when (v) {
            findViewById<CommonItem>(R.id.viewFeedType) -> {
                showFeedTypeSelector()
            }
            findViewById<TextView>(R.id.btnAdd) -> {
                showPicSelector()
            }
            findViewById<ImageView>(R.id.ivDeletePic) -> {
                deleteSelectPic()
            }
        }
    }

    private fun showFeedTypeSelector() {
        if (mFeedTypeSelector == null) {
            mFeedTypeSelector = WheelDialog(this).apply {
                setCircle(false)
            }
            mFeedTypeSelector?.setOnWheelItemSelectListener(this)
            mFeedTypeSelector?.setOptions(mFeedTypeList)
        }
        mFeedTypeSelector?.show()
    }

    override fun onWheelItemSelect(position: Int) {
        // Positions outside the list are ignored, leaving the previous choice untouched.
        if (position in 0 until mFeedTypeList.size) {
            val opt = mFeedTypeList[position]
            // Falls back to -1 if a label has no code, which then fails validation.
            mSelectType = mFeedTypeMap[opt] ?: -1
            findViewById<CommonItem>(R.id.viewFeedType).setRightText(opt)
        }
    }

    private fun showPicSelector() {
        if (mPicOptionsDialog == null) {
            mPicOptionsDialog = BottomOptionsDialog(this).apply {
                setOptionItems(listOf("拍照", "从相册选择"))
            }
            mPicOptionsDialog?.setOnOptionClickListener(object :
                BottomOptionsDialog.OnOptionClickListener {
                override fun onOptionClick(position: Int) {
                    onPicOptionClick(position)
                }
            })
        }
        mPicOptionsDialog?.show()
    }

    private fun onPicOptionClick(position: Int) {
        mPicOptionsDialog?.dismiss()
        // Position follows the option list order: 0 is the camera entry and 1 the gallery entry.
        when (position) {
            0 -> {
                TakePhotoActivity.startForCamera(this, REQUEST_CODE_TAKE_PHOTO)
            }
            1 -> {
                // Android 13 and above checks READ_MEDIA_IMAGES, while older versions check
                // READ_EXTERNAL_STORAGE. If the permission is granted the picker opens directly,
                // otherwise an explanation dialog is shown first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        checkPermission()
                    } else {
                        noPermission()
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        checkPermission()
                    } else {
                        noPermission()
                    }
                }
            }
        }
    }

    private fun noPermission() {
        // Builds a one-entry list of name/content maps describing storage use for the dialog,
        // whose confirm callback goes on to request the permissions.
        val permissionList = arrayListOf<Map<String, String>>()
        val elements = linkedMapOf<String, String>()
        elements["name"] = "存储权限使用说明"
        elements["content"] = "为了帮您实现分享图片、保存图片等功能"
        permissionList.add(elements)
        CommenOpenUtil.showPermissionInfoDialog(
            this,
            screenWidth,
            permissionList
        ) {
            checkPermission()
        }
    }

    /**
     * 选择图片
     */
    fun checkPermission() {
        // The picker opens only once the storage permissions are granted.
        runWithPermissions(Permission1Util.obtainStoragePermissions()) {
            // Limits selection to one JPEG or PNG image, applies GifSizeFilter with 320, 320 and 5
            // * Filter.K * Filter.K, and caps the original size at 10.
            val mMatisse = Matisse.from(this).choose(setOf(MimeType.JPEG, MimeType.PNG), false)
                .theme(R.style.Matisse_Zhihu)
                .countable(false)
                .maxSelectable(1)
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(GlideEngine())
            mMatisse.forResult(REQUEST_CODE_CHOOSE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera branch depends only on the extra being present: null data or a missing extra
        // leaves the form unchanged.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            data?.getParcelableExtra<Uri>("result_key_photo")?.also {
                showSelectPic(it)
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Only the first returned URI is used, matching maxSelectable(1).
            val mSelected = Matisse.obtainResult(data)
            val uri = mSelected[0]
            showSelectPic(uri)
            Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())
        }
    }

    private fun showSelectPic(uri: Uri) {
        mSelectPicUri = uri
        // Swaps the add button for the preview image and its delete icon; deleteSelectPic reverses
        // this.
        findViewById<TextView>(R.id.btnAdd).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivDeletePic).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPic).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPic).setImageURI(uri)
    }

    private fun deleteSelectPic() {
        // Clearing the uploaded id as well means a later picture is uploaded afresh on the next
        // submit.
        mUploadedPicId = null
        mSelectPicUri = null
        findViewById<TextView>(R.id.btnAdd).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDeletePic).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.ivPic).visibility = View.INVISIBLE
    }

    private fun checkAndFeedBack() {
        // Checks run in order: category, then text, then picture upload. Each failure shows a
        // toast and stops the submission.
        if (mSelectType <= 0) {
            ToastUtils.showShort("请选择问题分类")
            return
        }
        if (findViewById<EditText>(R.id.etFeedContent).text.isNullOrBlank()) {
            ToastUtils.showShort("请填写反馈内容")
            return
        }
        //有选图，且还没上传，则先上传图片
        mSelectPicUri?.also {
            if (mUploadedPicId == null) {
                uploadPic(it)
                return
            }
        }
        postFeedback()
    }

    private fun uploadPic(fileUri: Uri) {
        showLoadingDialog()
        // Copies the picture to a cache file so it can be sent as a multipart part named "mypic".
        // If copying fails, the loading dialog is closed here because no presenter callback will
        // follow.
        val file = UploadFileUtils.uriToCacheFile(this, fileUri)

        if (file != null) {

            val part = UploadFileUtils.fileToPart(
                file,
                "image/*".toMediaTypeOrNull(),
                "mypic"
            )
            mPresenter?.uploadPic(part)
        } else {
            ToastUtils.showShort("读取图片失败")
            dismissLoadingDialog()
        }
    }

    override fun onUploadPicError(errMsg: String?) {
        ToastUtils.showShort(errMsg)
        // An upload failure leaves mUploadedPicId null, so the next submit retries the upload.
        dismissLoadingDialog()
    }

    override fun onUploadPicSuccess(uploadResultBean: UploadResultBean) {
        mUploadedPicId = uploadResultBean.id
        // The loading dialog stays open; postFeedback shows it again and onFeedBackResult closes
        // it.
        postFeedback()
    }

    private fun postFeedback() {
        showLoadingDialog()
        // Sends the type code, the raw text and the optional picture id.
        mPresenter?.feedBack(
            mSelectType,
            findViewById<EditText>(R.id.etFeedContent).text.toString(),
            mUploadedPicId
        )
    }

    override fun onFeedBackResult(success: Boolean) {
        dismissLoadingDialog()
        if (success) {
            ToastUtils.showShort("感谢您的意见或建议")
            // On success the screen closes. On failure the form and any uploaded id are kept for
            // another try.
            onBackPressed()
        } else {
            ToastUtils.showShort("提交失败，请重试")
        }
    }
}
