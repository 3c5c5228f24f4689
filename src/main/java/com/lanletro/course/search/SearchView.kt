/*
 * Callback contract for a course search screen. It covers the hot and history keyword lists, the
 * result code of a deletion, and search results with their error path. It also covers order-id and
 * meal-type outcomes, plus search(key), which takes a keyword.
 */
package com.lanletro.course.search

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.HistorySearch
import com.lanletro.course.HotSearch
import com.lanletro.course.SearchCourseItem

interface SearchView : BaseView {

    fun getHotSearchListSuccess(key:List<HotSearch>)
    fun getHistorySearchListSuccess(list: List<HistorySearch>)
    fun deleteSearchListSuccess(code:Int)
    fun getSearchListSuccess(data: List<SearchCourseItem>)
    fun getSearchListError()
    fun search(key: String)
    fun getOrderIdSuccess(position: Int)
    fun getOrderIdError(errMsg: String?)
    fun getMealTypeSuccess(response: Response<Int>, mainId: Int)

    fun getMealTypeError()
}
