/*
 * Callback that hands a view the result of a share-skills load as a list of strings.
 */
package com.lanletro.marketfission.presenter.view

import com.lanletro.baselibrary.base.BaseView

interface IMarketShareView : BaseView {
    fun getShareSkillsSuccess(data: MutableList<String>)
}
