/*
 * Adapts View.OnClickListener to a static handler on NewCourseDetailActivity: the activity, a
 * container view, a shared Ref.DoubleRef, a value and a TextView are captured at construction and
 * passed on, along with the clicked view, on every click.
 */
package com.lanletro.course.new_course_detail

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

class IndicatorClickListener(
    private val activity: NewCourseDetailActivity,
    private val container: View,
    private val ref: Ref.DoubleRef,
    private val value: Double,
    private val textView: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        NewCourseDetailActivity.onIndicatorClick(
            activity,
            container,
            ref,
            value,
            textView,
            view
        )
    }
}
