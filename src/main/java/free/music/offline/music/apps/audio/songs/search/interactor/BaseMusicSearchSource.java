package free.music.offline.music.apps.audio.songs.search.interactor;

import android.database.sqlite.SQLiteFullException;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO and the store are created lazily on first use and then reused for the lifetime of this
 * instance.
 */
public abstract class BaseMusicSearchSource<V extends MusicEntity> implements MusicSearchSource<V> {
    private MusicStore musicStore;
    private MusicDao musicDao;

    protected MusicStore getMusicStore() {
        if (musicStore == null) {
            // The store's constructor asks DualDbManager for a session with the flag true, while
            // getMusicDao passes false.
            musicStore = MusicEntityStore.create();
        }

        return musicStore;
    }

    protected MusicDao getMusicDao() {
        if (musicDao == null) {
            musicDao = DualDbManager.getInstance().getSessionOptionallyCleared(false).getMusicDao();
        }

        return musicDao;
    }

    @Override
    public f.f_2<List<MusicEntity>> searchMusic(final String keyword) {
        // Loads every Music row and filters in memory, so cost grows with the whole table, not
        // with the number of hits.
        return getMusicDao().queryBuilder().rx().list()
                .b(new f.c.e_2() {
                    @Override
                    public Object call(Object o) {
                        List<Music> musics = (List<Music>) o;
                        List<MusicEntity> musicEntities = new ArrayList<>();
                        for (Music music : musics) {
                            // Matching is whatever Music.contain does with keyword. Rows that
                            // don't match are left out, and no hits gives an empty list.
                            if (music.contain(keyword)) {
                                musicEntities.add(music);
                            }
                        }

                        return f.f_2.a((Object) musicEntities);
                    }
                })
                .b(f.g.a_2.c())
                .a(f.a.b.a_2.a());
    }

    @Override
    public void saveMusicAsync(MusicEntity musicEntity, MusicEvent<Music> musicListSubscriber) {
        // Only a SQLiteFullException thrown while the chain is being set up is caught here.
        // MusicEntityStore.saveMusic already turns that exception into a null result.
        try {
            f.f_2.a(musicEntity)
                    .c(new f.c.e_2() {
                        @Override
                        public Object call(Object o) {
                            MusicEntity musicEntity = (MusicEntity) o;
                            return getMusicStore().saveMusic(musicEntity, true);
                        }
                    })
                    .b(f.g.a_2.c())
                    .a(f.a.b.a_2.a())
                    .a(musicListSubscriber);
        } catch (SQLiteFullException e) {
            musicListSubscriber.a(e);
        }
    }
}
