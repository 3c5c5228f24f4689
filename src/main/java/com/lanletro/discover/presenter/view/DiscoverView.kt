/*
 * Callbacks through which results reach the discover screen: each load pairs a success method
 * carrying data with a no-argument error method.
 */
package com.lanletro.discover.presenter.view

import com.lanletro.baselibrary.base.BaseView
import com.lanletro.discover.bean.BookBean
import com.lanletro.discover.bean.MeNewBean
import com.lanletro.discover.bean.VideoBean

interface DiscoverView:BaseView {
    fun getVideoSuccess(videos: MutableList<VideoBean>)
    fun getVideoError()
    fun getBailiVideoSuccess(videos: MutableList<VideoBean>)
    fun getBailiVideoError()
    fun getBooksSuccess(books: MutableList<BookBean>)
    fun getBooksError()
    fun getTopListSuccess(lists: List<MeNewBean>)
    fun getTopListError()
    /**
     * Has no matching error callback and receives only an Int status.
     */
    fun getDianzanSuccess(status: Int)
}
