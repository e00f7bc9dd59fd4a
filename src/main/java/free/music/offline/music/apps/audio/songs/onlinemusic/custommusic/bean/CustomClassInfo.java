/*
 * Gson-mapped description of a custom music class, read from the class_title, class_id, image and
 * custom_id keys, plus a selection flag that callers set and read through setSelected and
 * isSelected.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomClassInfo implements Serializable {

    @SerializedName("class_title")
    private String title;
    @SerializedName("class_id")
    private long classId;
    @SerializedName("image")
    private String image;
    /**
     * Has no SerializedName, so Gson matches it by its field name; as a non-transient field it
     * also goes with the object when it is Java-serialized.
     */
    private boolean isSelected;
    @SerializedName("custom_id")
    private long customId;


    public String getTitle() {
        return title;
    }

    public long getClassId() {
        return classId;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
