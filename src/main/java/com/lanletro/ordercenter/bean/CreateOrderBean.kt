/*
 * Result of creating an order: an integer ID and an optional message.
 */
package com.lanletro.ordercenter.bean

data class CreateOrderBean(val ID: Int, val message: String?);
