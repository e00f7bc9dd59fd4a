/*
 * Response holding an integer code and a list of Theme entries; only the list has a getter, and it
 * returns the stored list itself.
 */
package free.music.offline.music.apps.audio.songs.net.model;

import free.music.offline.music.apps.audio.songs.theme.impl.Theme;

import java.io.Serializable;
import java.util.ArrayList;

public class DataListResponse implements Serializable {
    protected int code;
    protected ArrayList<Theme> datas;

    public ArrayList<Theme> getDatas() {
        return datas;
    }

}
