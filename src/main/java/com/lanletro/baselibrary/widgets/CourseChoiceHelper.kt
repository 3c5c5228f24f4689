/*
 * Shows a bottom sheet of four choices and forwards the evaluate, share and kuaifu picks to one
 * OnChoiceSelectListener. The sheet is built on the first showChoice and reused afterwards, and
 * the helper handles every click itself, closing the sheet after each one.
 */
package com.lanletro.baselibrary.widgets

import android.app.Activity
import android.view.View
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.onClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.ref.WeakReference

/**
 * Description : 课程详情更多的条目,抽出公共过类
 */
class CourseChoiceHelper(val activity: Activity) : View.OnClickListener {

    private var mChoiceDialog: BottomSheetDialog? = null //条目选择
    private var mChoiceListener: OnChoiceSelectListener? = null

    /**
     * The sheet is built from this weak reference; if the activity has been collected before the
     * first showChoice, nothing is shown.
     */
    private val mActivityRef = WeakReference<Activity>(activity)

    fun showChoice() {
        if (mChoiceDialog == null) {
            if (mActivityRef.get() == null) {
                return
            }
            val inflate = View.inflate(mActivityRef.get(), R.layout.layout_course_choice, null)
            val tvChoiceEvaluate = inflate.findViewById<View>(R.id.ll_choice_evaluate)
            tvChoiceEvaluate.onClick(this)
            val tvChoiceShare = inflate.findViewById<View>(R.id.ll_choice_share)
            tvChoiceShare.onClick(this)
            val tvChoiceKuaifu = inflate.findViewById<View>(R.id.ll_choice_kuaifu)
            tvChoiceKuaifu.onClick(this)
            val tvChoiceCancel = inflate.findViewById<View>(R.id.tv_choice_cancel)
            tvChoiceCancel.onClick(this)

            mChoiceDialog = BottomSheetDialog(mActivityRef.get() as Activity, R.style.BottomEnterDialogStyle)
            mChoiceDialog?.setContentView(inflate)
        }
        mChoiceDialog?.show()
    }

    override fun onClick(v: View) {
        // The cancel row matches no branch, and with no listener set every branch does nothing;
        // either way the sheet is still dismissed below.
        when (v.id) {
            R.id.ll_choice_evaluate -> mChoiceListener?.onEvaluateSelected()
            R.id.ll_choice_share -> mChoiceListener?.onShareSelected()
            R.id.ll_choice_kuaifu -> mChoiceListener?.onKuaiFuSelected()
        }
        mChoiceDialog?.dismiss()
    }

    fun setOnChoiceSelectListener(listener: OnChoiceSelectListener) {
        mChoiceListener = listener
    }
}
