// Stand-in for StarrySky's SongInfo: the song fields this app uses; songUrl is what gets played.
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;
import java.util.Objects;

public class SongInfo implements Parcelable {
    private String songId, songUrl, songName, songCover, artist;
    private HashMap<String, String> headData;

    public SongInfo() {
    }

    @SuppressWarnings("unchecked")
    protected SongInfo(Parcel in) {
        songId = in.readString();
        songUrl = in.readString();
        songName = in.readString();
        songCover = in.readString();
        artist = in.readString();
        headData = in.readHashMap(SongInfo.class.getClassLoader());
    }

    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongUrl() { return songUrl; }
    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getSongCover() { return songCover; }
    public void setSongCover(String songCover) { this.songCover = songCover; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public HashMap<String, String> getHeadData() { return headData; }
    public void setHeadData(HashMap<String, String> headData) { this.headData = headData; }

    /** Songs are the same song when their ids match, so a rebuilt play list still finds the current one. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SongInfo && Objects.equals(songId, ((SongInfo) o).songId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(songId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(songCover);
        dest.writeString(artist);
        dest.writeMap(headData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) { return new SongInfo(in); }

        @Override
        public SongInfo[] newArray(int size) { return new SongInfo[size]; }
    };
}
