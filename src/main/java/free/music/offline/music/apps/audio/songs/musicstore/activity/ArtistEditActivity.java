/*
 * Edit screen for an artist, filled by the shared edit base. The artist comes from the intent and
 * is attached to the database session so its song list can be loaded and it can be updated.
 * Renaming either updates the artist in place or, when another artist already has the new name,
 * moves this artist's songs to that one and deletes this one. A cropped image becomes the artist's
 * avatar and is saved.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.DialogBuilder;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dialog.CreatePlaylistDialog;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.simplecropview.CacheUtils;

import java.util.List;

public class ArtistEditActivity extends BaseEditActivity {

    /**
     * Null when the intent had none; the cover and name methods are still called by the base
     * onCreate after finish, hence their null checks.
     */
    private Artist artist;

    @Override
    protected void loadCover() {
        if (artist != null) {
            String path = artist.getAvatarPath();
            Glide.with(this)
                    .load(TextUtils.isEmpty(path)?R.mipmap.ic_default_cover:path)
                    .transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().error(R.mipmap.ic_default_cover).placeholder(R.mipmap.ic_default_cover)).into(binding.ivPic);
        }
    }

    @Override
    protected void showName() {
        if (artist != null) {
            binding.tvName.setText(artist.getArtist());
        }
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra key is the same one the play list edit path uses.
            artist = intent.getParcelableExtra("PLAY_LIST_DATA");
        }
        if (artist == null) {
            finish();
            // finish does not stop onCreate, so the activity still runs its setup with a null
            // artist; an exception is reported without being thrown.
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(new IllegalStateException("playlist can't null"));
        } else {
            // Attaching the session lets getMusicList load songs and update work on an entity that
            // came through a parcel.
            artist.__setDaoSession(DualDbManager.getInstance().getSession());
        }
    }

    @Override
    protected void editName() {
        if (artist != null && !isFinishing()) {
            CreatePlaylistDialog dialog = new CreatePlaylistDialog(this);
            dialog.setInputText(artist.getArtist());
            dialog.setListener(new DialogBuilder.InputCallback() {
                @Override
                public void onInput(Object input) {
                    String dataInput = String.valueOf(input);
                    // Blank or whitespace-only names are refused with a toast and nothing is
                    // saved.
                    if (TextUtils.isEmpty(dataInput) || TextUtils.isEmpty(dataInput.trim())) {
                        Toast.makeText(getApplicationContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                    } else {
                        DaoSession seesion = DualDbManager.getInstance().getSession();
                        final ArtistDao artistDao = seesion.getArtistDao();
                        final MusicDao musicDao = seesion.getMusicDao();
                        // Exact-name lookup; renaming to the artist's own current name finds this
                        // artist and falls through to the plain update.
                        final Artist oldArtist = artistDao.queryBuilder().where(ArtistDao.Properties.Artist.eq(dataInput)).unique();
                        // merge into another artist that already has this name
                        if (oldArtist != null && !TextUtils.equals(dataInput, artist.getArtist())) {
                            // Example: renaming "A" to "B" while "B" exists repoints all of A's
                            // songs to B's id in one transaction, deletes A, and then makes B the
                            // current artist.
                            Observable.just(artist).map(new Func1<Artist, Void>() {
                                @Override
                                public Void call(Artist item) {
                                    List<Music> musicList = item.getMusicList();
                                    for (Music music : musicList) {
                                        music.setArtistId(oldArtist.getArtistId());
                                    }
                                    musicDao.updateInTx(musicList);
                                    artistDao.delete(artist);
                                    return null;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<Void>() {
                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    artist = oldArtist;
                                }
                            });
                        } else {
                            artist.setArtist(dataInput);
                            artistDao.rx().update(artist)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new MusicEvent());
                        }
                        // Runs right away, before either database write finishes, so the new name
                        // shows at once.
                        artist.setArtist(dataInput);
                        showName();
                    }
                }
            }).setCancelable(true).show();
        }
    }

    @Override
    protected void onCropResult(Intent data) {
        if (artist != null) {
            artist.setAvatarPath(CacheUtils.getPath(getApplicationContext(), data.getData()));
            // Returns the crop intent to the caller with result code 2002 before the database
            // update completes.
            setResult(2002, data);
            loadCover();
            DualDbManager.getInstance().getSession().getArtistDao().rx().update(artist)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent());
        }
    }

}
