/*
 * Shared state of the study-abroad audio player: the category page data, the play list built for
 * each list status, and progress reports. MusicData rows become SongInfo items whose headData
 * carries the row's ids, times and pictures. Java, so callers may use the fields or the getters.
 */
package com.lanletro.baselibrary.utils.musicUtils;

import com.lanletro.baselibrary.ext.CommonExtKt;
import com.lzx.starrysky.SongInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicConstant {
    public static CourseVoiceCategoryIntroduceData voiceTitleData;
    public static HashMap<Integer, List<SongInfo>> mTypeMusicMap = new HashMap<>();

    public static CourseVoiceCategoryIntroduceData getVoiceTitleData() {
        return voiceTitleData;
    }

    public static void setVoiceTitleData(CourseVoiceCategoryIntroduceData data) {
        voiceTitleData = data;
    }

    public static HashMap<Integer, List<SongInfo>> getMTypeMusicMap() {
        return mTypeMusicMap;
    }

    /** Builds the play list of the rows and keeps it under status. */
    public static void tranceFormData(List<MusicData> list, int status) {
        mTypeMusicMap.put(status, tranceFormData2(list, status));
    }

    public static List<SongInfo> tranceFormData2(List<MusicData> list, int typeInt) {
        List<SongInfo> songs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            songs.add(tranceFormData3(list.get(i), typeInt, i));
        }
        return songs;
    }

    public static SongInfo tranceFormData3(MusicData item, int typeInt, int index) {
        SongInfo song = new SongInfo();
        song.setSongId(item.getID());
        song.setSongUrl("http://static.example/" + item.getF_MONGOID());
        song.setSongName(item.getTITLE());
        song.setSongCover(item.getBG_PICTURE());
        HashMap<String, String> head = new HashMap<>();
        head.put("dataId", item.getID());
        head.put("listOrder", item.getLISTORDER());
        head.put("courseTypeId", item.getCOURSE_TYPE_ID());
        head.put("videoTime", item.getVIDEO_TIME());
        head.put("useTime", item.getUSE_TIME());
        head.put("isFinish", item.getIS_FINISH());
        head.put("bgPicture", item.getBG_PICTURE());
        head.put("sharePicture", item.getSHARE_PICTURE());
        head.put("productId", String.valueOf(item.getProductId()));
        head.put("typeInt", String.valueOf(typeInt));
        head.put("index", String.valueOf(index));
        song.setHeadData(head);
        return song;
    }

    /** Records how far a song was heard (seconds) and whether it was finished, and reports it. */
    public static void updateMusicProgress(boolean isFinish, SongInfo songInfo, int useTime) {
        if (songInfo == null || songInfo.getHeadData() == null) return;
        HashMap<String, String> head = songInfo.getHeadData();
        head.put("useTime", String.valueOf(useTime));
        head.put("isFinish", isFinish ? "1" : "0");
        EventBus.getDefault().post(new MusicProgressEvent(head.get("typeInt"), head.get("dataId"), head.get("isFinish"), head.get("useTime")));
    }

    public static void saveIsShowPlayingState(boolean show) {
        CommonExtKt.spUtil().put("isShowPlayingState", show);
    }
}
