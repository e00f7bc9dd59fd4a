package free.music.offline.music.apps.audio.songs.dao;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;

import java.util.Comparator;

/**
 * Orders playlists by their type's sort weight (PlayList.getComparatorNum). Lists of equal weight
 * keep their order, since Collections.sort is stable.
 */
public class PlayListComparator implements Comparator<PlayList> {

    @Override
    public int compare(PlayList o1, PlayList o2) {
        // Integer.compare cannot overflow, unlike subtracting two weights with large magnitudes or
        // opposite signs.
        return Integer.compare(o1.getComparatorNum(), o2.getComparatorNum());
    }
}
