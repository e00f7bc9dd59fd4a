package free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean;

import com.google.b.a.c_2;

import java.io.Serializable;

/**
 * Being Serializable, isSelected is stored with the other fields because it is not transient.
 */
public class CustomClassInfo implements Serializable {

    @c_2(a = "class_title")
    private String title;
    @c_2(a = "class_id")
    private long classId;
    @c_2(a = "image")
    private String image;
    private boolean isSelected;
    @c_2(a = "custom_id")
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
