package free.music.offline.music.apps.audio.songs.dao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.SearchRecord;
import free.music.offline.music.apps.audio.songs.dao.entity.Statistic;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;

import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.AlbumDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.SearchRecordDao;
import free.music.offline.music.apps.audio.songs.dao.entity.StatisticDao;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClockDao;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicListDao;


/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig musicDaoConfig;
    private final DaoConfig artistDaoConfig;
    private final DaoConfig albumDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig playMusicTableDaoConfig;
    private final DaoConfig onlinePlayListDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig statisticDaoConfig;
    private final DaoConfig alarmClockDaoConfig;
    private final DaoConfig customizedMusicListDaoConfig;

    private final MusicDao musicDao;
    private final ArtistDao artistDao;
    private final AlbumDao albumDao;
    private final PlayListDao playListDao;
    private final PlayMusicTableDao playMusicTableDao;
    private final OnlinePlayListDao onlinePlayListDao;
    private final SearchRecordDao searchRecordDao;
    private final StatisticDao statisticDao;
    private final AlarmClockDao alarmClockDao;
    private final CustomizedMusicListDao customizedMusicListDao;

    /**
     * Builds one DAO per entity over the shared database. Each config is cloned so this session
     * gets its own identity scope; two sessions never share cached entities.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null, and clone then throws a NullPointerException, when DaoMaster did not
        // register MusicDao; the same holds for each DAO below.
        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        artistDaoConfig = daoConfigMap.get(ArtistDao.class).clone();
        artistDaoConfig.initIdentityScope(type);

        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        albumDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        playMusicTableDaoConfig = daoConfigMap.get(PlayMusicTableDao.class).clone();
        playMusicTableDaoConfig.initIdentityScope(type);

        onlinePlayListDaoConfig = daoConfigMap.get(OnlinePlayListDao.class).clone();
        onlinePlayListDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        statisticDaoConfig = daoConfigMap.get(StatisticDao.class).clone();
        statisticDaoConfig.initIdentityScope(type);

        alarmClockDaoConfig = daoConfigMap.get(AlarmClockDao.class).clone();
        alarmClockDaoConfig.initIdentityScope(type);

        customizedMusicListDaoConfig = daoConfigMap.get(CustomizedMusicListDao.class).clone();
        customizedMusicListDaoConfig.initIdentityScope(type);

        // Each DAO is built from a config whose identity scope was set up above, so all DAOs of
        // this session use the scope type passed in.
        musicDao = new MusicDao(musicDaoConfig, this);
        artistDao = new ArtistDao(artistDaoConfig, this);
        albumDao = new AlbumDao(albumDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        playMusicTableDao = new PlayMusicTableDao(playMusicTableDaoConfig, this);
        onlinePlayListDao = new OnlinePlayListDao(onlinePlayListDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        statisticDao = new StatisticDao(statisticDaoConfig, this);
        alarmClockDao = new AlarmClockDao(alarmClockDaoConfig, this);
        customizedMusicListDao = new CustomizedMusicListDao(customizedMusicListDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic insert, load and delete
        // calls find the right table from the entity's class.
        registerDao(Music.class, musicDao);
        registerDao(Artist.class, artistDao);
        registerDao(Album.class, albumDao);
        registerDao(PlayList.class, playListDao);
        registerDao(PlayMusicTable.class, playMusicTableDao);
        registerDao(OnlinePlayList.class, onlinePlayListDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(Statistic.class, statisticDao);
        registerDao(AlarmClock.class, alarmClockDao);
        registerDao(CustomizedMusicList.class, customizedMusicListDao);
    }
    
    /**
     * Empties every identity scope; later loads read rows from the database again instead of
     * returning objects cached earlier in this session. Objects already handed out keep their
     * state.
     */
    public void clear() {
        musicDaoConfig.clearIdentityScope();
        artistDaoConfig.clearIdentityScope();
        albumDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        playMusicTableDaoConfig.clearIdentityScope();
        onlinePlayListDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        statisticDaoConfig.clearIdentityScope();
        alarmClockDaoConfig.clearIdentityScope();
        customizedMusicListDaoConfig.clearIdentityScope();
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public ArtistDao getArtistDao() {
        return artistDao;
    }

    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public PlayMusicTableDao getPlayMusicTableDao() {
        return playMusicTableDao;
    }

    public OnlinePlayListDao getOnlinePlayListDao() {
        return onlinePlayListDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public StatisticDao getStatisticDao() {
        return statisticDao;
    }

    public AlarmClockDao getAlarmClockDao() {
        return alarmClockDao;
    }

    public CustomizedMusicListDao getCustomizedMusicListDao() {
        return customizedMusicListDao;
    }

}
