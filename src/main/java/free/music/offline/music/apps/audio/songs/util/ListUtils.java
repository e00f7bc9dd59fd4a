/*
 * Treats a null list the same as an empty one.
 */
package free.music.offline.music.apps.audio.songs.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list){
        return list == null || list.isEmpty();
    }
}
