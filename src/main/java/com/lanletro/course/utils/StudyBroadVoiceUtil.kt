/*
 * Sets up the StarrySky player from a course voice page: it picks the songs, loads them as the
 * play list, cues the first one, and hands that entry to the floating view and to the home title
 * event.
 */
package com.lanletro.course.utils

import com.lanletro.baselibrary.bean.event.HomeMusicTitleNewEvent
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.widgets.floatingview.FloatingView
import com.lanletro.course.CourseTypeBean
import com.lanletro.course.CourseVoiceListData
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky

import org.greenrobot.eventbus.EventBus

class StudyBroadVoiceUtil {

    companion object{
        fun initStarrySkyData(pageData: CourseVoiceListData){
            val lastViewRecord = pageData.lastViewRecord
            // Only the first course type is used, and the cast throws if it is not a
            // CourseTypeBean.
            val courseType = pageData.courseType[0]
            val list = courseType.knowledgeData
            // An empty knowledge list returns early, even when last-view records exist.
            if (list.isEmpty()){
                return
            }
            // Resumes from the last-viewed records when there are any, otherwise plays the
            // course's full knowledge list.
            val songs = if (lastViewRecord.size <=0 ){
                list
            }else{
                lastViewRecord
            }
            val songInfos: MutableList<SongInfo> = MusicConstant.tranceFormData2(songs, 0)
            StarrySky.with().updatePlayList(songInfos)
            StarrySky.setIsOpenNotification(true)
            StarrySky.with().setRepeatMode(100, true)
            StarrySky.with().prepareByInfo(songInfos[0])
            // Reads nowPlayingSongInfo after prepareByInfo, so the floating view gets the entry
            // that was just cued.
            FloatingView.get().setInitData(StarrySky.with().nowPlayingSongInfo)
            EventBus.getDefault().post(HomeMusicTitleNewEvent(songInfos[0] ))
        }

    }
}
