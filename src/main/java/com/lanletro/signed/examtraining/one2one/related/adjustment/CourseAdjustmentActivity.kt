/*
 * Lets a student apply to reschedule a lesson by entering a reason, picking a date, a period
 * (morning, afternoon or evening) and a time slot, then submitting through the presenter. Picking
 * a period makes the presenter query that period's time slots, and the time picker later reads
 * them back from the presenter. Each choice is kept in its view's tag, and toSave checks those
 * tags for null before it submits. When the submission succeeds, the screen posts a refresh event
 * and closes.
 */
package com.lanletro.signed.examtraining.one2one.related.adjustment

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.CourseLeaveRefresh
import com.lanletro.signed.R
import com.lanletro.signed.widget.SingleSelectWindow
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.activity_signed_course_adjustment.*
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import java.util.Calendar

/**
 *    desc   : 学生签到-申请调课
 */
class CourseAdjustmentActivity : BaseMvpActivity<CourseAdjustmentView, CourseAdjustmentPresenter>(), CourseAdjustmentView {

    companion object {

        /**
         * Puts apid in the extras under "JDID", which initView reads back into mAPID.
         */
        @JvmStatic
        fun start(context: Context, apid: String) {
            val intent = Intent(context, CourseAdjustmentActivity::class.java)
            intent.putExtra("JDID", apid)
            context.startActivity(intent)
        }
    }

    private val datePickerDialog by lazy {
        // The dialog opens on today's date. DatePickerDialog counts months from zero, but Joda's
        // monthOfYear starts at 1, so March (3) is passed as 2.
        val now = LocalDate.now()
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val c = Calendar.getInstance()
            c.set(year, month, dayOfMonth)
            val localDate = LocalDate.fromCalendarFields(c)
            txt_TKDATE.text = "$localDate"
            // The tag keeps the LocalDate itself, and toSave sends it through toString, which
            // gives the ISO yyyy-MM-dd form.
            txt_TKDATE.tag = localDate
        }, now.year, now.monthOfYear - 1, now.dayOfMonth)
    }

    private val SXWPopupWindow by lazy {
        SingleSelectWindow(this, listOf("上午", "下午", "晚间"), "",
            { it }, {
                // The time slots depend on the period, so choosing a period clears any time
                // already picked.
                txt_SQTKTIMEID.text = null
                txt_SQTKTIMEID.tag = null
                txt_SQSXW.text = it
                // The label maps to a code from 1 to 3. The when always yields an Int, so the tag
                // is never null here and the query below runs on every selection.
                txt_SQSXW.tag = when (it) {
                    "上午" -> 1
                    "下午" -> 2
                    "晚间" -> 3
                    else -> -1
                }
                if (txt_SQSXW.tag != null)
                    mPresenter?.queryTimeIdList(txt_SQSXW.tag.toString())
            }, ScreenUtils.getScreenWidth() - dp2px(55f))
    }

    var mAPID: String? = ""

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_course_adjustment
    }

    override fun createPresenter(): CourseAdjustmentPresenter {
        return CourseAdjustmentPresenter()
    }

    override fun useStatusBarColor(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // getStringExtra returns null when the extra is missing, and toSave then stops without a
        // message.
        mAPID = intent.getStringExtra("JDID")
        img_left.setOnClickListener { finish() }
        txt_cancel.setOnClickListener { finish() }
        txt_save.setOnClickListener { toSave() }
        txt_TKDATE.setOnClickListener {
            datePickerDialog.show()
        }
        txt_SQSXW.setOnClickListener {
            SXWPopupWindow.showAtLocationWithShadow(window.decorView, Gravity.CENTER, 0, 0)
        }
        txt_SQTKTIMEID.setOnClickListener {
            if (txt_SQSXW.tag == null) {
                ToastUtils.showShort("请先选择上下午")
                return@setOnClickListener
            }
            // A null or empty list, for example when the query has not returned yet, shows a toast
            // instead of an empty picker.
            if (mPresenter?.getTimeList(txt_SQSXW.tag.toString()).isNullOrEmpty()) {
                ToastUtils.showShort("没有查询到可供申请调课的时间")
                return@setOnClickListener
            }
            mPresenter?.getTimeList(txt_SQSXW.tag.toString())?.let { list ->
                val singleSelectWindow = SingleSelectWindow(this, list, "",
                    { it.NAME }, {
                        txt_SQTKTIMEID.text = it.NAME
                        // The tag keeps the slot id that is submitted, and the text shows only its
                        // NAME.
                        txt_SQTKTIMEID.tag = it.SQTKTIMEID
                    }, ScreenUtils.getScreenWidth() - dp2px(55f), if (list.size > 8) dp2px(327f) else ViewGroup.LayoutParams.WRAP_CONTENT)
                singleSelectWindow.showAtLocationWithShadow(window.decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    private fun toSave() {
        // The checks run in a fixed order: reason, date, period, time. Only the first missing
        // field is reported.
        if (edt_reason.text.isNullOrBlank()) {
            ToastUtils.showShort("调课原因不能为空")
            return
        }
        if (txt_TKDATE.tag == null) {
            ToastUtils.showShort("申请调课日期不能为空")
            return
        }
        if (txt_SQSXW.tag == null) {
            ToastUtils.showShort("申请上下午不能为空")
            return
        }
        if (txt_SQTKTIMEID.tag == null) {
            ToastUtils.showShort("申请调课时间不能为空")
            return
        }
        if (mAPID == null) {
            return
        }
        // Each tag is sent as a string: the ISO date, the period code "1" to "3", and the slot id.
        mPresenter?.getCourseAdjustment(mAPID!!, txt_TX1.text.toString(), txt_TX2.text.toString(), edt_reason.text.toString(), txt_TKDATE.tag.toString(), txt_SQSXW.tag.toString(), txt_SQTKTIMEID.tag.toString())
    }

    override fun adjustmentSuccess() {
        ToastUtils.showShort("提交成功")
        // Subscribers to CourseLeaveRefresh can reload their lists before this screen finishes.
        EventBus.getDefault().post(CourseLeaveRefresh())
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The keyboard is hidden on every touch-down, and the event is still passed on, so taps
        // keep working.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
