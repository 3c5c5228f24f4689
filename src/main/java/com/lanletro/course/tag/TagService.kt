/*
 * Retrofit API for tag lists, created once from the shared RetrofitFactory.
 */
package com.lanletro.course.tag

import com.lanletro.baselibrary.http.RetrofitFactory

import retrofit2.http.GET
import retrofit2.http.Query

interface TagService {

    companion object {
        val instance: TagService = RetrofitFactory.instance.create(TagService::class.java)
    }

    /**
     * A suspend call that sends the three ids as the tableId, pageId and source query parameters.
     */
    @GET("treeDialog_wxxcxAjaxList.do")
    suspend fun getEducationTagList(@Query("tableId") tableId:Int, @Query("pageId") pageId:Int, @Query("source") source:Int): TagList
}
