/*
 * Lets the user pick an exam subject and date, then saves them through `SubjectPresenter`, either
 * as a new record or as an update of the user's existing one. `initData` restores the last
 * subject, its id and the date from shared preferences. `initView` then requests the subject list,
 * and its reply fills `mOptionsItems`, caches the list under "subject_list", and sets `isUpdate`
 * and `stuSubjectId` when the user already has an exam subject. The two pickers report back
 * through `onSelectedSub` and `onSelectedDate`, which update the fields that `saveSelected` checks
 * and sends. A successful save posts an `ExamCountDownEvent` on EventBus and closes the screen.
 */
package com.lanletro.usercenter.ui.activity

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.ExamCountDownEvent
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.SubjectData
import com.lanletro.usercenter.data.SubjectDataBean
import com.lanletro.usercenter.presenter.SubjectPresenter
import com.lanletro.usercenter.presenter.view.SubjectView
import com.lanletro.usercenter.ui.widget.DatePickerView
import com.lanletro.usercenter.ui.widget.SubjectPickerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_exam_count_down.*
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar

class ExamCountDownActivity : BaseMvpActivity<SubjectView, SubjectPresenter>(),
    DatePickerView.OnSelectedListener, SubjectPickerView.OnSelectedListener, SubjectView {


    private lateinit var datePickerView: DatePickerView
    private lateinit var subPickerView: SubjectPickerView
    /**
     * 0 means no subject has been chosen, and `saveSelected` refuses to save while it is 0.
     */
    private var mSubjectId = 0
    private var mYear: Int = 0//选择的年
    /**
     * Kept 1-based, so January is 1, which is the form passed to the date picker and written into
     * the saved date string.
     */
    private var mMonth: Int = 0//选择的月
    private var mDay: Int = 0//选择的日
    /**
     * Name of the stored subject, used to preselect its position in the subject picker.
     */
    private var mSubject = ""
    private var mOptionsItems: List<SubjectData> = emptyList()
    /**
     * Becomes true once the server reports an existing exam subject, after which saving updates
     * record `stuSubjectId` instead of adding a new one.
     */
    private var isUpdate = false
    private var stuSubjectId = 0
    override fun attachLayoutRes() = R.layout.activity_exam_count_down

    override fun createPresenter() = SubjectPresenter()

    override fun initView() {
        super.initView()
        initData()
        fl_title.onRightClick {
            saveSelected()
        }
        // The reply arrives in `getNewSubjectListSuccess` or `getNewSubjectListError`.
        mPresenter?.getNewSubjectList()
        datePickerView = DatePickerView(this)
        datePickerView.setSelectedListener(this)
        subPickerView = SubjectPickerView(this)
        subPickerView.setSelectedListener(this)
        testSubjects.setOnClickListener { showSubjectDialog() }
        examDate.setOnClickListener { showDataDialog() }
    }

    private fun initData() {

        mSubjectId = spUtil().getInt("subject_id", 0)
        mSubject = spUtil().getString("subject")
        val storedExamDate = spUtil().getString("ready_date")
        // Restores the fields only when both a subject and a date were stored; otherwise year,
        // month and day stay 0 and saving stays blocked until a date is picked.
        if (mSubject.isNotEmpty() && storedExamDate.isNotEmpty()) {
            mYear = TimeUtils.getValueByCalendarField(storedExamDate, Calendar.YEAR)
            // `Calendar.MONTH` is zero-based, so a stored March date yields 2 and is kept as 3.
            mMonth = TimeUtils.getValueByCalendarField(storedExamDate, Calendar.MONTH) + 1
            mDay = TimeUtils.getValueByCalendarField(storedExamDate, Calendar.DAY_OF_MONTH)
            testSubjects.setRightText(mSubject)
            val simpleDateFormat =
                SimpleDateFormat("yyyy-MM-dd")
            // Reformats the stored date-time into a date-only string for display.
            val examDateText = simpleDateFormat.format(TimeUtils.string2Date(storedExamDate))
            examDate.setRightText(examDateText)
        }
    }

    override fun getSubjectListSuccess(list: List<SubjectData>) {
        mOptionsItems = list
        // Cached so that `getError` has a list to fall back on.
        spUtil().put("subject_list", GsonUtils.toJson(list))
    }

    /**
     * Loads the list cached by the last success and leaves `mOptionsItems` unchanged when nothing
     * is cached.
     */
    override fun getError() {
        val jsonList = spUtil().getString("subject_list")
        val type = object : TypeToken<List<SubjectData>>() {}.type
        if (!jsonList.isNullOrEmpty()) {
            mOptionsItems = GsonUtils.fromJson<List<SubjectData>>(jsonList, type)
        }
    }

    /**
     * 选择科目类型
     */

    private fun showSubjectDialog() {
        // Defaults to 0, so the picker opens on the first subject when no name matches; if several
        // names match, the last one wins.
        var index = 0
        val list = mutableListOf<String>()
        for (i in mOptionsItems.indices) {
            if (mSubject == mOptionsItems[i].subjectName) {
                index = i
            }
            list.add(mOptionsItems[i].subjectName)
        }
        // List positions match `mOptionsItems`, which `onSelectedSub` relies on to map the chosen
        // index back to a subject.
        subPickerView.showDialog(this, list, index)
    }

    /**
     * 选择日期类型
     */
    private fun showDataDialog() {
        datePickerView.showDataDialog(this, mYear, mMonth, mDay)
    }


    override fun onSelectedDate(year: Int, month: Int, days: Int, strSelected: String) {
        mYear = year
        mMonth = month
        mDay = days
        examDate.setRightText(strSelected)
    }

    /**
     * 选择科目类型确定
     */
    override fun onSelectedSub(selectedIndex: Int) {
        // The id is written to preferences straight away, before any save succeeds.
        mSubjectId = mOptionsItems[selectedIndex].subjectTypeID.toInt()
        spUtil().put("subject_id", mSubjectId)
        testSubjects.setRightText(mOptionsItems[selectedIndex].subjectName)
    }

    private fun saveSelected() {
        if (mSubjectId == 0) {
            ToastUtils.showShort("请选择考试的科目")
            return
        }
        if (mYear == 0 || mMonth == 0 || mDay == 0) {
            ToastUtils.showShort("请选择考试的时间")
            return
        }
        showLoadingDialog()
        if (isUpdate) {
            // Month and day are not zero-padded, so month 3 and day 5 appear as "-3-5" in the sent
            // string.
            mPresenter?.updateSubAndDate(mSubjectId, "$mYear-$mMonth-$mDay 00:00:00", stuSubjectId)
        } else {
            mPresenter?.addSubAndDate(mSubjectId, "$mYear-$mMonth-$mDay 00:00:00")
        }
    }


    override fun getNewSubjectListSuccess(subjectDataBean: SubjectDataBean) {

        // The list is replaced and cached only when the reply has one, so an empty reply keeps the
        // previous list.
        if (!subjectDataBean.examSubjectType.isNullOrEmpty()) {
            mOptionsItems = subjectDataBean.examSubjectType
            spUtil().put("subject_list", GsonUtils.toJson(subjectDataBean.examSubjectType))
        }
        if (!subjectDataBean.userExamSubjects.isNullOrEmpty()) {
            isUpdate = true
            // Only the first existing record's id is used as the update target.
            stuSubjectId = subjectDataBean.userExamSubjects[0].id.toInt()

        }

    }

    override fun getNewSubjectListError() {
        ToastUtils.showShort("查询失败，请重试")
    }

    override fun saveNewSubjectSuccess(status: Int) {
        LogUtils.e("saveNewSubjectSuccess="+status)
        dismissLoadingDialog()
        ToastUtils.showShort("保存成功")
        // Tells subscribers that the exam subject or date has changed.
        EventBus.getDefault().post(ExamCountDownEvent())
        finish()
    }

    override fun saveNewSubjectError() {
        dismissLoadingDialog()
        ToastUtils.showShort("保存失败，请重试")
    }

    override fun updateSubjectSuccess(data: Int) {
        LogUtils.e("updateSubjectSuccess="+data)
        dismissLoadingDialog()
        // A result above 0 counts as success; otherwise a failure toast is shown and the screen
        // stays open.
        if(data>0){
            ToastUtils.showShort("修改成功")
            EventBus.getDefault().post(ExamCountDownEvent())
            finish()
        }else{
            ToastUtils.showShort("修改失败")
        }
    }

    override fun updateSubjectError() {
        dismissLoadingDialog()
        ToastUtils.showShort("修改失败，请重试")
    }


}
