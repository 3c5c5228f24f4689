/*
 * Carries the same last-study fields as GlobalLastStudyParams, minus the dialog, as a value type
 * with generated equals, hashCode and copy.
 */
package com.lanletro.baselibrary.utils.musicUtils

/**
 * Every parameter is required, with no defaults. Positional calls must pass epId before id, the
 * reverse of the global object's field order.
 */
data class LastStudyData(
        var epId: Int,
        var id: Int,
        var isOver: Int,
        var isReading: Int,
        var mediaFile: String,
        var name: String,
        var photo: String,
        var teacherName: String,
        var type: Int,
        var viedoType: Int,
        var viewTimeLength: Int,
        var width: Int,
        var height: Int,
        var playing: String,
        var homeHeight: Int,
        var courseHeight: Int,
        var show: String,
        var MP4_URL: String,
        var specifiedType: String,
        var progress: Double

)
