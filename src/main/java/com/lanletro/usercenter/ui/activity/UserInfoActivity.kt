/*
 * Shows the signed-in user's profile and lets them edit it: avatar, username, real name, the tag_e
 * field and gender. Fields are re-read from UserConfig and spUtil on every onResume, so edits made
 * in the screens it opens show up on return. Gender changes go through UserInfoPresenter. Avatar
 * changes go through UploadAvatarPresenter in two steps: the file is uploaded, then the returned
 * id is submitted. A loading dialog stays open from the upload until the second callback. Camera
 * and gallery results come back through onActivityResult, keyed by the companion request codes.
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
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.BottomOptionsDialog
import com.lanletro.baselibrary.widgets.CommonItem
import com.lanletro.mpermission.runWithPermissions
import com.lanletro.usercenter.R
import com.lanletro.usercenter.presenter.UploadAvatarPresenter
import com.lanletro.usercenter.presenter.UserInfoPresenter
import com.lanletro.usercenter.presenter.view.IUploadAvatarView
import com.lanletro.usercenter.presenter.view.IUserInfoView
import com.lanletro.usercenter.ui.widget.WheelDialog
import com.lanletro.usercenter.util.GifSizeFilter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import kotlinx.android.synthetic.main.activity_user_info.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Acts as the view for two presenters. The base class owns mPresenter (gender updates), while the
 * avatar presenter is attached and detached by hand.
 */
class UserInfoActivity : BaseMvpActivity<IUserInfoView, UserInfoPresenter>(), IUserInfoView, IUploadAvatarView, View.OnClickListener,
    WheelDialog.OnWheelItemSelectListener {

    /**
     * Wheel positions map directly to these labels, and the chosen label is what gets sent and
     * saved.
     */
    private val mGenderList = listOf("男", "女")
    private var mAvatarOptionsDialog: BottomOptionsDialog? = null
    private var mGenderDialog: WheelDialog? = null
    private var mUploadAvatarPresenter: UploadAvatarPresenter? = null
    private var screenWidth: Int = 0
    /**
     * Holds the pending gender label between onWheelItemSelect and onUpdateUserInfoSuccess, so the
     * value saved is the one that was sent.
     */
    private var selectGender = "未知"
    /**
     * Set from the upload response and only used once the id update reports back.
     */
    private var mAvatarUrl: String = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_user_info
    }

    override fun initView() {
        super.initView()

        screenWidth = CommonUtil.screenWidth()

        userAvatar.onClick(this)
        userName.onClick(this)
        userTrueName.onClick(this)
        userGrade.onClick(this)
        userGender.onClick(this)

        // Attached here, after super.initView(), so its callbacks reach this activity; onDestroy
        // detaches it.
        mUploadAvatarPresenter = UploadAvatarPresenter().apply { attachView(this@UserInfoActivity) }
    }

    /**
     * Refreshes all fields here rather than once in initView, so values saved by
     * ModifyUsernameActivity, SetTrueNameActivity or the tag_e route are shown after returning.
     */
    override fun onResume() {
        super.onResume()
        val avatar = UserConfig.getInstance().stuHead
        val userName = UserConfig.getInstance().userName
        val actualName = UserConfig.getInstance().stuActualName
        val grade = spUtil().getString("tag_e")
        val gender = UserConfig.getInstance().gender
        val phone = UserConfig.getInstance().userPhone

        CommonUtil.showAvatar(avatar, ivAvatar, false)
        setRightText(this.userName, userName)
        setRightText(userTrueName, actualName)
        // A real name can only be set once: as soon as one is stored, the row is disabled and its
        // arrow hidden.
        if(actualName.isNotEmpty()) {
            userTrueName.isEnabled = false
            userTrueName.setRightArrowVisibility(View.INVISIBLE)
        }
        setRightText(userGrade, grade)
        // Stored gender may be a code or a label. For example, "167" is shown as 男, while a label
        // saved by onUpdateUserInfoSuccess, such as 女, falls to else and is shown unchanged.
        val genderText = when (gender) {
            "167" -> "男"
            "168" -> "女"
            "169" -> "未知"
            else -> gender
        }
        setRightText(userGender, genderText)
        setRightText(userPhone, phone)
    }

    /**
     * Empty values are shown as a placeholder label instead of a blank row.
     */
    private fun setRightText(item: CommonItem, text: String) {
        item.setRightText(if (text.isEmpty()) "未设置" else text)
    }

    /**
     * userPhone has no listener, so the phone number is display-only.
     */
    override fun onClick(v: View) {
        when {
            v == userAvatar -> {
                showAvatarSelection()
            }
            v == userName -> {
                val intent = Intent(this, ModifyUsernameActivity::class.java)
                startActivity(intent)
            }
            v == userTrueName -> {
                val intent = Intent(this, SetTrueNameActivity::class.java)
                startActivity(intent)
            }
            v == userGrade -> {
                Router.with(this)
                    .host("app")
                    .path("tag_e")
                    .putString("fromPage", "userInfo")
                    .forward()
            }
            v == userGender -> {
                showGenderDialog()
            }

        }
    }

    /**
     * The dialog is built once and reused. Its listener and options are set only on the first
     * call.
     */
    private fun showGenderDialog() {
        if (mGenderDialog == null) {
            mGenderDialog = WheelDialog(this)
            mGenderDialog?.setCircle(false)
            mGenderDialog?.setOnWheelItemSelectListener(this)
            mGenderDialog?.setOptions(mGenderList)
        }
        mGenderDialog?.show()
    }

    /**
     * Ignores out-of-range positions, so a stray index can neither throw nor send an update.
     */
    override fun onWheelItemSelect(position: Int) {
        if (position < 0 || position >= mGenderList.size) {
            return
        }
        // The loading dialog is dismissed by either onUpdateUserInfoSuccess or
        // onUpdateUserInfoError.
        showLoadingDialog()
        selectGender = mGenderList[position]
        mPresenter?.updateUserGender(selectGender)
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    override fun onUpdateUserInfoSuccess() {
        dismissLoadingDialog()
        ToastUtils.showShort("修改成功")
        // Saves the label, not a code, which the else branch of onResume's mapping then displays
        // as is.
        UserConfig.getInstance().saveGender(selectGender)
        setRightText(userGender, selectGender)

    }

    override fun onUpdateUserInfoError(errMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg)
    }

    /**
     * Built lazily and reused. Position 0 opens the camera, and position 1 opens the gallery.
     */
    private fun showAvatarSelection() {
        if (mAvatarOptionsDialog == null) {
            mAvatarOptionsDialog = BottomOptionsDialog(this)
            mAvatarOptionsDialog?.setOptionItems(listOf("拍照", "从相册选择"))
            mAvatarOptionsDialog?.setOnOptionClickListener(object : BottomOptionsDialog.OnOptionClickListener {

                override fun onOptionClick(position: Int) {
                    onAvatarOptionClick(position)
                }

            })
        }
        mAvatarOptionsDialog?.show()
    }

    private fun onAvatarOptionClick(position: Int) {
        // Dismisses the sheet before starting the next screen or permission flow.
        mAvatarOptionsDialog?.dismiss()
        when (position) {
            0 -> {
                TakePhotoActivity.startForCamera(this, REQUEST_CODE_TAKE_PHOTO, true)
            }
            1 -> {
                // On API 33 and above, image reads need READ_MEDIA_IMAGES. Below that, they need
                // READ_EXTERNAL_STORAGE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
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

    /**
     * Shows an explanation dialog before the system prompt, and its callback carries on into
     * checkPermission.
     */
    private fun noPermission() {
        val mList = mutableListOf<Map<String, String>>()
        val map = mutableMapOf<String, String>()
        map["name"] = "存储权限使用说明"
        map["content"] = "为了帮您实现分享图片、保存图片等功能"
        mList.add(map)
        CommenOpenUtil.showPermissionInfoDialog(this, screenWidth, mList) {
            checkPermission()
        }
    }

    /**
     * Requests the storage permissions from Permission1Util through runWithPermissions, and opens
     * the picker only inside that block. The picker allows one JPEG or PNG and returns under
     * REQUEST_CODE_CHOOSE.
     */
    fun checkPermission() {
        this.runWithPermissions(Permission1Util.obtainStoragePermissions()) {
            val mimeTypes = setOf(MimeType.JPEG, MimeType.PNG)
            Matisse.from(this)
                .choose(mimeTypes, false)
                .countable(false)
                .maxSelectable(1)
                .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE)
        }
    }


    /**
     * Builds the same single-image picker request as checkPermission, without the permission
     * wrapper.
     */
    private fun openPhoto() {
        val mimeTypes = setOf(MimeType.JPEG, MimeType.PNG)
        Matisse.from(this)
            .choose(mimeTypes, false)
            .countable(false)
            .maxSelectable(1)
            .addFilter(GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(GlideEngine())
            .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * Camera results are handled before the resultCode check. A missing result_key_photo extra
     * skips the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            val fileUri: Uri? = data?.getParcelableExtra("result_key_photo")
            if (fileUri != null) {
                uploadAvatar(fileUri)
            }
            return
        }
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // Takes the first URI, since maxSelectable(1) limits the picker to one image.
            val fileUri = Matisse.obtainResult(data)[0]
            uploadAvatar(fileUri)
            Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())
        }
    }


    /**
     * Copies the URI to a cache file before building the multipart part named mypic. If the copy
     * yields null, the loading dialog is closed here because no callback will follow.
     */
    private fun uploadAvatar(fileUri: Uri) {
        showLoadingDialog("上传头像...")
        val file = UploadFileUtils.uriToCacheFile(this, fileUri)
        if (file != null) {
            val part = UploadFileUtils.fileToPart(file, "image/*".toMediaTypeOrNull(), "mypic")
            mUploadAvatarPresenter?.uploadAvatar(part)
        } else {
            ToastUtils.showShort("读取照片失败")
            dismissLoadingDialog()
        }
    }

    /**
     * Step one of two: the path is kept for display and for saving, and the id is submitted in
     * step two. The loading dialog stays open meanwhile.
     */
    override fun onUploadAvatarSuccess(avatar: UploadResultBean) {
        mAvatarUrl = avatar.path
        LogUtils.e("mAvatarUrl: $mAvatarUrl")
        mUploadAvatarPresenter?.updateAvatarId(avatar.id)
    }

    override fun onUploadAvatarError(errMsg: String?) {
        ToastUtils.showShort(errMsg)
        dismissLoadingDialog()
    }

    /**
     * Ends the avatar flow started in uploadAvatar. The local avatar is only saved when success is
     * true, so the next onResume keeps showing the old stored avatar after a failure.
     */
    override fun onUpdateUserAvatar(success: Boolean) {
        dismissLoadingDialog()
        ToastUtils.showShort(if (success) "头像上传成功" else "头像上传失败")
        if (success) {
            UserConfig.getInstance().saveStuHead(mAvatarUrl)
        }
        CommonUtil.showAvatar(mAvatarUrl, ivAvatar, true)
    }

    /**
     * Releases the manually attached avatar presenter. The base class handles mPresenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        mUploadAvatarPresenter?.detachView()
    }


    /**
     * Request codes that tell camera results apart from picker results in onActivityResult.
     */
    companion object {
        private const val REQUEST_CODE_TAKE_PHOTO = 0x6f
        private const val REQUEST_CODE_CHOOSE = 0xde
        private const val REQUEST_EXTERNAL_STORAGE = 0x14d
    }


}
