/*
 * Lets a user submit a leave request for an item whose id arrives in the launching intent. On view
 * setup it reads the id and asks the presenter for tips. When the tips arrive, the value is shown
 * and also stored in the text view's tag, which saving then depends on. Saving needs a non-blank
 * reason and a loaded tag, then passes both with the id to the presenter. On success it posts a
 * refresh event and closes, and any touch-down hides a visible soft keyboard.
 */
package com.lanletro.signed.examtraining.one2one.related.leave

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.signed.CourseLeaveRefresh
import com.lanletro.signed.CourseLeaveTipsBean
import com.lanletro.signed.R
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_signed_course_leave.*
import org.greenrobot.eventbus.EventBus

class CourseLeaveActivity : BaseMvpActivity<CourseLeaveView, CourseLeavePresenter>(), CourseLeaveView {

    var mAPID: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context, apid: String) {
            val intent = Intent(context, CourseLeaveActivity::class.java)
            // The key "JDID" must match the one read in initView, or mAPID ends up null and
            // neither the tips query nor saving runs.
            intent.putExtra("JDID", apid)
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_course_leave
    }

    override fun createPresenter(): CourseLeavePresenter {
        return CourseLeavePresenter()
    }

    override fun initView() {
        super.initView()
        img_left.setOnClickListener {
            finish()
        }

        txt_cancel.setOnClickListener {
            finish()
        }

        txt_save.setOnClickListener {
            toSave()
        }

        // Read before toQueryTips because that call uses mAPID; getStringExtra returns null when
        // the extra is absent.
        mAPID = intent.getStringExtra("JDID")

        toQueryTips()
    }

    private fun toSave() {
        if (edt_reason.text.isNullOrBlank()) {
            ToastUtils.showShort("请假原因不能为空")
            return
        }

        // The tips value is kept in the tag once it has been loaded
        if (txt_MONTHQJNUM.tag == null) {
            ToastUtils.showShort("请假提示不能为空")
            return
        }

        // With a null id, save does nothing and shows no message; the tag holds whatever showTips
        // stored.
        mAPID?.let {
            mPresenter?.getCourseLeave(it, txt_MONTHQJNUM.tag as String, edt_reason.text.toString())
        }
    }

    private fun toQueryTips() {
        mAPID?.let {
            mPresenter?.getCourseLeaveTips(it)
        }
    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        // Re-runs the tips query, since a failed query leaves the page in error status.
        toQueryTips()
    }

    override fun showTips(tips: CourseLeaveTipsBean) {
        txt_MONTHQJNUM.text = "提示：${tips.MONTHQJNUM}"
        // The tag keeps the raw value apart from the prefixed display text, so toSave can send it
        // and can tell whether tips have loaded.
        txt_MONTHQJNUM.tag = tips.MONTHQJNUM
    }

    override fun leaveSuccess() {
        ToastUtils.showShort("提交成功")
        // Posted before finish so subscribers to CourseLeaveRefresh can reload after a successful
        // submit.
        EventBus.getDefault().post(CourseLeaveRefresh())
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Acting only on ACTION_DOWN hides the keyboard once per gesture, and the event is still
        // passed on, so taps keep working.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun useStatusBarColor(): Boolean {
        return false
    }
}
