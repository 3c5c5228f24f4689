/*
 * Lets the user pick a photo (camera route or gallery), audio (recording or file), a video or an
 * office document, and uploads each picked file at once. The flow runs onClick, then a chooser,
 * then onActivityResult, then upload, then presenter.upload, then onUploadSuccess. Each uploaded
 * result goes into mFileList, the same list FileAdapter shows. The upload button then sends the
 * homework id and all file ids to presenter.saveFile. Callers pass HOMEWORK_ID and FILE_ID as
 * intent extras before starting the activity.
 */
package com.lanletro.vip.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.UploadFileUtils
import com.lanletro.baselibrary.widgets.BottomOptionsDialog
import com.lanletro.mpermission.runWithPermissions
import com.lanletro.vip.R
import com.lanletro.vip.presenter.UploadPresenter
import com.lanletro.vip.presenter.view.IUploadView
import com.lanletro.vip.ui.adapter.FileAdapter
import com.lanletro.vip.util.GifSizeFilter
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.android.synthetic.main.activity_upload.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class FileUploadActivity : BaseMvpActivity<IUploadView, UploadPresenter>(), IUploadView,View.OnClickListener {

    /**
     * These request codes route results in onActivityResult; recording and picking audio both use
     * 444, so they share one branch.
     */
    private val REQUEST_CODE_TAKE_PHOTO = 111
    private val REQUEST_CODE_CHOOSE = 222
    private val REQUEST_CODE_SELECT_VIDEO = 333
    private val REQUEST_CODE_SELECT_AUDIO = 444
    private val REQUEST_CODE_SELECT_OTHER = 555
    /**
     * The photo route returns its Uri under this extra key, which the REQUEST_CODE_TAKE_PHOTO
     * branch reads.
     */
    val RESULT_KEY_PHOTO_URI = "result_key_photo"

    private lateinit var fileAdapter: FileAdapter
    /**
     * This same instance is handed to FileAdapter, so adding or removing here followed by a notify
     * call updates the screen; it holds only files uploaded in this session.
     */
    private val mFileList = mutableListOf<UploadResultBean>()
    private var mPhotoOptionsDialog: BottomOptionsDialog? = null
    private var mAudioOptionsDialog: BottomOptionsDialog? = null

    private var homeworkId: String = ""
    /**
     * Prepended to the new ids when saving.
     */
    private var fileIds: String = "" //默认文件，用逗号拼接

    /**
     * These strings are offered as EXTRA_MIME_TYPES to the document picker.
     */
    object MyMimeType{
        //word
        const val DOC = "application/msword"
        const val DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        //pdf
        const val PDF = "application/pdf"
        //PPT
        const val PPT = "application/vnd.ms-powerpoint"
        const val PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        //excel
        const val XLS = "application/vnd.ms-excel"
        const val XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    }

    override fun createPresenter() = UploadPresenter()

    override fun attachLayoutRes() = R.layout.activity_upload



    /**
     * initData reads the extras and wires the click listeners, then initRecycler binds the adapter
     * to mFileList.
     */
    override fun initView() {
        super.initView()

        initData()

        initRecycler()


    }

    private fun initData(){
        // Missing extras become empty strings instead of null.
        homeworkId = intent.getStringExtra(HOMEWORK_ID)?:""
        fileIds = intent.getStringExtra(FILE_ID)?:""
        tvSelectPic.setOnClickListener(this)
        tvSelectAudio.setOnClickListener(this)
        tvSelectOther.setOnClickListener(this)
        tvSelectVideo.setOnClickListener(this)
        btnUpload.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v){
            tvSelectPic->{
                showSelection()
            }
            tvSelectAudio->{
                showAudioSelect()
            }
            tvSelectVideo->{
                // Video uses the plain content picker, and its result is handled in the shared
                // branch with audio and documents.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"),REQUEST_CODE_SELECT_VIDEO)
            }
            tvSelectOther->{

                var type = arrayListOf<String>(
                    MyMimeType.DOC,
                    MyMimeType.DOCX,
                    MyMimeType.PDF,
                    MyMimeType.PPT,
                    MyMimeType.PPTX,
                    MyMimeType.XLS,
                    MyMimeType.XLSX)
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT)
                        .putExtra(Intent.EXTRA_MIME_TYPES,type.toTypedArray())
                        .setType("*/*"),REQUEST_CODE_SELECT_OTHER)
            }
            btnUpload->{
                showLoadingDialog()
                // Builds the id string by appending a comma after the default ids and after each
                // uploaded id, e.g. fileIds "a1" with uploaded ids 7 and 9 gives "a1,7,9,".
                var builder = StringBuilder()
                builder.append(fileIds)
                builder.append(",")
                mFileList.forEach {
                    builder.append(it.id)
                    builder.append(",")
                }

                // The reply arrives in onSaveFileSuccess or onSaveFileError, and both hide the
                // loading dialog shown above.
                mPresenter?.saveFile(homeworkId, builder.toString())
            }
        }
    }

    private fun initRecycler(){
        fileAdapter = FileAdapter(mFileList)
        rvFile.layoutManager = LinearLayoutManager(this)
        rvFile.adapter = fileAdapter

        // tvLook only shows a toast; tvDelete removes the entry locally without calling the
        // presenter.
        fileAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.tvLook->{
                    ToastUtils.showShort("点击查看")
                }
                R.id.tvDelete->{
                    // Removing before notifyItemRemoved keeps the adapter positions matched to the
                    // list, and updateBtnState then disables upload if nothing is left.
                    mFileList.removeAt(position)
                    adapter.notifyItemRemoved(position)
                    updateBtnState()
                }
            }
        }
    }

    private fun showSelection() {
        // The dialog is built once on first use and reused on later taps.
        if (mPhotoOptionsDialog == null) {
            mPhotoOptionsDialog = BottomOptionsDialog(this)
            mPhotoOptionsDialog?.setOptionItems(listOf("拍照", "从相册选择"))
            mPhotoOptionsDialog?.setOnOptionClickListener(object : BottomOptionsDialog.OnOptionClickListener{
                override fun onOptionClick(position: Int) {
                    onPhotoOptionClick(position)
                }
            })
        }

        mPhotoOptionsDialog?.show()
    }

    /**
     * Position 0 opens the userCenter/take_photo route with REQUEST_CODE_TAKE_PHOTO; position 1
     * asks for the permissions from Permission1Util and then opens Matisse for a single JPEG or
     * PNG.
     */
    private fun onPhotoOptionClick(position: Int) {
        mPhotoOptionsDialog?.dismiss()

        when (position) {
            0 -> {
                Router.with(this)
                        .host("userCenter")
                        .path("take_photo")
                        .putString("key_action", "action_camera")
                        .requestCode(REQUEST_CODE_TAKE_PHOTO)
                        .forward()

            }

            1 -> {
                runWithPermissions(*Permission1Util.obtainPermissions()) {
                    Matisse.from(this@FileUploadActivity)
                            .choose(setOf(MimeType.JPEG, MimeType.PNG), false)
                            .countable(false)
                            .maxSelectable(1)
                            .addFilter(GifSizeFilter(320, 320, 5 * 1024 * 1024))
                            .originalEnable(true)
                            .maxOriginalSize(10)
                            .imageEngine(GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE)
                }
            }
        }
    }



    private fun showAudioSelect() {
        if (mAudioOptionsDialog == null) {
            mAudioOptionsDialog = BottomOptionsDialog(this)
            mAudioOptionsDialog?.setOptionItems(listOf("录音", "选择音频"))
            mAudioOptionsDialog?.setOnOptionClickListener(object : BottomOptionsDialog.OnOptionClickListener{
                override fun onOptionClick(position: Int) {
                    onAudioOptionClick(position)
                }
            })
        }

        mAudioOptionsDialog?.show()
    }

    private fun onAudioOptionClick(position: Int) {
        mAudioOptionsDialog?.dismiss()

        when (position) {
            0 -> {
                // Recording uses the RECORD_SOUND action, and its result comes back under the same
                // code as picking an audio file.
                startActivityForResult(Intent("android.provider.MediaStore.RECORD_SOUND").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),REQUEST_CODE_SELECT_AUDIO)
            }

            1 -> {
                startActivityForResult(Intent()
                        .setType("audio/*") //选择音频
                        .setAction(Intent.ACTION_GET_CONTENT),REQUEST_CODE_SELECT_AUDIO)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            REQUEST_CODE_TAKE_PHOTO ->{
                // This branch does not check resultCode; it uploads only if a Uri is present.
                val uri = data?.getParcelableExtra<Uri>(RESULT_KEY_PHOTO_URI)
                uri?.run {
                    upload(this)
                }
            }
            REQUEST_CODE_CHOOSE ->{
                if(resultCode == Activity.RESULT_OK){
                    val result = Matisse.obtainResult(data)
                    // maxSelectable(1) limits the selection to one item, so the first entry is the
                    // whole result.
                    upload(result[0])

                    Log.e("OnActivityResult ", Matisse.obtainOriginalState(data).toString())
                }
            }
            REQUEST_CODE_SELECT_AUDIO,REQUEST_CODE_SELECT_OTHER,REQUEST_CODE_SELECT_VIDEO ->{
                // When the picker returns no data, the Uri is null and nothing is uploaded.
                val uri = data?.data
                uri?.run {
                    upload(this)
                }
            }
        }
    }

    private fun upload(fileUri : Uri){
        showLoadingDialog("上传...")
        // The Uri content is copied into a cache file before a multipart part is built; a null
        // file leads to the read-failure toast and hides the spinner.
        var file = UploadFileUtils.uriToCacheFile(this,fileUri)
        if(file != null){
            var part = UploadFileUtils.fileToPart(file,"*/*".toMediaTypeOrNull(),"mypic")
            mPresenter?.upload(part)
        }else{
            ToastUtils.showShort("读取失败")
            dismissLoadingDialog()
        }
    }

    /**
     * Each successful upload appends one entry, redraws the list and enables the upload button.
     */
    override fun onUploadSuccess(resultBean: UploadResultBean) {
        dismissLoadingDialog()
        mFileList.add(resultBean)
        fileAdapter.notifyDataSetChanged()
        updateBtnState()
    }

    override fun onUploadError(errorMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showLong(errorMsg)
    }

    /**
     * RESULT_OK tells the calling screen that saving succeeded before this one closes.
     */
    override fun onSaveFileSuccess() {
        dismissLoadingDialog()
        ToastUtils.showLong("上传成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onSaveFileError(errorMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showLong(errorMsg)
    }

    /**
     * Keeps the button state and the empty-list hint in step with mFileList; it runs after every
     * add and every delete.
     */
    private fun updateBtnState(){
        btnUpload.isEnabled = mFileList.isNotEmpty()
        if(mFileList.isEmpty()){
            tvNoFile.visibility = View.VISIBLE
        }else{
            tvNoFile.visibility = View.GONE
        }
    }

    /**
     * These are the extra keys callers use for the homework id and the comma-joined ids of files
     * already attached.
     */
    companion object{
        const val HOMEWORK_ID = "homeworkId"
        const val FILE_ID = "fileIds"
    }
}
