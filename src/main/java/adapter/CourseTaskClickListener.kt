/*
 * Callback through which a course task row reports the CourseTaskBean that was clicked.
 */
package adapter

import com.lanletro.evralin.bean.CourseTaskBean

interface CourseTaskClickListener {

    fun onTaskClick(courseTaskBean: CourseTaskBean)
}
