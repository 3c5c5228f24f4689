/*
 * Holds a fixed status string and a reassignable title that defaults to empty.
 */
package com.lanletro.baselibrary.bean.event

class NotificationStatusEvent {
    val status:String
    var title:String = ""
    constructor(status:String, title:String = "")
    {
        this.status = status
        this.title = title
    }
}
