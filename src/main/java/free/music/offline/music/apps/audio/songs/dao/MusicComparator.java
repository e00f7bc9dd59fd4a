package free.music.offline.music.apps.audio.songs.dao;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;

import java.util.Comparator;

/**
 * Orders songs by title, ignoring case; songs without a title come last.
 */
public class MusicComparator implements Comparator<Music> {

    @Override
    public int compare(Music o1, Music o2) {
        String t1 = o1.getTitle();
        String t2 = o2.getTitle();
        if (t1 == null || t2 == null) {
            // Two null titles compare as equal. A null o1 returns 1 and a null o2 returns -1, so
            // null titles sort after the others.
            return t1 == null ? (t2 == null ? 0 : 1) : -1;
        }
        return t1.compareToIgnoreCase(t2);
    }
}
