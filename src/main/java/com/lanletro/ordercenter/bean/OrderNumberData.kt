/*
 * Holds one OrderNumberBean, exposed as the property initUpdateData.
 */
package com.lanletro.ordercenter.bean

data class OrderNumberData(val initUpdateData: OrderNumberBean)
