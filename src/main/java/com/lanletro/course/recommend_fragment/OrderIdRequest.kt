/*
 * Requests an order id from CourseService, sending the parameters that ParamsGetOrder builds from
 * mainId.
 */
package com.lanletro.course.recommend_fragment

import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.course.CourseService

internal class OrderIdRequest(private val mainId: String) {
    suspend fun load() = CourseService.getInstance().getOrderId(ParamsGetOrder(mainId).params)
}
