/*
 * Callbacks that MainPresenter invokes: getTagListSuccess receives getThirdTagList results, and
 * successNewSuccess or successNewError receives getThirdTagListNew outcomes.
 */
package com.lanletro.course.main_fragment

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.course.DirectionTag
import com.lanletro.course.PhaseTagChildBean

interface MainView:BaseView{

    fun getTagListSuccess(tagList:ArrayList<DirectionTag>)

    fun successNewSuccess(tagList:ArrayList<PhaseTagChildBean>)

    fun successNewError(error:String)
}
