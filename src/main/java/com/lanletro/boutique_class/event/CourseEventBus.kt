/*
 * Immutable holder pairing a course id with an image URL.
 */
package com.lanletro.boutique_class.event

class CourseEventBus(courseId: String, imgUrl: String) {

    val imgUrl: String
    val courseId: String

    init {
        this.imgUrl = imgUrl
        this.courseId = courseId
    }

}
