/*
 * Holds a non-null user id and ifBuy string, both fixed at construction.
 */
package com.lanletro.baselibrary.bean.event

//支付成功后自动报名类
class RefreshSelectCoursePage{
    val userId:String
    val ifBuy:String
    constructor(userId :String,ifBuy:String){
        this.userId = userId
        this.ifBuy = ifBuy
    }
}
