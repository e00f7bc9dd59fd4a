package free.music.offline.music.apps.audio.songs.dao.entity;

import com.google.gson.annotations.SerializedName;

import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomVideoData;

import java.util.ArrayList;

/**
 * Entity mapped to table "CUSTOMIZED_MUSIC_LIST": a music class the user picked. The server's
 * answer also carries the class's videos, which are not stored.
 */
public class CustomizedMusicList {

    @SerializedName("class_id")
    private long classId;
    @SerializedName("class_title")
    private String name;
    /**
     * Filled by Gson from the server's answer; the DAO does not store it.
     */
    @SerializedName("music_list")
    private ArrayList<CustomVideoData> customVideoData;

    public CustomizedMusicList() {
    }

    public CustomizedMusicList(long classId, String name) {
        this.classId = classId;
        this.name = name;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null unless Gson filled it; the DAO and both constructors never set it.
     */
    public ArrayList<CustomVideoData> getCustomVideoData() {
        return customVideoData;
    }

    /**
     * Two lists are equal when classId matches; name and videos are ignored, so sets and maps keep
     * one entry per class.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CustomizedMusicList && ((CustomizedMusicList) obj).classId == classId;
    }

    /**
     * Folds the two 32-bit halves as Long.hashCode does: classId 5 gives 5, classId 2^32 gives 1.
     */
    @Override
    public int hashCode() {
        return (int) (classId ^ (classId >>> 32));
    }

}
