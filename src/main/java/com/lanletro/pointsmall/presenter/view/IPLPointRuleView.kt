/*
 * Receives point rules from PLPointRulePresenter, which picks one method per point type and
 * classify id. Every argument is nullable because the response rows may be absent, and the sign-in
 * rule gets only the first row.
 */
package com.lanletro.pointsmall.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.pointsmall.data.RuleItemData

interface IPLPointRuleView : BaseView {

    //签到规则
    fun getRuleSignRemarkSuc(ruleItemData: RuleItemData?)

    //新手任务
    fun getRuleNewTaskSuc(ruleList: List<RuleItemData>?)

    //课程规则
    fun getRuleCourseSuc(ruleList: List<RuleItemData>?)

    //公开课规则
    fun getRulePublicCourseSuc(ruleList: List<RuleItemData>?)

    //阶段里程碑规则
    fun getRulePhaseMilestoneSuc(ruleList: List<RuleItemData>?)

    //成果里程碑规则
    fun getRuleResultMilestoneSuc(ruleList: List<RuleItemData>?)

    //分享规则
    fun getRuleShareSuc(ruleList: List<RuleItemData>?)
}
