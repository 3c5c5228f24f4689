/*
 * Binds audio lessons into rows with title, shortened date, learner count and study progress, and
 * highlights the row whose list order matches the track StarrySky reports as now playing. Play and
 * share taps go to a ShareListener registered through setOnShareListener. Because the highlight is
 * read from the player on every bind, setPlayingState only needs to stamp the items and redraw all
 * rows.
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

class StudyAbroadVoiceListAdapter(data: MutableList<MusicData>) : BaseQuickAdapter<MusicData, BaseViewHolder>(R.layout.fragment_study_abroad_video_list_item, data) {

    /**
     * Null until setOnShareListener runs, so taps before then do nothing.
     */
    private var mLookDetailListener: ShareListener? = null

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MusicData?) {
        helper.setText(R.id.abroad_voice_item_title, item?.TITLE)
        // Keeps the text before the first space and drops its first five characters, so a
        // ten-character first token shows its last five; a shorter token or a null date gives an
        // empty label.
        helper.setText(R.id.abroad_voice_item_date,
                item?.CREATE_DATE?.split(" ".toRegex())?.toTypedArray()
                        ?.run { if (isNotEmpty() && this[0].length > 5) this[0].substring(5) else "" } ?: "")
        helper.setText(R.id.abroad_voice_item_s_num, "${item?.STUDENTS_NUMBER?.run { CommonUtil.string2Number(this) } ?: 0}人学过")

        // With neither a finish flag nor a used time, the row shows no state text and hides the
        // progress line.
        if (item?.IS_FINISH == null && item?.USE_TIME == null) {
            helper.setText(R.id.abroad_voice_item_state, "")
            helper.setGone(R.id.line_percent, false)
        } else {
            helper.setGone(R.id.line_percent, true)
            if ("1" == item!!.IS_FINISH) {
                helper.setText(R.id.abroad_voice_item_state, "已学完")
            } else {
                // The percent is CommonUtil's ratio of used to total time times 100, truncated
                // toward zero, so a ratio of 0.255 shows 25%.
                val p: Int = (CommonUtil.divide2Numbers(CommonUtil.string2Number(item.USE_TIME
                        ?: "0"), CommonUtil.string2Number2(item.VIDEO_TIME)) * 100).toInt()
                // Any result above 100 is shown as 100%.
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
        // When nothing is playing, listOrder is null, so an item whose LISTORDER is also null
        // still counts as current.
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

        // The listener is read at tap time, and the position is the holder's adapter position at
        // that moment, not at bind time.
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
     * Every item gets str as CURRENT_INDEX, but only items whose LISTORDER equals str have
     * isPlaying set; the rest keep their earlier flag.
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
