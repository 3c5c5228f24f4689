/*
 * Immutable holder of one non-null course id, fixed at construction.
 */
package com.lanletro.baselibrary.bean.event

//免费课报名成功后发送
class FreeCourseSignUpEvent{
    val courseId:String
    constructor(courseId :String){
        this.courseId = courseId
    }
}
