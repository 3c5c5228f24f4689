/*
 * Form screen for recommending a family member. The user enters a name, a phone number and/or a
 * WeChat or QQ id, a relationship and a note, then submits through the presenter. Text watchers
 * enforce length limits by cutting the input back, and leaving the phone field starts a presenter
 * lookup whose answer arrives in ifHasStudentSuccess. The relationship is picked in a
 * RecommendFamilyDialog that writes back through callbackData. The contact type is toggled in a
 * ChoiceWXQQDialog that changes the tv_wx label, which later decides the prefix on the submitted
 * id.
 */
package com.lanletro.usercenter.ui.recommend

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.RegexUtil
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.InsertStudentBean
import com.lanletro.usercenter.ui.widget.ChoiceWXQQDialog
import com.lanletro.usercenter.ui.widget.RecommendFamilyDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Acts as its own view, click listener and dialog callback, so the presenter and
 * RecommendFamilyDialog both report straight into this instance.
 */
class RecommendFamilyFragment : BaseLazyMVPFragment<IRecommendFamilyView, RecommendFamilyPresenter>(),
    IRecommendFamilyView, View.OnClickListener, RecommendFamilyDialog.CallbackRecommendFamily {

    /**
     * Set true when the phone lookup reports isStu 1, and false for any other result or after an
     * invalid number.
     */
    var ifRecommend = false//判断是否已经绑定学管师
    /**
     * Created on the first tap of tv_guanxi, after which later taps show the same instance again.
     */
    private var mDialog: RecommendFamilyDialog? = null
    /**
     * Replaced by a new Dialog on each showToastMsg call; it is lateinit, so it must not be
     * touched before the first such call.
     */
    private lateinit var mToastDialog: Dialog
    /**
     * Cached in initView and used to size the result dialog 100 narrower than this width.
     */
    var screenWidth = 0

    companion object {
        fun newInstance(): RecommendFamilyFragment {
            return RecommendFamilyFragment()
        }
    }

    override fun createPresenter(): RecommendFamilyPresenter {
        return RecommendFamilyPresenter()

    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_recommend_family
    }


    /**
     * Reads every view through requireView(), so it relies on the fragment's view already existing
     * when this runs.
     */
    override fun initView(view: View) {
        screenWidth = CommonUtil.screenWidth()
        requireView().findViewById<TextView>(R.id.tv_guanxi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_wx).setOnClickListener(this)

        //姓名最多十二位
        requireView().findViewById<EditText>(R.id.et_stu_name)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // For example, pasting 15 characters keeps the first 12 and moves the cursor to
                // the end; setText fires this watcher again with 12 characters, which passes the
                // check and stops the recursion.
                override fun afterTextChanged(s: Editable) {
                    if (s.toString().length > 12) {
                        val str1 = s.toString().substring(0, 12)
                        requireView().findViewById<EditText>(R.id.et_stu_name).setText(str1)
                        requireView().findViewById<EditText>(R.id.et_stu_name)
                            .setSelection(str1.length);
                    }
                }
            })

        //微信号最多21位
        requireView().findViewById<EditText>(R.id.et_wx).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Same cut-back as the name field but at 21 characters; the re-entry caused by setText
            // ends the same way.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length > 21) {
                    val str1 = s.toString().substring(0, 21)
                    requireView().findViewById<EditText>(R.id.et_wx).setText(str1)
                    requireView().findViewById<EditText>(R.id.et_wx).setSelection(str1.length);
                }
            }
        })

        //监听手机号
        requireView().findViewById<EditText>(R.id.et_stu_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Checks the raw length but cuts the trimmed text, so surrounding spaces are dropped
            // before the first 11 characters are taken.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 11) {
                    val str1 = s.toString().trim().take(11)
                    requireView().findViewById<EditText>(R.id.et_stu_phone)
                        .setText(str1)
                    requireView().findViewById<EditText>(R.id.et_stu_phone).setSelection(str1.length);
                }
            }
        })

        //焦点改变
        requireView().findViewById<EditText>(R.id.et_stu_phone)
            .setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    requireView().findViewById<EditText>(R.id.et_stu_phone)
                        .setTextColor(resources.getColor(R.color.alpha_shadow_color))
                } else {
                    // The lookup runs only when focus leaves with a number that
                    // RegexUtil.isMobileExact accepts; its answer arrives later in
                    // ifHasStudentSuccess.
                    val stuPhone = requireView().findViewById<EditText>(R.id.et_stu_phone).text.toString().trim()
                    if (RegexUtil.isMobileExact(stuPhone)) {
                        mPresenter?.studentSelect(stuPhone)
                        requireView().findViewById<EditText>(R.id.et_stu_phone)
                            .setTextColor(resources.getColor(R.color.alpha_shadow_color))
                    } else if (stuPhone.isEmpty()) {
                        ifRecommend = false
                    } else {
                        // An invalid number is cleared and the flag reset, so a bad entry does not
                        // stay in the field after focus leaves.
                        ifRecommend = false
                        requireView().findViewById<EditText>(R.id.et_stu_phone).setText("")
                        setAlertTishi("请输入11位手机号")
                    }
                }
            }
    }

    override fun realLoad() {
        LogUtils.e("realLoad()")
    }

    /**
     * Dispatches by comparing the clicked view with fresh lookups of the three views registered in
     * initView.
     */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<TextView>(R.id.tv_guanxi)) {
            if (mDialog == null) {
                mDialog = RecommendFamilyDialog(mActivity, this)
            }
            mDialog?.show()
        } else if (v == requireView().findViewById<TextView>(R.id.tv_submit)) {
            // Checks run in order and stop at the first failure: the name, then at least one of
            // phone or id, then the phone format if a phone is given, then the relationship.
            if (requireView().findViewById<EditText>(R.id.et_stu_name).text.toString().trim().isEmpty()) {
                ToastUtils.showShort("家人姓名不能为空")
            } else if (requireView().findViewById<EditText>(R.id.et_stu_phone).text.toString().trim().isEmpty()
                && requireView().findViewById<EditText>(R.id.et_wx).text.toString().trim().isEmpty()
            ) {
                // For example, an empty phone with a filled id passes this check and the next one,
                // because the format check applies only to a non-empty phone.
                ToastUtils.showShort("请输入11位手机号码或者微信号/QQ")
            } else if (requireView().findViewById<EditText>(R.id.et_stu_phone).text.toString().trim().isNotEmpty()
                && !RegexUtil.isMobileExact(requireView().findViewById<EditText>(R.id.et_stu_phone).text.toString().trim())
            ) {
                ToastUtils.showShort("请输入11位手机号码")
            } else if (requireView().findViewById<TextView>(R.id.tv_guanxi).text.toString().trim().isEmpty()) {
                ToastUtils.showShort("请选择和被推荐人的关系")
            } else {
                // Any label containing 微信 gives the wechat: prefix and anything else gives qq:, so
                // a QQ label with id 12345 sends "qq: 12345".
                val wxQQ = if (requireView().findViewById<TextView>(R.id.tv_wx).text.toString().contains("微信")) "wechat: " else "qq: "
                // Arguments are the name, the phone (possibly empty when only an id was given),
                // the relationship, the note from et_evaluate, and then the prefixed id.
                mPresenter?.submitFamilyInfo(
                    requireView().findViewById<EditText>(R.id.et_stu_name).text.toString().trim(),
                    requireView().findViewById<EditText>(R.id.et_stu_phone).text.toString().trim(),
                    requireView().findViewById<TextView>(R.id.tv_guanxi).text.toString().trim(),
                    requireView().findViewById<EditText>(R.id.et_evaluate).text.toString().trim(),
                    "$wxQQ" + requireView().findViewById<EditText>(R.id.et_wx).text.toString().trim()
                )
            }
        } else if (v == requireView().findViewById<TextView>(R.id.tv_wx)) {
            choiceWXQQ()
        }
    }

    /**
     * Pre-selects the current choice (0 for WeChat, 1 for QQ); each option rewrites the label and
     * hint, and onClick later reads that label to pick the prefix.
     */
    fun choiceWXQQ() {
        val dialog = ChoiceWXQQDialog(mActivity, R.style.ChoiceWXQQDialog)
        if (requireView().findViewById<TextView>(R.id.tv_wx).text.toString().contains("微信")) {
            dialog.setSelect(0)
        } else {
            dialog.setSelect(1)
        }
        dialog.setLLWxOnclickListener {
            requireView().findViewById<TextView>(R.id.tv_wx).text = "微信"
            requireView().findViewById<EditText>(R.id.et_wx).hint = "请输入微信号"
            dialog.dismiss()
        }
        dialog.setLLQqOnclickListener {
            requireView().findViewById<TextView>(R.id.tv_wx).text = "QQ"
            requireView().findViewById<EditText>(R.id.et_wx).hint = "请输入QQ号"
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * isStu 1 means the number already has a student, so the field is cleared and the server
     * message is shown; any other value only clears the flag.
     */
    override fun ifHasStudentSuccess(isStu: Int, msg: String) {
        when (isStu) {
            1 -> {
                ifRecommend = true
                requireView().findViewById<EditText>(R.id.et_stu_phone).setText("")
                setAlertTishi(msg)
            }
            else -> {
                ifRecommend = false
            }
        }
    }

    /**
     * A dismissible alert with one button, used both for a rejected number and for the lookup's
     * server message.
     */
    private fun setAlertTishi(tishi: String) {
        val alertDialog: AlertDialog = AlertDialog.Builder(mActivity)
            .setTitle("提示")
            .setMessage(tishi)
            .setNegativeButton("确定") { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            }.create() //创建AlertDialog对象
        alertDialog.setCancelable(true)
        alertDialog.show() //显示Dialog
    }

    override fun ifHasStudentError() {
        ToastUtils.showShort("ifHasStudentError()")
    }

    /**
     * A non-null INSERT_STUDENT counts as success: msg is shown (or a default text if msg is
     * empty) and dismissing closes the activity; otherwise msg is shown and the screen stays open.
     */
    override fun getFamilySuccess(insertStudentBean: InsertStudentBean?, msg: String) {
        insertStudentBean?.INSERT_STUDENT?.let {
            showToastMsg(if (msg.isNotEmpty()) msg else "录入成功！您推荐的学员稍后会有老师跟踪", true)
        } ?: run {
            showToastMsg(msg, false)
        }
    }

    /**
     * The msg argument is not shown; the same fixed text appears for every failure.
     */
    override fun getFamilyError(msg: String) {
        ToastUtils.showShort("邀请失败，请联系老师")
    }

    /**
     * Called by RecommendFamilyDialog with the chosen relationship; filling tv_guanxi is what lets
     * the relationship check in onClick pass.
     */
    override fun callbackData(dataStr: String) {
        requireView().findViewById<TextView>(R.id.tv_guanxi).text = dataStr
    }

    /**
     * Builds a non-cancelable dialog on each call, so tv_cancel is the only way to dismiss it;
     * when isClose is true, that button also finishes the host activity.
     */
    fun showToastMsg(msg: String, isClose: Boolean) {
        mToastDialog = Dialog(mActivity, R.style.DialogStyle)
        val factory = LayoutInflater.from(mActivity)
        val view = factory.inflate(R.layout.dialog_recomment_stu_toast, null)
        view.findViewById<TextView>(R.id.tv_text).text = msg
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mToastDialog.dismiss()
            if (isClose) activity?.finish()
        }
        mToastDialog.setContentView(view);
        mToastDialog.setCancelable(false)
        // The width is screenWidth minus 100, so a width of 1080 gives a 980-wide dialog.
        val layoutParams = mToastDialog.window!!.attributes
        layoutParams.width = screenWidth - 100
        mToastDialog.window!!.attributes = layoutParams
        mToastDialog.show()
    }

}
