/*
 * Turns a MusicEntity into a Music row, reusing an existing row with the same path or building a
 * new one. When saved is true, the new track is inserted together with an artist matched by name
 * and an album matched by cover path, and duplicates of each are deleted. When saved is false,
 * in-memory artist and album objects with id -1 are attached, and the track gets a negative id
 * derived from its path. saveMusics runs this over a batch and skips YoutTubeVideoAd entries.
 * Queries run synchronously, so callers choose the thread.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.AlbumDao;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.net.model.YoutTubeVideoAd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MusicEntityStore implements MusicStore<MusicEntity> {
    private MusicDao musicDao;
    private ArtistDao artistDao;
    private AlbumDao albumDao;

    private MusicEntityStore() {
        // Requests the session with the cleared flag true, unlike the other sources, which pass
        // false; the three DAOs stay fixed for this instance's life.
        DaoSession daoSession = DualDbManager.getInstance().getSessionOptionallyCleared(true);
        musicDao = daoSession.getMusicDao();
        artistDao = daoSession.getArtistDao();
        albumDao = daoSession.getAlbumDao();
    }

    public static MusicEntityStore create() {
        return new MusicEntityStore();
    }

    @Override
    public Music saveMusic(MusicEntity musicEntity, boolean saved) {
        Music music;
        try {
            List<Music> musics = musicDao.queryBuilder().where(MusicDao.Properties.Path.eq(musicEntity.getPath())).list();
            int size;
            // size is assigned only when the list is non-null, so the else branch always reads a
            // valid count.
            if (musics == null || (size = musics.size()) <= 0) {
                music = null;
            } else {
                music = musics.get(0);
                // Keeps the first match and deletes the rest; for example, three rows with one
                // path leave one row.
                if (size > 1) {
                    musics.remove(0);
                    musicDao.deleteInTx(musics);
                }
            }

            if (music == null) {
                music = new Music();
                music.setMusicType(musicEntity.getMusicType());
                music.setTitle(musicEntity.getTitle());
                music.setDuration(musicEntity.getDuration());
                music.setPath(musicEntity.getPath());

                String artist = musicEntity.getArtistName();
                if (TextUtils.isEmpty(artist)) {
                    // A missing or empty artist name becomes "<unknown>", so all such tracks share
                    // one artist row when saved.
                    artist = "<unknown>";
                }

                // Saved: look up the artist by exact name, reuse the first match and delete any
                // duplicates.
                if (saved) {
                    List<Artist> queryArtists = artistDao.queryBuilder()
                            .where(ArtistDao.Properties.Artist.eq(artist))
                            .list();

                    Artist dbArtist = null;
                    if (queryArtists != null && queryArtists.size() > 0) {
                        dbArtist = queryArtists.get(0);
                        queryArtists.remove(0);
                        if (queryArtists.size() > 0) {
                            artistDao.deleteInTx(queryArtists);
                        }
                    }

                    if (dbArtist == null) {
                        dbArtist = new Artist();
                        dbArtist.setAvatarPath(musicEntity.getAvatarPath());
                        dbArtist.setArtist(artist);
                        // insert returns the new row id, which is set on both the artist and the
                        // track's foreign key.
                        long id = artistDao.insert(dbArtist);
                        dbArtist.setArtistId(id);

                        music.setArtistId(id);
                    } else {
                        music.setArtistId(dbArtist.getArtistId());
                    }
                } else {
                    // Unsaved: a throwaway artist with id -1 is attached as an object rather than
                    // by id, so nothing is written.
                    Artist dbArtist = new Artist();
                    dbArtist.setAvatarPath(musicEntity.getAvatarPath());
                    dbArtist.setArtist(artist);
                    dbArtist.setArtistId(-1L);
                    music.setArtist(dbArtist);
                }

                String albumCover = musicEntity.getCoverPath();
                if (TextUtils.isEmpty(albumCover)) {
                    // Null and empty covers are normalised to one value, so every coverless track
                    // matches the same album row when saved.
                    albumCover = "";
                }

                if (saved) {
                    // Albums are matched by cover path only, not by name; every album created here
                    // is named "unknown".
                    List<Album> queryAlbums = albumDao.queryBuilder().where(AlbumDao.Properties.CoverPath.eq(albumCover)).list();
                    Album album = null;
                    if (queryAlbums != null && queryAlbums.size() > 0) {
                        album = queryAlbums.get(0);
                        queryAlbums.remove(0);
                        if (queryAlbums.size() > 0) {
                            albumDao.deleteInTx(queryAlbums);
                        }
                    }

                    if (album == null) {
                        album = new Album();
                        album.setCoverPath(albumCover);
                        album.setAlbum("unknown");
                        long id = albumDao.insert(album);
                        album.setAlbumId(id);

                        music.setAlbumId(id);
                    } else {
                        music.setAlbumId(album.getAlbumId());
                    }
                } else {
                    Album album = new Album();
                    album.setCoverPath(albumCover);
                    album.setAlbum("unknown");
                    album.setAlbumId(-1L);
                    music.setAlbum(album);
                }

                if (saved) {
                    // The track is inserted only after its artist and album ids are set.
                    long musicId = musicDao.insert(music);
                    music.setMusicId(musicId);
                } else {
                    // Unsaved music gets a negative id derived from its path
                    String encodePath = FileDownloadUtils.md5(music.getPath());
                    // Example: an md5 hashCode of 12345 gives id -12345; Integer.MIN_VALUE stays
                    // MIN_VALUE because Math.abs returns it unchanged, so the id is never
                    // positive.
                    int hashcode = encodePath.hashCode();
                    int abs = Math.abs(hashcode);
                    int musicId = -abs;
                    music.setMusicId((long) musicId);
                    // Attaches the default session even though the track is not inserted.
                    music.__setDaoSession(DualDbManager.getInstance().getSession());
                }
            }
        } catch (SQLiteFullException e) {
            music = null;
        }

        return music;
    }

    @Override
    public List<Music> saveMusics(Collection<MusicEntity> musics, boolean saved) {
        List<Music> musicList = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (musics != null && musics.size() > 0) {
            for (MusicEntity musicEntity : musics) {
                // YoutTubeVideoAd entries are skipped, so the result can be shorter than the
                // input.
                if (musicEntity instanceof YoutTubeVideoAd) {
                    continue;
                }
                Music music = saveMusic(musicEntity, saved);
                // A null from saveMusic on a full disk is still added, so the list can contain
                // nulls.
                musicList.add(music);
            }
        }

        return musicList;
    }
}
