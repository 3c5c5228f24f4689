/*
 * Integer codes for the three course kinds named in the comments.
 */
package com.lanletro.evralin.common

object CourseType {
    const val EXPERIENCE = 0 //体验课
    const val QUALITY = 1    //精品课
    const val OFFLINE = 2    //线下双师课
}
