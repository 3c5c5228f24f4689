/*
 * Fills the voice-item layout with audio lessons, showing title, trimmed date, learner count and
 * progress, and marks the row matching StarrySky's current track by its listOrder header. A caller
 * registers a ShareListener to receive play and share taps. setPlayingState writes the playing key
 * into each item and redraws all rows, while the highlight itself is recomputed from the player
 * during each bind.
 */
package com.lanletro.course.course_voice.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout

import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.musicUtils.MusicData
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzx.starrysky.StarrySky

class StudyAbroadVoiceListSubAdapter(data: MutableList<MusicData>) : BaseQuickAdapter<MusicData, BaseViewHolder>(R.layout.activity_study_abroad_voice_item, data) {

    /**
     * Stays null until setOnShareListener is called; taps before that are ignored.
     */
    private var mLookDetailListener: ShareListener? = null

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MusicData?) {
        helper.setText(R.id.abroad_voice_item_title, item?.TITLE)
        // Takes the first space-separated token and cuts its first five characters, so a
        // ten-character token leaves five; a null date or a token of five characters or fewer
        // leaves the label empty.
        helper.setText(R.id.abroad_voice_item_date,
                item?.CREATE_DATE?.split(" ".toRegex())?.toTypedArray()
                        ?.run { if (isNotEmpty() && this[0].length > 5) this[0].substring(5) else "" } ?: "")
        helper.setText(R.id.abroad_voice_item_s_num, "${item?.STUDENTS_NUMBER?.run { CommonUtil.string2Number(this) } ?: 0}人学过")

        // Items with no finish flag and no used time get blank state text and a hidden progress
        // line.
        if (item?.IS_FINISH == null && item?.USE_TIME == null) {
            helper.setText(R.id.abroad_voice_item_state, "")
            helper.setGone(R.id.line_percent, false)
        } else {
            helper.setGone(R.id.line_percent, true)
            if ("1" == item!!.IS_FINISH) {
                helper.setText(R.id.abroad_voice_item_state, "已学完")
            } else {
                // CommonUtil's used-to-total ratio is multiplied by 100 and truncated, so a ratio
                // of 0.5 shows 50%.
                val p: Int = (CommonUtil.divide2Numbers(CommonUtil.string2Number(item.USE_TIME
                        ?: "0"), CommonUtil.string2Number2(item.VIDEO_TIME)) * 100).toInt()
                // Results over 100 display as 100%.
                if (p > 100) {
                    helper.setText(R.id.abroad_voice_item_state, "已学${100}%")
                } else {
                    helper.setText(R.id.abroad_voice_item_state, "已学${p}%")
                }
            }
        }

        val view: ImageView = helper.getView(R.id.audio_state_iv)
        val mPlayingSong = StarrySky.with().nowPlayingSongInfo
        val listOrder = mPlayingSong?.headData?.get("listOrder")
        val isPlay = StarrySky.with().isPlaying()
        // With no track playing, listOrder is null and an item with a null LISTORDER matches as
        // current.
        if (item?.LISTORDER == listOrder) {
            helper.setTextColor(R.id.abroad_voice_item_title, Color.parseColor("#FF6600"))
            helper.setVisible(R.id.abroad_voice_item_select, true)
            if (isPlay) {
                view.setImageResource(R.mipmap.jinxingzhong)
            } else {
                view.setImageResource(R.mipmap.bofang_2)
            }
        } else {
            view.setImageResource(R.mipmap.bofang_2)
            helper.setVisible(R.id.abroad_voice_item_select, false)
            if ((item?.IS_FINISH ?: "0") == "1") {
                helper.setTextColor(R.id.abroad_voice_item_title, Color.parseColor("#8B8B8B"))
            } else {
                helper.setTextColor(R.id.abroad_voice_item_title, Color.parseColor("#000000"))
            }
        }

        // Both handlers check the listener when tapped and pass the holder's adapter position at
        // that moment.
        helper.getView<RelativeLayout>(R.id.audio_state_rl).setOnClickListener {
            if (null != mLookDetailListener) {
                mLookDetailListener!!.onPlayListener(helper.adapterPosition, view)
            }
        }

        helper.getView<RelativeLayout>(R.id.share_list_rl).setOnClickListener {
            if (null != mLookDetailListener) {
                mLookDetailListener!!.onShareListener(helper.adapterPosition)
            }
        }
    }

    /**
     * str becomes every item's CURRENT_INDEX; isPlaying changes only on items whose LISTORDER
     * equals str.
     */
    fun setPlayingState(str: String, isPlayingFlag: Boolean) {
        for (i in data) {
            i.CURRENT_INDEX = str
            if (i?.LISTORDER == i?.CURRENT_INDEX) {
                i.isPlaying = isPlayingFlag
            }
        }
        notifyDataSetChanged()
    }

    fun setOnShareListener(mLookDetailListener: ShareListener) {
        this.mLookDetailListener = mLookDetailListener
    }

    interface ShareListener {
        fun onShareListener(position: Int)
        fun onPlayListener(position: Int, iconPlay: ImageView)
    }
}
