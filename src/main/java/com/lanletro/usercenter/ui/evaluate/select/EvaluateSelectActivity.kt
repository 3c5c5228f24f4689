/*
 * Shows the details of one evaluation. The caller passes an id as a string extra, and initView
 * parses it and asks the presenter to load it. The presenter then calls back with either a list or
 * an error, and that callback decides whether the content, empty or error status is shown.
 */
package com.lanletro.usercenter.ui.evaluate.select

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.usercenter.R
import com.lanletro.usercenter.data.EvaluateSelectBean
import kotlinx.android.synthetic.main.activity_evaluate_select.*

class EvaluateSelectActivity : BaseMvpActivity<IEvaluateSelectView, EvaluateSelectPresenter>(),IEvaluateSelectView{


    private var mEvaluateSelectAdapter:EvaluateSelectAdapter?=null

    private val mEvaluateSelectList=mutableListOf<EvaluateSelectBean>()
    companion object {

        // Puts the evaluation id under EVALUATEID, the same key initView reads back, so both sides
        // must keep using this constant.
        fun sentIntent(context:Context,evaluateId:String){

            val intent=Intent()
            intent.putExtra(EVALUATEID,evaluateId)
            intent.setClass(context,EvaluateSelectActivity::class.java)
            context.startActivity(intent)

        }
        const val EVALUATEID="evaluationID"
    }

    override fun createPresenter(): EvaluateSelectPresenter = EvaluateSelectPresenter()

    override fun attachLayoutRes(): Int =R.layout.activity_evaluate_select

    override fun initView() {
        super.initView()

        switchLoadingStatus()

        val evaluateId=intent.getStringExtra(EVALUATEID)

        // A missing extra falls back to id 0; otherwise the string is parsed with toInt, so "12"
        // requests evaluation 12.
        mPresenter?.getSelectInfo(evaluateId?.toInt()?:0)
    }


    override fun getEvaluateSelectSuccess(datas:List<EvaluateSelectBean>){

            // An empty result shows the empty status and returns before the list, adapter or
            // suggestion text are touched.
            if (datas.isEmpty()){
                switchEmptyStatus()
                return
            }

            switchContentStatus()

            mEvaluateSelectList.addAll(datas)

            recyclerView.layoutManager=LinearLayoutManager(this)

            mEvaluateSelectAdapter=EvaluateSelectAdapter(this,mEvaluateSelectList)

            recyclerView.adapter=mEvaluateSelectAdapter

            // Only the first item's SUGGEST fills the suggestion text; the empty check above
            // guarantees index 0 exists.
            tv_suggest.text=datas[0].SUGGEST
    }

    // Any failure reported by the presenter lands here and swaps in the error status.
    override fun getEvaluateSelectError(){

            switchErrorStatus()

    }



}
