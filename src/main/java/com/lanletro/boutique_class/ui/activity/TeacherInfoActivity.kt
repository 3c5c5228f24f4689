/*
 * Shows one teacher's profile: the teacher id from the intent is sent to the presenter, and the
 * presenter's callbacks fill in the name, profile, avatar, tags and up to two recommended courses.
 * The presenter fetches the data, and the activity only reacts to getDetailSuccess or
 * getDetailError. The WeChat QR code and phone stored on success are later passed to a dialog when
 * the follow button is tapped. Tapping a recommended course asks the presenter for that course's
 * type, and getCourseTypeSuccess then routes to the matching course screen.
 */
package com.lanletro.boutique_class.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.CircleImageView
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.ext.statusLightModel
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.baselibrary.widgets.TeacherDialog
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.RecommendCourseBean
import com.lanletro.boutique_class.bean.RecommendTeacherCourseBean
import com.lanletro.boutique_class.presenter.TeacherDetailPresenter
import com.lanletro.boutique_class.presenter.view.TeacherDetailView
import com.lanletro.boutique_class.ui.adapter.BoutiqueRecommendCourseAdapter
import com.lanletro.boutique_class.widget.TagLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

class TeacherInfoActivity : BaseMvpActivity<TeacherDetailView, TeacherDetailPresenter>(),TeacherDetailView{

    private var mTeacherDialog: TeacherDialog? = null
    /**
     * The adapter is given this list, and getDetailSuccess refills it in place and then calls
     * notifyDataSetChanged.
     */
    var mRecommendCourseList = mutableListOf<RecommendCourseBean>()
    var mRecommendAdapter = BoutiqueRecommendCourseAdapter(this, mRecommendCourseList)
    /**
     * Both fields stay empty until a detail loads successfully; showTeacherDialog reads them and
     * turns a null QR code into an empty string.
     */
    var teacherQRCode:String? = ""
    var teacherPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar()
        statusLightModel()
    }

    override fun attachLayoutRes() = R.layout.activity_teacher_info

    override fun createPresenter() = TeacherDetailPresenter()

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvRecommend).let {
            it.layoutManager = GridLayoutManager(it.context, 2)
            it.adapter = mRecommendAdapter
        }
        // The position is used as an index into mRecommendCourseList, so that list must stay in
        // step with the adapter's items.
        mRecommendAdapter.setOnItemClickListener { _, _, position ->
            mPresenter?.getCourseType(mRecommendCourseList[position].COURSEID)
        }

        //加载老师详情并绑定事件监听
        val teacherId = intent.getStringExtra("teacherId")?:""
        // A missing "teacherId" extra becomes an empty string, and the request is still sent with
        // it.
        mPresenter?.getTeacherDetail(teacherId)
        initListener(teacherId)
    }

    override fun useStatusBarColor() = false

    private fun initListener(teacherId: String) {
        // Refreshing sends the same id again; each success rebinds the whole screen.
        findViewById<TextView>(R.id.tvChange).setOnClickListener {
            mPresenter?.getTeacherDetail(teacherId)
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvFocusOn).setOnClickListener {
            showTeacherDialog()
        }

    }

    //老师详情
    override fun getDetailSuccess(bean: RecommendTeacherCourseBean?) {
        // Teacher fields are bound only when both bean and teacherInfo are present; the
        // recommendation and tag sections below check their own conditions separately.
        if(bean != null && bean.teacherInfo != null){
            findViewById<TextView>(R.id.tvTeacherName).text = bean.teacherInfo.NAME
            findViewById<TextView>(R.id.tvTeacherOutName).text = bean.teacherInfo.OUT_NAME?:""
            findViewById<TextView>(R.id.tvTeacherProfile).text = bean.teacherInfo.PROFILE?:"暂无老师介绍"

            // A null or empty avatar URL leaves the image view as it is.
            if(bean.teacherInfo.HEAD_PORTRAIT!= null && bean.teacherInfo.HEAD_PORTRAIT.length>0){
                findViewById<CircleImageView>(R.id.ivAvatar).loadImageForth(bean.teacherInfo.HEAD_PORTRAIT,R.drawable.login_defualt_avatar,false,R.drawable.login_defualt_avatar)
            }
            teacherQRCode = bean.teacherInfo.PRIVATE_WECHAT_QRCODE
            teacherPhone = bean.teacherInfo.USER_PHONE?:""

            // The follow button is hidden unless both the QR code and the phone are non-empty.
            if (teacherQRCode == null || teacherQRCode!!.isEmpty()){   //不显示关注按钮
                findViewById<TextView>(R.id.tvFocusOn).visibility = View.GONE
            }else{
                //老师没有电话
                if(teacherPhone.isEmpty()){
                    findViewById<TextView>(R.id.tvFocusOn).visibility = View.GONE
                }
            }

        }

        //推荐课程
        if(bean == null ||  bean.recommendedLesson.isEmpty() ){
            // The whole recommendation section is hidden when no bean arrives or it has no
            // lessons.
            findViewById<RelativeLayout>(R.id.llRecommend).visibility = View.GONE
        }else if( !bean.recommendedLesson.isEmpty() ){
            mRecommendCourseList.clear()
            // Only the first two lessons are kept; for example, five lessons leave items 0 and 1,
            // which fill one row of the two-column grid.
            if(bean.recommendedLesson.size>2){
                mRecommendCourseList.addAll(bean.recommendedLesson.subList(0,2))
            }else{
                mRecommendCourseList.addAll(bean.recommendedLesson)
            }
            mRecommendAdapter.notifyDataSetChanged()
        }

        //老师标签
        if(bean != null && bean.teacherInfo != null && bean.teacherInfo.TAG!=null && bean.teacherInfo.TAG.isNotEmpty()){
            // Old tags are cleared first so that a refresh does not add them twice.
            findViewById<TagLayout>(R.id.tagLayout).removeAllViews()
            for (i in bean.teacherInfo.TAG.indices) {
                val addText = TextView(this)
                addText.background =
                    resources.getDrawable(R.drawable.bg_teacher_tag)

                addText.setTextColor(ColorUtils.string2Int("#B5834F"))
                addText.text = bean.teacherInfo.TAG[i]
                addText.setPadding(15, 5, 15, 5)
                // measure(0, 0) measures the TextView without size limits, so its natural size
                // plus padding becomes the fixed width and height of its layout params.
                addText.measure(0, 0)
                val lay: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    addText.measuredWidth,
                    addText.measuredHeight
                )
                lay.setMargins(5, 5, 5, 5)
                addText.layoutParams = lay
                findViewById<TagLayout>(R.id.tagLayout).addView(addText)
            }
        }

    }

    private fun showTeacherDialog() {
        // The dialog is created once and reused on later taps.
        if (mTeacherDialog == null) {
            mTeacherDialog = TeacherDialog(this)
        }
        mTeacherDialog?.showWithWeChat(
            teacherQRCode?:"",
            teacherPhone
            )
    }

    override fun getDetailError() {
        ToastUtils.showLong("获取老师详情失败")
    }


    override fun getCourseTypeError() {
        ToastUtils.showLong("获取课程类型失败")
    }


    override fun getCourseTypeSuccess(courseType: Int,mainId: Int) {
        // Types 3, 4 and 5 go through the router to the normal, meal and series course paths; type
        // 6 opens BoutiqueCourseDetailActivity; any other type only shows a toast saying the start
        // time is undecided.
        when(courseType){
            3->{
                go2Other("normal_course",mainId)
            }
            4->{
                go2Other("meal_course",mainId)
            }
            5->{
                go2Other("series_course",mainId)
            }
            6->{
                val intent = Intent(this, BoutiqueCourseDetailActivity::class.java)
                intent.putExtra("courseId", mainId.toString())
                startActivity(intent)
            }else->{
                ToastUtils.showLong("该课程开课时间待定，请联系客服或助教老师。")
            }
        }
    }

    private fun go2Other(path: String, mainId: Int) {
        // The route is host "course" plus the given path, with mainId passed as the int extra
        // "id".
        Router.with(this)
            .host("course")
            .path(path)
            .putInt("id", mainId)
            .forward()
    }

}
