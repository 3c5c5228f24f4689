/*
 * Collects a recommended student's name, phone, WeChat or QQ handle, countries, education level
 * and evaluation, and submits them through the presenter. During view setup it asks the presenter
 * for the country and education dictionaries. Their JSON copies are later handed to
 * CountryActivity and GradeActivity, and the choices come back through onActivityResult into
 * productTypeCodeStr and gradeBean. Leaving the phone field triggers a student lookup whose
 * callback may clear the number and show an alert. Submission checks the fields in a fixed order,
 * stops at the first failure, and reports the server result in a custom dialog that can finish the
 * host activity.
 */
package com.lanletro.usercenter.ui.recommend

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.CountryBean
import com.lanletro.usercenter.data.GradeBean
import com.lanletro.usercenter.data.InsertStudentBean
import com.lanletro.usercenter.data.RecommendStuSelectCountryList
import com.lanletro.usercenter.ui.activity.CountryActivity
import com.lanletro.usercenter.ui.activity.GradeActivity
import com.lanletro.usercenter.ui.widget.ChoiceWXQQDialog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_recomment_stu_toast.view.*
import kotlinx.android.synthetic.main.fragment_recommend_stu.*

class RecommendStuFragment :
    BaseLazyMVPFragment<IRecommendStuView, RecommendStuPresenter>(),
    IRecommendStuView, View.OnClickListener {

    companion object {
        fun newInstance() = RecommendStuFragment()
    }

    // Set to true only when the phone lookup reports isStu of 1; reset to false for any other
    // answer and for an invalid number.
    var ifRecommend = false


    override fun createPresenter() = RecommendStuPresenter()

    override fun attachLayoutRes() = R.layout.fragment_recommend_stu

    private var gradeBean: GradeBean? = null
    private lateinit var mDialog: Dialog
    // Replaced as a whole each time a country selection comes back, never appended to.
    private var selectedCountryList: List<CountryBean> = ArrayList()//已选国家
    var screenWidth = 0

    // Stays empty until getCoutrysSuccess runs, so a tap on the country field before then passes
    // an empty string to CountryActivity.
    private var productTypeStr = ""//产品字典
    private var applyEducationStr = ""//学历字典
    // Comma-joined P_T_ID values of the chosen countries; while it is empty, submission stops with
    // the country prompt.
    private var productTypeCodeStr = ""//已选国家上传

    override fun initView(view: View) {

        // Cached for showToastMsg, which sizes its dialog from it, so that dialog relies on
        // initView having already run.
        screenWidth = CommonUtil.screenWidth()
        //查询国家学历
        (mPresenter)?.getCountryGradeList()

        tv_guojia.setOnClickListener(this)
        tv_xueli.setOnClickListener(this)
        tv_submit.setOnClickListener(this)
        tv_wx.setOnClickListener(this)

        // Truncates the name to 12 characters, for example a pasted 15-character name keeps its
        // first 12 with the cursor at the end. The setText call fires this watcher again, but the
        // length is then 12, so it does not loop.
        et_stu_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 12) {
                    val truncated = s.toString().substring(0, 12)
                    et_stu_name.setText(truncated)
                    et_stu_name.setSelection(truncated.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Same truncation as the name field, with a limit of 21 characters for the WeChat or QQ
        // handle.
        et_wx.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 21) {
                    val truncated = s.toString().substring(0, 21)
                    et_wx.setText(truncated)
                    et_wx.setSelection(truncated.length)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        //手机号最多保留11位
        et_stu_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
               // The length test uses the untrimmed text, while the kept characters, at most 11,
               // come from the trimmed text.
               if( s.toString().length>11){
                   val truncated = s.toString().trim().take(11)
                   et_stu_phone.setText(truncated)
                   et_stu_phone.setSelection(truncated.length)
               }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })


        //判断是否是学员
        et_stu_phone.setOnFocusChangeListener { view, hasFocus -> //hasFocus 如果失去光标为false
            if (hasFocus) {//获得焦点
                et_stu_phone.setTextColor(resources.getColor(R.color.alpha_shadow_color))
            } else {
                // Runs only when focus is lost. An empty field also fails the mobile check, so
                // leaving it blank clears it and shows the alert as well.
                var et_stu_phoneStr = et_stu_phone.text.toString().trim()
                if (RegexUtil.isMobileExact(et_stu_phoneStr)) {
                    (mPresenter)?.studentSelect(et_stu_phoneStr)
                    et_stu_phone.setTextColor(resources.getColor(R.color.alpha_shadow_color))
                } else {
                    ifRecommend = false
                    et_stu_phone.setText("")
                    setAlertTishi("请输入11位手机号")
                }
            }
        }
    }

    //是学员时清空手机号并提示
    override fun ifHasStudentSuccess(isStu: Int, msg: String) {
        // When the lookup reports an existing student, the number is cleared so it cannot be
        // submitted, and the server message is shown.
        if (1 == isStu) {
            ifRecommend = true
            et_stu_phone.setText("")
            setAlertTishi(msg)
        } else {
            ifRecommend = false
        }

    }

    override fun ifHasStudentError() {
        ToastUtils.showShort("ifHasStudentError()")
    }

    // Builds a new cancelable alert on each call, with a single button that only dismisses it.
    private fun setAlertTishi(tishi: String) {

        val dialog = AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage(tishi)
            .setNegativeButton("确定") { dialog, which -> dialog.dismiss() }
            .create()
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 查询国家学历
     */
    override fun getCoutrysSuccess(listBean: RecommendStuSelectCountryList) {
        // Both dictionaries are kept as JSON strings so they can be passed unchanged as intent
        // extras to the picker activities.
        productTypeStr = Gson().toJson(listBean.PRODUCT_TYPE)
        applyEducationStr = Gson().toJson(listBean.ZD_APPLY_EDUCATION)
    }

    override fun getContrysError() {
        ToastUtils.showShort("getContrysError()")
    }


    /**
     * 提交添加 学员信息
     */
    override fun submitStuInfoSuccess(insertStudentBean: InsertStudentBean?, msg: String) {
        // Success depends only on INSERT_STUDENT being present, not on msg. The success dialog
        // finishes the activity when closed, while the failure dialog leaves the form open for
        // edits.
        if (insertStudentBean?.INSERT_STUDENT != null) {
            //成功
            showToastMsg(
                if (msg.isNotEmpty()) msg else "录入成功！您推荐的学员稍后会有老师跟踪",
                true
            )
        } else {
            showToastMsg(msg, false)
        }

    }

    override fun submitStuInfoError(msg: String?) {
        ToastUtils.showShort("录入失败！请联系老师")
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the synthetic view properties.
        when (v) {
            tv_guojia -> {
                CountryActivity.sendIntent(mActivity, productTypeStr)
            }
            tv_xueli -> {
                GradeActivity.sendIntent(mActivity, applyEducationStr)
            }
            tv_submit -> {
                val stuName = et_stu_name.text.toString().trim()
                if (stuName.isNullOrEmpty()) {
                    ToastUtils.showShort("学员姓名不能为空")
                    return
                }
                // At least one contact is required, and the phone number is checked for format
                // only when it is filled in. The checks run in this order: name, contact, phone
                // format, country, education.
                if (et_stu_phone.text.toString().trim().isNullOrEmpty() && et_wx.text.toString().trim().isNullOrEmpty()) {
                    ToastUtils.showShort("请输入11位手机号码或者微信号/QQ")
                    return
                }
                if (et_stu_phone.text.toString().trim().isNotEmpty()) {
                    if (!RegexUtil.isMobileExact(et_stu_phone.text.toString().trim())) {
                        ToastUtils.showShort("请输入11位手机号码")
                        return
                    }
                }

                if (productTypeCodeStr.isNullOrEmpty()) {
                    ToastUtils.showShort("请选择申请国家")
                    return
                }

                if (gradeBean == null) {
                    ToastUtils.showShort("请选择申请学历")
                    return
                }

                // The prefix follows the tv_wx label set by choiceWXQQ. For example, the label
                // "QQ" with handle 12345 sends "qq: 12345". An empty handle still sends the bare
                // prefix. gradeBean cannot be null at the call below, because the earlier check
                // returns otherwise.
                var wechat_qqStr = ""
                if (tv_wx.text.toString().contains("微信")) {
                    wechat_qqStr = "wechat: "
                } else {
                    wechat_qqStr = "qq: "
                }

                (mPresenter)?.submitStuInfo(
                    et_stu_name.text.toString().trim(),
                    et_stu_phone.text.toString().trim(),
                    productTypeCodeStr,
                    gradeBean!!.id,
                    et_evaluate.text.toString(),
                    wechat_qqStr + et_wx.text.toString().trim()
                )
            }
            tv_wx -> {
                choiceWXQQ()
            }
        }
    }

    // The first branch is taken whenever resultCode is 546, and the grade branch whenever it is
    // 1092.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //把选中后的信息从 CountryActivity 传输进来
        if (273 == CountryActivity.REQUESTCODE && 546 == resultCode) {
            if (data != null) {
                var countryDesc = ""
                var selectedCountryStr = data.getStringExtra("countrys") ?: ""
                // Cleared before the rebuild so that codes from an earlier selection do not pile
                // up.
                productTypeCodeStr = ""
                selectedCountryList =
                    (GsonUtils.fromJson<Array<CountryBean>>(
                        selectedCountryStr,
                        Array<CountryBean>::class.java
                    )).toList()
                // Joins names for display and IDs for upload with commas. For example, countries A
                // (id 3) and B (id 7) give "A,B" and "3,7".
                selectedCountryList.forEachIndexed { index, countryBean ->
                    if (index == 0) {
                        countryDesc += "${countryBean.PT_NAME}"
                        productTypeCodeStr += "${countryBean.P_T_ID}"
                    } else {
                        countryDesc += ",${countryBean.PT_NAME}"
                        productTypeCodeStr += ",${countryBean.P_T_ID}"
                    }
                }
                tv_guojia.text = countryDesc
            }
        } else if (1092 == resultCode) {
            if (data != null) {
                // The returned grade replaces any earlier one, and its name is shown on the field.
                gradeBean = data.getParcelableExtra("grade")
                tv_xueli.text = gradeBean!!.name
            }
        }
    }


    // Only logs; all data loading starts in initView.
    override fun realLoad() {
        LogUtils.e("realLoad")
    }

    /**
     * 选择微信QQ
     */
    fun choiceWXQQ() {
        // Preselects the option that matches the current label. Each option rewrites the label and
        // the hint, and submission reads that label to choose the prefix.
        val choiceWXQQDialog =
            ChoiceWXQQDialog(
                mActivity,
                R.style.ChoiceWXQQDialog
            )
        //设置wx qq 默认选中 remark 默认要指定值 0 - wx 1 -qq.
        if (tv_wx.text.toString().contains("微信")) {
            choiceWXQQDialog.setSelect(0)
        } else {
            choiceWXQQDialog.setSelect(1)
        }
        choiceWXQQDialog.setLLWxOnclickListener {
            tv_wx.text = "微信"
            et_wx.hint = "请输入微信号"
            choiceWXQQDialog.dismiss()
        }
        choiceWXQQDialog.setLLQqOnclickListener {
            tv_wx.text = "QQ"
            et_wx.hint = "请输入QQ号"
            choiceWXQQDialog.dismiss()
        }
        choiceWXQQDialog.show()
    }

    /**
     * @param isClose true-关闭当前页面 否则不关闭
     */
    fun showToastMsg(msg: String, isClose: Boolean) {
        // A new Dialog is created on each call and replaces mDialog. Because it is not cancelable,
        // only tv_cancel closes it.
        mDialog = Dialog(mActivity, R.style.DialogStyle)
        val inflater = LayoutInflater.from(mActivity)
        val v = inflater.inflate(R.layout.dialog_recomment_stu_toast, null)
        v.tv_text.text = msg
        v.tv_cancel.setOnClickListener {
            mDialog.dismiss()
            if (isClose) {
                activity?.finish()
            }
        }
        mDialog.setContentView(v)
        mDialog.setCancelable(false)
        val window = mDialog.window
        val params = window!!.attributes
        // The width is the screen width minus 100 pixels, for example 1080 gives 980.
        params.width = screenWidth - 100
        window.attributes = params
        mDialog.show()
    }
}
