/*
 * Builds a flat entry list from every non-DOWNLOAD local playlist. After the comparator sort,
 * RECENT_ADD and non-empty system playlists become top-level entries, and other empty playlists
 * are dropped. The remaining non-empty, non-system playlists are grouped under one custom-title
 * HeaderItem placed last. setShowSurvey does nothing here.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.PlayListComparator;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.musicstore.entity.HeaderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayListOnlySource implements PlayListRepository {
    @Override
    public List<MultiItemEntity> getItems() {
        List<MultiItemEntity> items = new ArrayList<>();

        List<PlayList> customItems = DualDbManager.getInstance().getSession().getPlayListDao()
                .queryBuilder().where(PlayListDao.Properties.PlayListType.notEq(PlayList.PlayListType.DOWNLOAD
                        .ordinal())).orderAsc(PlayListDao.Properties.PlayListOrder).orderDesc(PlayListDao
                        .Properties.CreateTime).list();

        // The comparator sort replaces the database order; Collections.sort is stable, so entries
        // the comparator treats as equal keep the query's order.
        Collections.sort(customItems, new PlayListComparator());

        List<PlayList> filterList = new ArrayList<>();
        for (PlayList playList : customItems) {
            List<Music> songs = playList.getMusics();
            // RECENT_ADD stays at top level even when it has no songs.
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                filterList.add(playList);
                items.add(playList);
            } else {
                if (songs != null && songs.size() > 0) {
                    if (playList.isSystemPlayList()) {
                        filterList.add(playList);
                        items.add(playList);
                    }
                } else {
                    // Empty playlists of any other type, system or not, are collected only so they
                    // are removed below and appear nowhere.
                    filterList.add(playList);
                }
            }
        }

        // For example, an empty RECENT_ADD, a system list with 3 songs, an empty custom list and a
        // custom list with 5 songs give [RECENT_ADD, system list, header holding the 5-song list].
        // The header is added even when no playlist remains under it.
        if (filterList.size() > 0) customItems.removeAll(filterList);
        List<MultiItemEntity> list = new ArrayList<>(customItems);
        HeaderItem customHeader = new HeaderItem(R.string.play_list_custom_title);
        customHeader.setSubItems(list);
        items.add(customHeader);

        return items;
    }

    @Override
    public void setShowSurvey(boolean show) {

    }
}
