/*
 * Screen that loads evaluation items through the presenter, shows them in a list and submits the
 * user's choices. initView reads the intent extras and asks the presenter for items. The
 * presenter's callbacks then fill mList or close the screen. Tapping tv_evaluate gathers every
 * selected entry from mList into ClassifyDataBeans. Those, with the et_evaluate text, go into a
 * DataInfo whose Gson JSON is handed to saveEvaluate. mList is shared by the adapter and the
 * submit handler, so submission only has data once a load has succeeded.
 */
package com.lanletro.baselibrary.evaluate

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.utils.MessageEvent
import com.lanletro.baselibrary.utils.UserConfig
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_evaluate.*

import org.greenrobot.eventbus.EventBus

class EvaluateActivity :
    BaseMvpActivity<EvaluateView, EvaluatePresenter>(), EvaluateView, View.OnClickListener {

    private lateinit var mEvaluateAdapter: EvaluateAdapter
    private val mList: MutableList<EvaluateListModel> = mutableListOf()
    private var isFromH5 = false
    override fun createPresenter() = EvaluatePresenter()

    override fun attachLayoutRes() = R.layout.activity_evaluate

    var sdkId: String = ""
    var type: Int = 1

    /**
     * Used only as the denominator of the counter text, for example 12/140.
     */
    private val MAX_LENGTH = 140

    companion object {
        const val SDKID = "evaluationID"
        const val TYPE = "type"
        private const val ISFROMH5 = "ISFROMH5"
        /**
         * The three launchers differ only in how they start the screen: plain start, or for a
         * result with request code 111 or 546.
         */
        fun sendIntent(context: Activity, sdkId: String, type: Int) {
            val intent = Intent(context, EvaluateActivity::class.java)
            intent.putExtra(SDKID, sdkId)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
            LogUtils.e("SDKID=$sdkId")
        }

        /**
         * Also passes ISFROMH5, which initView reads with a default of false.
         */
        fun sendIntentFromH5(context: Activity, sdkId: String, type: Int, isFromH5: Boolean) {
            val intent = Intent(context, EvaluateActivity::class.java)
            intent.putExtra(SDKID, sdkId)
            intent.putExtra(TYPE, type)
            intent.putExtra(ISFROMH5, isFromH5)
            context.startActivityForResult(intent, 111)
            LogUtils.e("SDKID=$sdkId")
        }

        fun sendIntentFromList(context: Activity, sdkId: String, type: Int) {
            val intent = Intent(context, EvaluateActivity::class.java)
            intent.putExtra(SDKID, sdkId)
            intent.putExtra(TYPE, type)
            context.startActivityForResult(intent, 546)
            LogUtils.e("SDKID=$sdkId")
        }
    }

    override fun initView() {
        super.initView()
        // A missing extra becomes the text "null", because Kotlin's toString on a null value gives
        // that.
        sdkId = intent.getStringExtra(SDKID).toString()
        type = intent.getIntExtra(TYPE,1)
        isFromH5 = intent.getBooleanExtra(ISFROMH5, false)

        tv_evaluate.setOnClickListener(this)

        mEvaluateAdapter = EvaluateAdapter(this, mList)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mEvaluateAdapter
        }

        // The loading state stays until getEvaluateListSuccess switches to content.
        switchLoadingStatus()
        tv_size.text = "0/$MAX_LENGTH"

        // Types 1 and 2 use the request that takes the user id; any other type uses the list
        // request with sdkId alone.
        if (type == 1 || type == 2) {
            mPresenter?.getEvaluateInfos(sdkId, type, UserConfig.getInstance().userId)
        } else {
            mPresenter?.getEvaluateInfosFromList(sdkId)
        }

        tv_evaluate.setOnClickListener(this)
        et_evaluate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the whole field rather than s, so typing "abc" shows 3/140.
                val text = et_evaluate.text.toString()
                val len = text.length
                tv_size.text = "$len/$MAX_LENGTH"
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    override fun getEvaluateListSuccess(lists: List<EvaluateListModel>) {
        switchContentStatus()
        // Items are appended, not replacing what is already in mList.
        mList.addAll(lists)
        mEvaluateAdapter.notifyDataSetChanged()
    }

    override fun getEvaluateListError() {
        // Any load failure closes the screen after the toast.
        ToastUtils.showShort("无需评价，正在返回...")
        finish()
    }

    override fun getSubmitEvaluateSuccess(codeStr: Int) {

        // A code of 0 means failure, and the screen stays open so the user can submit again.
        if (codeStr == 0) {
            ToastUtils.showShort("提交失败")
        } else {
            ToastUtils.showShort("提交成功")
            // Only screens opened with a type other than 1 or 2 post MessageEvent("1") before
            // closing.
            if (type != 1 && type != 2) {
                EventBus.getDefault().post(MessageEvent("1"))
            }

            finish()
        }
    }

    override fun getSubmitEvaluateError() {
        ToastUtils.showShort("提交请求出错")
        finish()
    }

    override fun onClick(v: View?) {
        when (v) {
            tv_evaluate -> {
                val data: MutableList<ClassifyDataBean> = mutableListOf()
                mList.forEach {
                    val e_c_id = it.E_C_ID.toString()

                    // Items whose kindValuelist is null or empty add nothing.
                    it.kindValuelist?.let { list ->
                        if (list.isNotEmpty()) {
                            list.forEach { bean ->
                                if (bean.isSelected) {
                                    data.add(
                                        ClassifyDataBean(
                                            e_c_id.toInt(), bean.E_S_ID, if (bean.selectLabelIds.isNullOrEmpty()) "" else bean.selectLabelIds!!
                                        )
                                    )
                                }
                            }
                        }
                    }

                }
                // Submission is blocked until at least one entry is selected.
                if (data.isEmpty()){
                    ToastUtils.showShort("请选择评价星级！")
                }else{
                    // mList[0] exists here, since data is only non-empty when mList has items. The
                    // anonymity flag is always 1.
                    val dataInfo = DataInfo(
                        mList[0].stuEvaluateId.toInt(),
                        et_evaluate.text.toString(),
                        1,
                        data
                    )
                    val dataInfoJson = Gson().toJson(dataInfo)
                    mPresenter?.saveEvaluate(dataInfoJson)
                }


            }
        }
    }

    //按下时关闭软键盘
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch-down hides a visible keyboard, and the event is still dispatched normally so
        // views receive it.
        if (ev?.action == MotionEvent.ACTION_DOWN && KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this)
        }
        return super.dispatchTouchEvent(ev)
    }
}
