/*
 * Event carrying the id of an order to delete, which may be null.
 */
package com.lanletro.ordercenter.event

class DeleteOrderEvent(val orderId: String?)
