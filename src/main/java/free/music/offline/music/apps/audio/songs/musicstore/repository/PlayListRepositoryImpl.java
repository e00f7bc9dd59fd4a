/*
 * Builds the sectioned playlist list from the local and online playlist tables. A marker entry
 * comes first, followed by the system playlists. Next comes a custom-title header holding the
 * remaining local playlists plus YouTube-imported online ones. When any exist, an online-title
 * header follows with the other online playlists. A survey config may be placed in front of
 * everything. Reading also changes data: when downloads are enabled, DOWNLOAD playlists beyond the
 * first are deleted. The showSurvey flag is the only state and is set through setShowSurvey.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.PlayListComparator;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.musicstore.entity.HeaderItem;
import free.music.offline.music.apps.audio.songs.musicstore.entity.ItemTypeEntity;
import free.music.offline.music.apps.audio.songs.net.model.QuickSurveyConfig;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayListRepositoryImpl implements PlayListRepository {
    /**
     * Defaults to true, so the survey entry can appear until setShowSurvey(false) is called.
     */
    private boolean showSurvey = true;

    @Override
    public List<MultiItemEntity> getItems() {
        List<MultiItemEntity> items = new ArrayList<>();

        DaoSession daoSession = DualDbManager.getInstance().getSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        OnlinePlayListDao onlinePlayListDao = daoSession.getOnlinePlayListDao();

        // DOWNLOAD rows are left out here; at most one is added back below, and only when
        // downloads are enabled.
        List<PlayList> customItems = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.
                notEq(PlayList.PlayListType.DOWNLOAD.ordinal())).orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime).list();

        List<OnlinePlayList> youtubeImportPlayList = onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties
                .OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).list();

        if (AppConfig.isDownEnabled()) {
            // keep only the first download playlist, delete any duplicates
            List<PlayList> yt = playListDao.queryBuilder().where(PlayListDao
                    .Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).list();
            // This query has no ordering clause, so the kept row is whichever the database returns
            // first. For example, with three DOWNLOAD rows the first stays and the other two are
            // deleted together. When none exist, nothing is added.
            if (yt != null && yt.size() > 0) {
                customItems.add(yt.get(0));
                yt.remove(0);
                if (yt.size() > 0) {
                    playListDao.deleteInTx(yt);
                }
            }
        }

        // Because sorting happens after the DOWNLOAD playlist is appended, the comparator decides
        // its place rather than leaving it at the end.
        Collections.sort(customItems, new PlayListComparator());

        List<PlayList> systemPlayList = new ArrayList<>();
        for (PlayList playList : customItems) {
            // Every system playlist, of any type, moves to top level; the rest stay for the custom
            // section.
            if (playList.isSystemPlayList()) {
                systemPlayList.add(playList);
                items.add(playList);
            }
        }
        if (systemPlayList.size() > 0) customItems.removeAll(systemPlayList);

        // The -4 entry goes in front of the system playlists, so it is the first item unless the
        // survey config is inserted later.
        items.add(0, new ItemTypeEntity(-4));
        List<MultiItemEntity> allCustomItems = new ArrayList<>(customItems);
        if (youtubeImportPlayList != null && youtubeImportPlayList.size() > 0) {
            // add YouTube
            allCustomItems.addAll(youtubeImportPlayList);
        }

        int itemSize = 0;
        // The count includes YouTube imports; with zero or one entry, a -1 entry is appended.
        if (allCustomItems.size() <= 1) {
            // extra entry when at most one playlist is listed
            allCustomItems.add(new ItemTypeEntity(-1));
            itemSize ++;
        }
        // leading entry of the custom section
        allCustomItems.add(0, new ItemTypeEntity(-3));
        // itemSize counts only the added ItemTypeEntity entries, so it is 1 or 2. For example, one
        // custom playlist gives [-3, playlist, -1] with size 2, while three give [-3, a, b, c]
        // with size 1.
        itemSize ++;

        HeaderItem customHeader = new HeaderItem(R.string.play_list_custom_title);
        customHeader.size = itemSize;
        customHeader.setSubItems(allCustomItems);
        items.add(customHeader);

        List<OnlinePlayList> onlineItems = onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties
                .OnlinePlayListType.notEq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).orderAsc(OnlinePlayListDao
                .Properties.OnlinePlayListOrder).orderDesc(OnlinePlayListDao.Properties.CreateTime).list();
        // The online section is left out entirely when the only online playlists are YouTube
        // imports.
        if (onlineItems != null && onlineItems.size() > 0) {
            HeaderItem onlineHeader = new HeaderItem(R.string.play_list_online_title);
            onlineHeader.setSubItems(new ArrayList<>(onlineItems));
            items.add(onlineHeader);
        }

        QuickSurveyConfig config = PreferenceUtils.getQuickSurveyConfig();

        // All five checks must pass: the flag, a config, a non-empty URL, the hit flag and the
        // stored preference, which counts as true when never set.
        if (showSurvey && config != null && !TextUtils.isEmpty(config.getQuickSurveyUrl()) && config
                .isSurveyHit() && PreferenceUtils.getBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", true)) {
            // Inserted at index 0, the survey config comes before the -4 entry.
            items.add(0, config);
        }

        return items;
    }

    @Override
    public void setShowSurvey(boolean showSurvey) {
        this.showSurvey = showSurvey;
    }
}
