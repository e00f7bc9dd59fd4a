/*
 * Bridges the Android media store, the app's DAO session and the cloud playlist sync. Local import
 * first walks external storage to ask the media scanner to index audio files. It then reads the
 * MediaStore audio table through queryMusicCursor and turns rows into Music records linked to
 * Artist and Album rows. Other helpers delete or save Music and playlist links, build unsaved
 * Music for videos, toggle favourites and rebuild playlist covers, mostly through RxJava
 * Observables that do DAO work on the io scheduler and deliver to the main thread. The favourite
 * and download playlists are looked up by their PlayListType ordinal as single rows and are
 * expected to exist.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.AlarmScheduler;
import free.music.offline.music.apps.audio.songs.alarm.SystemRingDataSource;
import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.MusicComparator;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.AlbumDao;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.data.CloudMusic;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.login.CloudDataMapper;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;
import free.music.offline.music.apps.audio.songs.notification.MusicNotificationManager2;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YoutubeConnector;
import free.music.offline.music.apps.audio.songs.simplecropview.CacheUtils;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicUtils {

    /**
     * Suffixes are matched case-sensitively by isAudioFile, so a file named SONG.MP3 is not sent
     * to the media scanner by scanDirectory.
     */
    private static final String[] audioExtensions = new String[]{
            ".flac", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy", ".mp3", ".wav", ".ogg"
    };

    /**
     * Without read-storage permission it returns an empty list and touches neither the scanner nor
     * the database. Otherwise it asks the scanner to index reachable audio files, waits, then
     * imports only MediaStore rows at least ten seconds long whose path is not yet stored. The
     * returned list holds only the newly added Music, not the whole library. Because the path
     * check and the batch insert are far apart, synchronized keeps two calls from interleaving
     * between them.
     */
    public static synchronized List<Music> scanLocalMusic(Context context) {

        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return new ArrayList<>();
        }

        // Scanning is fire-and-forget: scanDirectory only sends broadcasts, so nothing here learns
        // when indexing finishes.
        scanDirectory(context, Environment.getExternalStorageDirectory());

        try {
            // A fixed five-second pause gives the scanner time to index the broadcast files before
            // MediaStore is queried; files not indexed by then are missed until a later scan. The
            // pause blocks the calling thread, which is why setRingtoneFromLocalMusic runs this on
            // an io scheduler.
            Thread.sleep(5000);
        } catch (InterruptedException ignored) {
        }

        List<Music> musicList = new ArrayList<>();

        Cursor cursor;
        DaoSession session = DualDbManager.getInstance().getSession();
        MusicDao musicDao = session.getMusicDao();
        ArtistDao artistDao = session.getArtistDao();
        AlbumDao albumDao = session.getAlbumDao();
        // Both bounds are zero, so the query keeps every row with non-negative size and duration;
        // the real length filter is applied per row below.
        cursor = queryMusicCursor(context, MediaStore.Audio.AudioColumns.SIZE + " >= ? AND " + MediaStore.Audio.AudioColumns.DURATION + " >= ?",
                new String[]{"0", "0"});
        // A null cursor yields an empty list with nothing written and no event posted.
        if (cursor == null) {
            return musicList;
        }
        while (cursor.moveToNext()) {
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            // Tracks shorter than 10000 ms, e.g. a 9500 ms notification sound, are skipped;
            // exactly 10000 ms is kept.
            if (duration < 10000) {
                continue;
            }

            long musicId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            // Deduplication here is by file path, not by MediaStore id, so a file already imported
            // is skipped even if the media store has given it a new id.
            Music old = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(path)).unique();
            if (old != null) {
                continue;
            }

            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
            long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
            long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
            long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED));

            Music music = new Music();
            music.setMusicId(musicId);
            music.setMusicType(Music.MusicType.LOCAL);
            music.setTitle(title);
            // Artists and albums are keyed by the MediaStore ids, so songs sharing an ARTIST_ID
            // reuse one Artist row and the first song seen sets its name.
            Artist artistEntity = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(artistId)).unique();
            if (artistEntity == null) {
                artistEntity = new Artist();
                artistEntity.setArtist(artist);
                artistEntity.setArtistId(artistId);
                artistDao.insertOrReplace(artistEntity);
            }
            music.setArtistId(artistEntity.getArtistId());
            Album albumEntity = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(albumId)).unique();
            if (albumEntity == null) {
                albumEntity = new Album();
                albumEntity.setAlbum(album);
                albumEntity.setAlbumId(albumId);
                albumDao.insertOrReplace(albumEntity);
            }
            music.setAlbumId(albumEntity.getAlbumId());
            music.setDuration(duration);
            music.setPath(path);
            music.setFileName(fileName);
            music.setFileSize(fileSize);
            music.setDateAdded(dateAdded);
            music.setDateModified(dateModified);

            musicList.add(music);
        }
        // Closed once all rows are read; the batch insert below needs only the list.
        cursor.close();

        try {
            // All new rows are written in one transaction. If it throws, the error is printed, no
            // MusicEvent is posted, and the list is still returned although its rows may not be
            // stored.
            musicDao.insertOrReplaceInTx(musicList);
            EventBusManager.getInstance().post(new MusicEvent<>());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return musicList;
    }

    /**
     * Walks dir depth-first and broadcasts a scan request for each file whose name ends in a
     * listed audio suffix; a directory that cannot be listed gives null and is skipped.
     */
    private static void scanDirectory(Context context, File dir) {
        File list[] = dir.listFiles();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                scanDirectory(context, list[i]);
            } else {
                String name = list[i].getName();
                if (isAudioFile(name)) {
                    String filePath = list[i].getAbsolutePath();
                    // The request carries a file URI built from the absolute path, and the system
                    // scanner handles it asynchronously.
                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
                    context.sendBroadcast(scanFileIntent);
                }
            }
        }
    }

    /**
     * Stops at the first matching suffix; an empty name matches none.
     */
    private static boolean isAudioFile(String name) {
        boolean matched = false;
        for (String audioExtension : audioExtensions) {
            if (name.endsWith(audioExtension)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * @param cursor 查询到的Music对应的cursor。读取Cursor的下一行
     * @return 返回已有或新建的Music。Cursor为空或时长不足时返回空
     */
    public static Music loadMusicFromCursor(DaoSession session, Cursor cursor) {
        Music music = null;
        // A non-empty cursor is required; moveToNext advances one row, so a cursor freshly
        // returned by queryMusicCursor yields its first row and each later call the next one.
        if (cursor != null && cursor.getCount() > 0) {
            MusicDao musicDao = session.getMusicDao();
            ArtistDao artistDao = session.getArtistDao();
            AlbumDao albumDao = session.getAlbumDao();

            // 开始遍历
            cursor.moveToNext();

            // Same 10000 ms cutoff as scanLocalMusic, so both import paths agree on which tracks
            // count.
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            if (duration < 10000) {
                return null;
            }

            long musicId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
            // Unlike scanLocalMusic, the lookup here is by MediaStore id, and a stored record is
            // returned as it is without refreshing its fields from the cursor.
            Music queryBack = musicDao.queryBuilder().where(MusicDao.Properties.MusicId.eq(musicId)).unique();
            if (queryBack != null) {
                music = queryBack;
            } else {
                // 先保存歌手
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST_ID));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED));
                long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED));

                music = new Music();
                music.setMusicId(musicId);
                music.setMusicType(Music.MusicType.LOCAL);
                music.setTitle(title);
                Artist artistEntity = artistDao.queryBuilder().where(ArtistDao.Properties.ArtistId.eq(artistId)).unique();
                if (artistEntity == null) {
                    artistEntity = new Artist();
                    artistEntity.setArtist(artist);
                    artistEntity.setArtistId(artistId);
                    // Plain insert rather than insertOrReplace, since this branch runs only when
                    // no row with this artist id was found.
                    artistDao.insert(artistEntity);
                }
                music.setArtistId(artistEntity.getArtistId());
                Album albumEntity = albumDao.queryBuilder().where(AlbumDao.Properties.AlbumId.eq(albumId)).unique();
                if (albumEntity == null) {
                    albumEntity = new Album();
                    albumEntity.setAlbum(album);
                    albumEntity.setAlbumId(albumId);
                    albumDao.insert(albumEntity);
                }
                music.setAlbumId(albumEntity.getAlbumId());
                music.setDuration(duration);
                music.setPath(path);
                music.setFileName(fileName);
                music.setFileSize(fileSize);
                music.setDateAdded(dateAdded);
                music.setDateModified(dateModified);

                musicDao.insert(music);
                // Each newly stored track posts its own MusicEvent, so a caller looping over many
                // rows emits one event per new track, while an already stored track posts none.
                EventBusManager.getInstance().post(new MusicEvent<>());
            }

        }

        return music;
    }

    /**
     * Queries the external audio table for exactly the columns the two loaders read, sorted by
     * TITLE_KEY; selection and its arguments pass through unchanged. The caller must close the
     * returned cursor, which may be null.
     */
    public static Cursor queryMusicCursor(Context context, String selection, String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        String sortOrder = MediaStore.Audio.AudioColumns.TITLE_KEY;
        final String[] cursorCols = new String[]{
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DATE_MODIFIED
        };
        return cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursorCols,
                selection, selectionArgs, sortOrder);
    }

    /**
     * Appends albumId as the last path segment of the media store's album-art URI; no check is
     * made that art exists for that album.
     */
    public static Uri albumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static void scanMediaFile(Context context, File file) {
        // On KitKat and later the scanner is asked to rescan the storage root and then the given
        // file, which after a delete by deleteMusicFile no longer exists. Older releases instead
        // broadcast a mounted intent for the whole external volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{
                    Environment.getExternalStorageDirectory().toString()
            }, null, null);
            // The completion callback is empty, so callers are not told when the rescan finishes.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String s, Uri uri) {

                }
            });
        } else {
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
        }
    }

    /**
     * Removes the music row and every playlist link to its id, then drops its artist or album when
     * that entity's music list is empty. Files on disk are untouched; deleteMusicFile handles
     * those.
     */
    public static void deleteMusic(Music music) {
        DaoSession session = DualDbManager.getInstance().getSession();
        MusicDao musicDao = session.getMusicDao();
        ArtistDao artistDao = session.getArtistDao();
        AlbumDao albumDao = session.getAlbumDao();
        PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
        musicDao.delete(music);
        List<PlayMusicTable> musicLinks = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        playMusicTableDao.deleteInTx(musicLinks);
        Artist artist = music.getArtist();
        if (artist != null) {
            List<Music> list = artist.getMusicList();
            // The emptiness check uses the list as it stands before resetMusicList runs;
            // resetMusicList is called whether or not the artist was deleted.
            if (list == null || list.size() <= 0) {
                artistDao.delete(artist);
            }
            artist.resetMusicList();
        }
        Album album = music.getAlbum();
        if (album != null) {
            List<Music> list = album.getMusicList();
            if (list == null || list.size() <= 0) {
                albumDao.delete(album);
            }
            album.resetMusicList();
        }
    }

    /**
     * Local tracks delete the file at their own path; other types delete the downloaded copy and
     * the downloader's temp file. A missing file counts as success, so the result is false only
     * when an existing main file could not be deleted. The outcome of the temp-file delete does
     * not affect the result.
     */
    public static boolean deleteMusicFile(Context context, Music music) {
        boolean deleteSucceed = true;
        if (music.getMusicType() == Music.MusicType.LOCAL) {
            File scanFile = new File(music.getPath());
            if (scanFile.exists()) {
                deleteSucceed = scanFile.delete();
                if (deleteSucceed) {
                    MusicUtils.scanMediaFile(context, scanFile);
                }
            }
        } else {
            File file = new File(music.getDownloadPath(context));
            if (file.exists()) {
                deleteSucceed = file.delete();
                if (deleteSucceed) {
                    MusicUtils.scanMediaFile(context, file);
                }
            }

            // FileDownloadUtils.getTempPath names the partial-download file for the same target,
            // so an unfinished download leaves no part file behind.
            File fakedFile = new File(FileDownloadUtils.getTempPath(music.getDownloadPath(context)));
            if (fakedFile.exists()) {
                fakedFile.delete();
            }
        }
        return deleteSucceed;
    }

    /**
     * 单独删除下载的Music。不包括删除本地文件
     */
    public static void removeFromDownloads(Music music) {
        // Any running download of this track is cancelled before its links are removed.
        MusicDownloader.getInstance().cancel(music);
        DaoSession session = DualDbManager.getInstance().getSession();
        MusicDao musicDao = session.getMusicDao();
        PlayListDao playListDao = session.getPlayListDao();
        PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();

        // The download playlist is looked up by type ordinal and must exist, since its id is read
        // on the next statement.
        PlayList downloadPlayList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .unique();
        List<PlayMusicTable> downloadLinks = playMusicTableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()),
                        PlayMusicTableDao.Properties.PlayListId.eq(downloadPlayList.getPlayListId()))
                .list();
        // Only links to the download list are removed; links from other playlists remain.
        playMusicTableDao.deleteInTx(downloadLinks);

        List<PlayMusicTable> remainingLinks = playMusicTableDao.queryBuilder()
                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).list();
        // The music row is deleted only when no playlist links remain, e.g. a download that is
        // also a favourite keeps its row. EmptyHolder is posted only in that case.
        if (remainingLinks == null || remainingLinks.size() <= 0) {
            musicDao.delete(music);
            EventBusManager.getInstance().post(new EmptyHolder());
        }
    }

    /**
     * Local tracks resolve album art through CacheUtils from the album-art URI, which can give
     * null. Other types have the current session attached to the entity before getAvatarPath is
     * read.
     */
    public static String getMusicCoverPath(Context context, Music music) {
        String coverPath;
        if (music.getMusicType() == Music.MusicType.LOCAL) {
            coverPath = CacheUtils.getPath(context, albumArtUri(music.getAlbumId()));
            if (coverPath == null) {
                coverPath = null;
            }
        } else {
            DaoSession session = DualDbManager.getInstance().getSession();
            music.__setDaoSession(session);
            coverPath = music.getAvatarPath();
        }
        return coverPath;
    }

    /**
     * Only music whose id is null or negative, such as the placeholder ids from musicFromVideo, is
     * treated as unsaved. If a row with the same path exists the object takes over its id;
     * otherwise artist, album and music rows are inserted and the object receives their ids.
     */
    public static void saveMusicIfNew(Music music) {
        Long targetMusicId = music.getMusicId();
        if (targetMusicId == null || targetMusicId < 0) {

            // 如果Path已经存在，则说明该Music已经保存了。但是要设置musicId，这样才会覆盖掉原来的。
            DaoSession session = DualDbManager.getInstance().getSession();
            AlbumDao albumDao = session.getAlbumDao();
            ArtistDao artistDao = session.getArtistDao();
            MusicDao musicDao = session.getMusicDao();
            Music exist = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(music.getPath())).unique();

            if (exist != null) {
                // Only the id is copied; the stored row is not updated with this object's fields.
                music.setMusicId(exist.getMusicId());
                music.__setDaoSession(DualDbManager.getInstance().getSession());
            } else {
                Album album = music.getMusicAlbum();
                Artist artist = music.getMusicArtist();
                // getMusicArtist and getMusicAlbum must return non-null entities here.
                String artistName = artist.getArtist();
                if (TextUtils.isEmpty(artistName)) {
                    artistName = "<unknown>";
                }
                // Artists are matched by name, with <unknown> standing in for an empty name in the
                // lookup.
                Artist exitArtist = artistDao.queryBuilder().where(ArtistDao.Properties.Artist.eq(artistName)).unique();
                if (exitArtist == null) {
                    // Clearing the id first keeps the insert from reusing the -1 placeholder set
                    // by musicFromVideo; insert returns the new key, which is written back to the
                    // artist and the music.
                    artist.setArtistId(null);
                    artist.setArtistId(artistDao.insert(artist));
                    music.setArtistId(artist.getArtistId());
                } else {
                    music.setArtistId(exitArtist.getArtistId());
                }

                String coverPath = album.getCoverPath();
                if (TextUtils.isEmpty(coverPath)) {
                    coverPath = "";
                }
                // Albums are matched by cover path, so two tracks sharing a cover share one album,
                // and an empty cover matches an album stored with an empty cover.
                Album exitAlbum = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(coverPath)).unique();
                if (exitAlbum == null) {
                    album.setAlbumId(null);
                    album.setAlbumId(albumDao.insert(album));
                    music.setAlbumId(album.getAlbumId());
                } else {
                    music.setAlbumId(exitAlbum.getAlbumId());
                }
                // 存入到本地数据库
                music.setMusicId(null);
                // With the placeholder id cleared just above, the stored row gets a new key, which
                // replaces the placeholder on the object.
                music.setMusicId(musicDao.insert(music));
                music.__setDaoSession(DualDbManager.getInstance().getSession());
            }
        }
    }

    /**
     * Returns the stored Music whose path equals the video id, or else a new unsaved one whose
     * artist and album carry id -1 and whose music id is negative, which saveMusicIfNew treats as
     * unsaved. Nothing is written to the database here.
     */
    public static synchronized Music musicFromVideo(YouTubeVideo video) {
        MusicDao musicDao = DualDbManager.getInstance().getSession().getMusicDao();
        Music music = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(video.getVideoId())).unique();
        if (music == null) {
            music = new Music();
            music.setMusicType(Music.MusicType.VIDEO);
            music.setTitle(video.getTitle());
            music.setDuration(video.getDuration());
            music.setPath(video.getVideoId());

            String artistName = video.getArtistName();
            if (TextUtils.isEmpty(artistName)) {
                artistName = "<unknown>";
            }

            Artist artist = new Artist();
            artist.setAvatarPath(video.getAvatarPath());
            artist.setArtist(artistName);
            artist.setArtistId(-1L);
            music.setArtist(artist);

            String coverPath = video.getCoverPath();
            if (TextUtils.isEmpty(coverPath)) {
                coverPath = "";
            }
            Album album = new Album();
            album.setCoverPath(coverPath);
            album.setAlbum("unknown");
            album.setAlbumId(-1L);
            music.setAlbum(album);
            // 未入库的视频使用负数ID，避免与本地媒体ID冲突
            music.setMusicId((long) -Math.abs(FileDownloadUtils.md5(music.getPath()).hashCode()));
            music.__setDaoSession(DualDbManager.getInstance().getSession());
        }

        return music;
    }

    /**
     * Follows only the first type and its first second-level entry, and fetches videos only when
     * that entry holds exactly one playlist; any other shape does nothing. requestVideos is called
     * synchronously on the caller's thread.
     */
    public static void loadOnlineMusic(Context context) {
        ArrayList<OnlineMusicBean.OnlineTypeData> list = PreferenceUtils.getOnlineTypeDataList();
        if (list != null && list.size() > 0) {
            OnlineMusicBean.OnlineTypeData onlineTypeData = list.get(0);
            if (onlineTypeData != null) {
                List<OnlineSecondType> onlineSecondList = onlineTypeData.getContents();
                if (onlineSecondList != null && onlineSecondList.size() > 0) {
                    OnlineSecondType onlineSecondType = onlineSecondList.get(0);
                    if (onlineSecondType != null) {
                        ArrayList<PlayListData> playListArrayList = onlineSecondType.getPlayListData();
                        if (playListArrayList != null && playListArrayList.size() == 1) {
                            PlayListData playListData = playListArrayList.get(0);
                            String ids = playListData.getVideoIdsText();
                            YoutubeConnector connector = new YoutubeConnector();
                            // At most 50 videos are requested for the id text, and the result is
                            // saved only when non-empty, so an empty or null reply leaves the
                            // saved videos as they were.
                            List<YouTubeVideo> videos = connector.requestVideos(ids, 50L);
                            if (videos != null && videos.size() > 0) {
                                PreferenceUtils.saveOnlineVideos(videos);
                            }
                        }
                    }
                }
            }
        }
    }

    public static Observable<Void> deletePlayLists(PlayList... playLists) {
        DaoSession daoSession = DualDbManager.getInstance().getSession();
        PlayListDao playListDao = daoSession.getPlayListDao();
        PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
        // Returns a cold Observable: nothing is deleted until it is subscribed, and with no
        // scheduler set the work runs on the subscriber's thread. Each playlist row is deleted,
        // then its links, with a buffer of up to 100 items between the two steps whose overflow
        // ends the stream in error.
        return Observable.from(playLists).map(new Func1<PlayList, List<PlayMusicTable>>() {
            @Override
            public List<PlayMusicTable> call(PlayList playList) {
                playListDao.delete(playList);
                return playList.getPlayMusicTables();
            }
        }).onBackpressureBuffer(100L).map(new Func1<List<PlayMusicTable>, Void>() {
            @Override
            public Void call(List<PlayMusicTable> playMusicTables) {
                // Returning null maps each playlist to a Void item, so subscribers see one null
                // per deleted playlist.
                playMusicTableDao.deleteInTx(playMusicTables);
                return null;
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Runs only on normal completion, so an error in either delete step skips the
                // cloud deletion; it receives the same array that was passed in.
                CloudPlayListSync.deleteCloudPlayLists(playLists);
            }
        });
    }

    /**
     * Also cold; for each online playlist it deletes the row, calls removeOnlinePlayList on
     * DualDbManager and emits the playlist, and the cloud deletion follows normal completion.
     */
    public static Observable<OnlinePlayList> deleteOnlinePlayLists(OnlinePlayList... playLists) {
        return Observable.from(playLists).map(new Func1<OnlinePlayList, OnlinePlayList>() {
            @Override
            public OnlinePlayList call(OnlinePlayList playList) {
                // The session is fetched for each item rather than once up front.
                DaoSession daoSession = DualDbManager.getInstance().getSession();
                OnlinePlayListDao dao = daoSession.getOnlinePlayListDao();
                dao.deleteInTx(playList);
                return playList;
            }
        }).doOnNext(new Action1<OnlinePlayList>() {
            @Override
            public void call(OnlinePlayList onlinePlayList) {
                DualDbManager.getInstance().removeOnlinePlayList(onlinePlayList);
            }
        }).doOnCompleted(new Action0() {
            @Override
            public void call() {
                CloudPlayListSync.deleteOnlinePlayLists(playLists);
            }
        });
    }

    /**
     * Cuts at the last dot, e.g. song.mp3 gives song and a.b.c gives a.b. A name without a dot is
     * returned whole, .hidden gives an empty string, and null or empty input is returned as it is.
     * The dot may lie in a directory part, so dir.v2/file gives dir.
     */
    public static String removeExtension(String s) {
        String separator = ".";
        String filename;
        if (s != null && s.length() > 0) {
            int extensionPos = s.lastIndexOf(separator);
            int lastSep = s.length();
            filename = extensionPos == -1 ? s : s.substring(0, extensionPos >= lastSep ? lastSep - 1 : extensionPos);
        } else {
            filename = s;
        }
        return filename;
    }

    /**
     * Streams every music row one at a time, keeps local tracks and other types that isDownloaded
     * reports as present, and emits lists of up to 100 on the main thread; the last list may be
     * shorter. The filter tags each row it sees, kept or not, with a fixed play-list id.
     */
    public static Observable<List<Music>> observeLocalMusic(Context context) {
        return DualDbManager.getInstance().getSession().getMusicDao()
                .queryBuilder().rx().oneByOne()
                .onBackpressureBuffer().filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        music.playListId = "LOCAL_PLAY_LIST_ID";
                        return music.getMusicType() == Music.MusicType.LOCAL || music.isDownloaded(context);
                    }
                }).buffer(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the download playlist, tags each of its tracks with the playlist's playing-list id,
     * flattens them, keeps those isDownloaded confirms and emits lists of up to 100 on the main
     * thread. An empty track list produces no lists at all.
     */
    public static Observable<List<Music>> observeDownloadedMusic(Context context) {
        return DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .rx().unique()
                .map(new Func1<PlayList, List<Music>>() {
                    @Override
                    public List<Music> call(PlayList playList) {
                        List<Music> allDownloadedMusics = playList.getMusics();
                        if (allDownloadedMusics != null && allDownloadedMusics.size() > 0) {
                            for (Music music : allDownloadedMusics) {
                                music.playListId = playList.getPlayingListId();
                            }
                        }

                        return allDownloadedMusics;
                    }
                }).flatMap(new Func1<List<Music>, Observable<Music>>() {
                    @Override
                    public Observable<Music> call(List<Music> musics) {
                        // Turning the list into single items lets the filter test each track on
                        // its own.
                        return Observable.from(musics);
                    }
                })
                .onBackpressureBuffer().filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        // subscribeOn places the whole chain on io, so each isDownloaded check
                        // runs there rather than on the main thread.
                        return music.isDownloaded(context);
                    }
                }).buffer(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline as observeDownloadedMusic without the tagging, keeping tracks of the download
     * playlist that isDownloaded reports as absent; null entries are dropped by the filter.
     */
    public static Observable<List<Music>> observeNotDownloadedMusic(Context context) {
        return DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .rx().unique()
                .map(new Func1<PlayList, List<Music>>() {
                    @Override
                    public List<Music> call(PlayList playList) {
                        List<Music> allDownloadedMusics = playList.getMusics();
                        return allDownloadedMusics;
                    }
                })
                .flatMap(new Func1<List<Music>, Observable<Music>>() {
                    @Override
                    public Observable<Music> call(List<Music> musics) {
                        return Observable.from(musics);
                    }
                })
                .onBackpressureBuffer().filter(new Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return music != null && !music.isDownloaded(context);
                    }
                })
                .buffer(100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Matches by URL path: an existing row only gets its cloud id set and is updated, keeping its
     * other fields. Otherwise a new row is built, with musicSource 1 giving ONLINE and any other
     * value VIDEO, and linked to an artist matched by name and an album matched by cover. The
     * caller supplies the DAOs, so every write goes through its session.
     */
    public static Music saveOnlineMusic(CloudMusic cloudMusic, MusicDao musicDao, ArtistDao artistDao, AlbumDao albumDao) {

        List<Music> musicList = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(cloudMusic.getMusicUrl())).list();
        Music music = new Music();
        if (musicList != null && musicList.size() > 0) {
            // When several rows share the URL, the first one returned is used.
            music = musicList.get(0);
            music.setCloudMusicId(cloudMusic.getMpId());
            musicDao.update(music);
        } else {

            if (cloudMusic.getMusicSource() == 1) {
                music.setMusicType(Music.MusicType.ONLINE);
            } else {
                music.setMusicType(Music.MusicType.VIDEO);
            }
            music.setTitle(cloudMusic.getTitle());
            music.setDuration(cloudMusic.getDuration());
            music.setPath(cloudMusic.getMusicUrl());

            String artistName = cloudMusic.getArtist();
            Artist artist = artistDao.queryBuilder()
                    .where(ArtistDao.Properties.Artist.eq(artistName))
                    .unique();
            if (artist == null) {
                artist = new Artist();
                artist.setAvatarPath(cloudMusic.getAvatar());
                artist.setArtist(artistName);
                // insert returns the new key, which is set back so the artist id is available
                // before the music row is inserted.
                artist.setArtistId(artistDao.insert(artist));
            }
            music.setArtistId(artist.getArtistId());

            Album album = albumDao.queryBuilder()
                    .where(AlbumDao.Properties.CoverPath.eq(cloudMusic.getCover()))
                    .unique();
            if (album == null) {
                album = new Album();
                album.setCoverPath(cloudMusic.getCover());
                album.setAlbum("unknown");
                album.setAlbumId(albumDao.insert(album));
            }

            music.setAlbumId(album.getAlbumId());
            music.setCloudMusicId(cloudMusic.getMpId());
            musicDao.insert(music);
        }

        return music;
    }

    /**
     * Does nothing for null. On an io thread it removes the track's link to the favourite playlist
     * if present, else adds one, keeping DualDbManager's favourite state and, for non-local
     * tracks, the cloud list in step. The main thread then shows a Toast and refreshes the
     * notification. The favourite playlist must exist, since its id is read directly.
     */
    public static void toggleFavorite(Music music) {
        if (music != null) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    DaoSession daoSession = DualDbManager.getInstance().getSessionOptionallyCleared(false);
                    PlayListDao playListDao = daoSession.getPlayListDao();
                    PlayList favoriteList = playListDao.queryBuilder()
                            .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                            .unique();

                    PlayMusicTableDao playMusicTableDao = daoSession.getPlayMusicTableDao();
                    PlayMusicTable need = playMusicTableDao.queryBuilder()
                            .where(PlayMusicTableDao.Properties.PlayListId.eq(favoriteList.getPlayListId()),
                                    PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                            .unique();
                    boolean isToFavorite;
                    if (need != null) {
                        playMusicTableDao.delete(need);
                        isToFavorite = false;
                        // Local tracks are not removed from the cloud list; other types are
                        // removed by the link's cloud music id.
                        if (music.getMusicType() != Music.MusicType.LOCAL) {
                            CloudPlayListSync.removeCloudMusic(favoriteList.getCloudPlayListId(), new long[]{
                                    need.getCloudMusicId()
                            });
                        }
                        DualDbManager.getInstance().removeFavoriteMusic(music);
                    } else {
                        List<PlayMusicTable> playMusicTables = favoriteList.getPlayMusicTables();
                        // The link is built with the favourite list id, the current time in ms and
                        // the music id, with null and zeros in the remaining slots.
                        PlayMusicTable newRecord = new PlayMusicTable(
                                null,
                                favoriteList.getPlayListId(),
                                0,
                                System.currentTimeMillis(),
                                music.getMusicId(), 0, 0
                        );
                        // The contains check relies on PlayMusicTable equality; when it finds a
                        // match nothing is inserted and the result is still reported as
                        // favourited.
                        if (playMusicTables == null || !playMusicTables.contains(newRecord)) {
                            playMusicTableDao.insert(newRecord);
                            isToFavorite = true;
                            // The counter under score_favorite_count rises by one for each newly
                            // added favourite and is not decreased when one is removed here.
                            int count = PreferenceUtils.getInt("score_favorite_count", 0);
                            PreferenceUtils.putInt("score_favorite_count", count + 1);
                            if (music.getMusicType() != Music.MusicType.LOCAL) {
                                // The cloud sync is its own subscription with ResultSubscriber, so
                                // its outcome does not change the Boolean emitted below.
                                CloudPlayListSync.syncPlayListMusic(CloudDataMapper.getInstance().buildCloudRequest(favoriteList.getCloudPlayListId(), newRecord))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new ResultSubscriber());
                            }
                            DualDbManager.getInstance().addFavoriteMusic(music);
                        } else {
                            isToFavorite = true;
                        }
                    }
                    // Exactly one value is emitted: true when the track is now a favourite, false
                    // when it was removed.
                    subscriber.onNext(isToFavorite);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MusicEvent<Boolean>("MUSIC_FAVORITE_EVENT") {

                        @Override
                        public void onNext(Boolean isToFavorite) {
                            // The superclass receives the value before the Toast is shown and the
                            // notification is refreshed.
                            super.onNext(isToFavorite);
                            Toast.makeText(FreeMusicPlusApplication.getInstance(),
                                    isToFavorite ? R.string.play_music_favorite : R.string.play_music_unfavorite, Toast.LENGTH_SHORT).show();

                            MusicNotificationManager2.getInstance().refresh();
                        }
                    });
        }
    }

    /**
     * Null is ignored. A non-empty cover path without the text http is uploaded as a picture,
     * while an empty path or one containing http only updates the playlist's info. Both requests
     * are subscribed here; the upload delivers on the main thread and the info update stays on io.
     */
    public static void syncPlayListCover(PlayList needUpdate) {
        if (needUpdate != null) {
            String coverPath = needUpdate.getPicPath();
            if (!TextUtils.isEmpty(coverPath) && !String.valueOf(coverPath).contains("http")) {
                CloudPlayListSync.uploadPlayListPicture(needUpdate)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber());
            } else {
                CloudPlayListSync.updatePlayListInfo(needUpdate, FreeMusicPlusApplication.getInstance())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new ResultSubscriber());
            }
        }
    }

    /**
     * Returns at once when needInitDefaultRing reports false. Otherwise the local scan, with its
     * five-second wait, runs on an io thread.
     */
    public static void setRingtoneFromLocalMusic(Context context) {
        if (!PreferenceUtils.needInitDefaultRing()) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<List<Music>>() {
            @Override
            public void call(Subscriber<? super List<Music>> subscriber) {
                List<Music> musics = MusicUtils.scanLocalMusic(context);
                subscriber.onNext(musics);
                subscriber.onCompleted();
            }
        }).map(new Func1<List<Music>, List<Music>>() {
            @Override
            public List<Music> call(List<Music> systemRings) {
                // The initialised flag is set before any check, so it is set even when no music is
                // found and the default ring is not touched.
                PreferenceUtils.setDefaultRingInitialized();
                // When the system ring is already loaded the default ring is left alone, though
                // the scan results are still passed on.
                if (!PreferenceUtils.isSystemRingLoaded()) {
                    if (!ListUtils.isEmpty(systemRings)) {
                        // The list is sorted with MusicComparator and its first entry becomes the
                        // default ring; an empty result saves null instead.
                        Collections.sort(systemRings, new MusicComparator());
                        Music music = systemRings.get(0);
                        RingModel ringModel = new RingModel();
                        ringModel.setName(music.getTitle());
                        ringModel.setArtistName(music.getArtistName());
                        ringModel.setUrl(music.getMusicPlayPath(FreeMusicPlusApplication.getInstance()));
                        ringModel.setPager(0);
                        ringModel.setVideo(music.getMusicType() == Music.MusicType.VIDEO);
                        ringModel.setLocal(music.getMusicType() == Music.MusicType.LOCAL);
                        ringModel.setCoverPath(music.getCoverPath());
                        ringModel.setAlbumId(music.getAlbumId());

                        PreferenceUtils.saveDefaultRing(ringModel);
                    } else {
                        PreferenceUtils.saveDefaultRing((RingModel) null);
                    }
                    // A default alarm is inserted in both branches, after the ring has been saved.
                    AlarmScheduler.getInstance().insertDefaultAlarm();
                }
                return systemRings;
            }
        }).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber());
    }

    /**
     * Skipped once the system ring is loaded. It loads system rings on io, then on the main thread
     * saves the first or null, marks them loaded and inserts the default alarm. onError is empty,
     * so after a failure the flag stays false and a later call tries again.
     */
    public static void loadRingtoneModel(Context context) {
        if (!PreferenceUtils.isSystemRingLoaded()) {
            SystemRingDataSource ringDataSource = new SystemRingDataSource(context);
            ringDataSource.loadRings()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<RingModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<RingModel> ringModels) {
                            if (!ListUtils.isEmpty(ringModels)) {
                                PreferenceUtils.saveSystemRing(ringModels.get(0));
                            } else {
                                PreferenceUtils.saveSystemRing((RingModel) null);
                            }
                            PreferenceUtils.setSystemRingLoaded(true);
                            AlarmScheduler.getInstance().insertDefaultAlarm();
                        }
                    });
        }
    }

    /**
     * On an io thread it removes one link between the playlist and the track, removes an online or
     * video track's row and cache once nothing links it, and replaces the playlist cover if it
     * matched this track's cover. The favourite check follows on the main thread. The track must
     * be in the playlist, since list.get(0) throws on an empty result and the stream ends in
     * error.
     */
    public static void removeMusicFromPlayList(PlayList playList, Music music, final Context context) {
        DaoSession session = DualDbManager.getInstance().getSession();
        final PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
        final MusicDao musicDao = session.getMusicDao();
        Observable.just(music).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music toDeleteMusic) {
                List<PlayMusicTable> list = playMusicTableDao.queryBuilder()
                        .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                PlayMusicTableDao.Properties.MusicId.eq(toDeleteMusic.getMusicId()))
                        .list();
                // Only the first matching link is removed; if the track was in the playlist twice,
                // the other link stays.
                PlayMusicTable need = list.get(0);
                playMusicTableDao.deleteInTx(new PlayMusicTable[]{
                        need
                });
                if (toDeleteMusic.getMusicType() != Music.MusicType.LOCAL) {
                    CloudPlayListSync.removeCloudMusic(playList.getCloudPlayListId(), new long[]{
                            need.getCloudMusicId()
                    });
                }
                // Local tracks keep their row here; only online and video rows can be deleted.
                if (toDeleteMusic.getMusicType() == Music.MusicType.ONLINE || toDeleteMusic.getMusicType() == Music.MusicType.VIDEO) {
                    List<PlayMusicTable> tb2s = playMusicTableDao.queryBuilder()
                            .where(PlayMusicTableDao.Properties.MusicId.eq(toDeleteMusic.getMusicId()))
                            .list();
                    if (tb2s != null && tb2s.size() > 0) {
                        if (toDeleteMusic.needCached()) {
                            toDeleteMusic.setNeedCache(true);
                        } else {
                            toDeleteMusic.setNeedCache(false);
                        }
                        // With links remaining, update saves the row so the track stays for the
                        // other playlists.
                        toDeleteMusic.update();
                    } else {
                        // With no links left, the cached data is deleted and then the row.
                        toDeleteMusic.deleteCached(context);
                        musicDao.delete(toDeleteMusic);
                    }
                }
                return toDeleteMusic;
            }
        }).map(new Func1<Music, Music>() {
            @Override
            public Music call(Music music) {
                String picPath = playList.getPicPath();
                String musicPath = getMusicCoverPath(context, music);
                // TextUtils.equals treats two nulls as equal, so a playlist without a cover and a
                // track without art also enter this branch.
                if (TextUtils.equals(picPath, musicPath)) {

                    playList.refresh();
                    // The cover is cleared first; the first member with a non-empty cover becomes
                    // the new one, and it stays empty if no member has one.
                    playList.setPicPath("");

                    List<Music> musics = playList.getMusics();
                    if (musics != null && musics.size() > 0) {
                        for (Music member : musics) {
                            String coverPath = getMusicCoverPath(context, member);
                            if (!TextUtils.isEmpty(coverPath)) {
                                playList.setPicPath(coverPath);
                                playList.resetMusics();
                                break;
                            }
                        }
                    }
                    // The playlist row is updated and its cover synced in either case.
                    playList.update();

                    MusicUtils.syncPlayListCover(playList);
                }
                return music;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Music>() {
            @Override
            public void call(Music music) {
                // This runs whichever playlist was edited. It clears the favourite state held by
                // DualDbManager when the music was a favourite and is no longer in the favourite list.
                boolean isFavorite = DualDbManager.getInstance().isMusicFavorite(music);
                // Since observeOn precedes doOnNext, isLinkedToFavoriteList queries the database
                // on the main thread here.
                if (isFavorite && !isLinkedToFavoriteList(music)) {
                    DualDbManager.getInstance().removeFavoriteMusic(music);
                    MusicNotificationManager2.getInstance().refresh();
                }
            }
        }).subscribe(new MusicEvent());

    }

    /**
     * True only when the favourite playlist exists and at least one link joins it to this track's
     * id; count() answers without loading the link rows.
     */
    private static boolean isLinkedToFavoriteList(Music music) {
        DaoSession session = DualDbManager.getInstance().getSession();
        PlayList favoriteList = session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                .unique();
        return favoriteList != null && session.getPlayMusicTableDao().queryBuilder()
                .where(PlayMusicTableDao.Properties.PlayListId.eq(favoriteList.getPlayListId()),
                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                .count() > 0;
    }
}
