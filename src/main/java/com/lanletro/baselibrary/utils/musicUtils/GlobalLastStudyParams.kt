/*
 * Holds one process-wide, mutable record of the last studied course item. Every field can be read
 * and written from anywhere in the app, with no synchronization. Callers set the fields one by
 * one, and clearValue returns them all to empty or zero values.
 */
package com.lanletro.baselibrary.utils.musicUtils

import com.lanletro.baselibrary.widgets.HistoryVideoDialog

object GlobalLastStudyParams {
    //课程id
    var id: Int = 0
    var epId: Int = 0
    var isOver: Int = 0
    var isReading: Int = 0
    var mediaFile: String = ""
    var name: String = ""
    var photo: String = ""
    var teacherName: String = ""
    var type = 0
    var viedoType = 0
    var viewTimeLength: Int = 0
    var width: Int = 0
    var height: Int = 0
    var playing: String = "0"
    var homeHeight: Int = 0
    var courseHeight: Int = 0
    var show: String = ""
    var MP4_URL: String = ""
    var specifiedType: String = ""
    var progress: Double = 0.0
    var historyVideoDialog: HistoryVideoDialog? = null
    /**
     * playing becomes an empty string here, not its starting "0". The dialog reference is only
     * dropped, not dismissed.
     */
    fun clearValue() {
        epId = 0
        id = 0
        isOver = 0
        isReading = 0
        mediaFile = ""
        name = ""
        photo = ""
        teacherName = ""
        type = 0
        viedoType = 0
        viewTimeLength = 0
        width = 0
        height = 0
        playing = ""
        homeHeight = 0
        courseHeight = 0
        show = ""
        MP4_URL = ""
        specifiedType = ""
        progress = 0.0
        historyVideoDialog = null
    }
}
