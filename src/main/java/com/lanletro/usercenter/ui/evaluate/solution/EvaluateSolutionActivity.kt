/*
 * Loads a student evaluation's solution by the intent's "id" extra through the presenter, then
 * shows content, empty or error state according to which view callback arrives.
 */
package com.lanletro.usercenter.ui.evaluate.solution

import android.widget.TextView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.EvaluateSolutionBean

/**
 * 学员测评解决方案
 */
class EvaluateSolutionActivity : BaseMvpActivity<IEvaluateSolutionView, EvaluateSolutionPresenter>(),
    IEvaluateSolutionView {

    override fun attachLayoutRes() = R.layout.activity_evaluate_solution

    override fun createPresenter() = EvaluateSolutionPresenter()

    override fun initView() {
        super.initView()
        // Loading state shows until one of the two callbacks below replaces it.
        switchLoadingStatus()
        val id = intent.getStringExtra("id")
        // A missing extra requests id 0.
        mPresenter?.getSolutionInfo(if (id == null) 0 else id.toInt())
    }

    override fun getSolutionSuccess(datas: MutableList<EvaluateSolutionBean>) {
        if(datas.isEmpty()){
            switchEmptyStatus()
        }else{
            switchContentStatus()
            // Only the first record is shown; any others are ignored.
            findViewById<TextView>(R.id.tv_name).text="学员评价解决人：${datas[0].TEACHER_NAME}"
            findViewById<TextView>(R.id.tv_solution).text = datas[0].SOLUTION
            findViewById<TextView>(R.id.tv_date).text = datas[0].SOLVE_DATE
        }
    }

    override fun getSolutionError() {
        switchErrorStatus()
    }

}
