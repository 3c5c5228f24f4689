/*
 * Holds one order id fixed at construction; it may be null.
 */
package com.lanletro.baselibrary.bean.event

class PaySuccessEvent{
    val orderId:String?
    constructor(orderId :String?){
        this.orderId = orderId
    }
}
