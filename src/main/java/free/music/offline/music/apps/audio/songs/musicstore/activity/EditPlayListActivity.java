/*
 * Lets the user rename a playlist and change its cover, writing each change both to the local
 * database and to the cloud copy. It overrides the BaseEditActivity hooks. readIntent attaches the
 * playlist to the current DAO session before the rename and crop callbacks use it. showName and
 * loadCover redraw the header from the playlist's current fields after each edit.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.DialogBuilder;
import free.music.offline.music.apps.audio.songs.databinding.ActivityEditPlaylistBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dialog.CreatePlaylistDialog;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.simplecropview.CacheUtils;

/**
 * Edits the playlist passed under "PLAY_LIST_DATA". Every entry point returns early when it is
 * absent, because readIntent only finishes the screen and callbacks can still arrive.
 */
public class EditPlayListActivity extends BaseEditActivity {
    private PlayList playList;

    @Override
    protected void loadCover() {
        if (playList == null) {
            return;
        }
        // Loads the cover path. The playlist's default picture is both the placeholder and the
        // error image, so an empty or unreadable path still shows the default.
        com.bumptech.glide.Glide.with(this)
                .load(playList.getPicPath())
                .apply(new com.bumptech.glide.request.RequestOptions().error(playList.getDefaultPic()).placeholder(playList.getDefaultPic()))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(binding.ivPic);
    }

    @Override
    protected void showName() {
        if (playList == null) {
            return;
        }
        binding.tvName.setText(playList.getDisPlayName(getApplicationContext()));
    }

    @Override
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            playList = intent.getParcelableExtra("PLAY_LIST_DATA");
        }
        if (playList == null) {
            finish();
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(new IllegalStateException("playlist can't null"));
        } else {
            // Attaches the unparcelled entity to the live DAO session, which an entity rebuilt
            // from a parcel does not carry.
            playList.__setDaoSession(DualDbManager.getInstance().getSession());
        }
    }

    @Override
    protected void editName() {
        if (playList == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        CreatePlaylistDialog builder = new CreatePlaylistDialog(this);
        // Prefills the dialog with the name as it is currently displayed.
        builder.setInputText(playList.getDisPlayName(getApplicationContext()));
        builder.setListener(new DialogBuilder.InputCallback() {
            @Override
            public void onInput(Object text) {
                String playListName = String.valueOf(text);
                // Rejects empty and whitespace-only names. The trim is used only for this check,
                // so a name like " Rock" is stored with its leading space.
                if (TextUtils.isEmpty(playListName) || TextUtils.isEmpty(playListName.trim())) {
                    Toast.makeText(getApplicationContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The whereOr and where clauses are combined with AND, so a match needs the exact
                // name and a CUSTOM or FAVORITE type. A playlist of another type with the same
                // name does not block the rename. Entering the current name unchanged matches this
                // playlist itself and is reported as existing.
                PlayList list = DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                        .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                                PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                        .where(PlayListDao.Properties.PlayListName.eq(playListName)).unique();
                if (list != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.play_list_already_existed, playListName), Toast.LENGTH_SHORT).show();
                } else {
                    // The name is set before the cloud sync, showName and the local update, so
                    // all three see the new name.
                    playList.setPlayListName(playListName);
                    // The cloud sync runs entirely on the io scheduler, and its result goes to a
                    // ResultSubscriber. The local DAO update below is started separately, so
                    // neither waits for the other.
                    CloudPlayListSync.updatePlayList(playList, getApplicationContext())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new ResultSubscriber());
                    showName();
                    Toast.makeText(getApplicationContext(), playListName, Toast.LENGTH_SHORT).show();
                    DualDbManager.getInstance().getSession().getPlayListDao().rx().update(playList)
                            .subscribe(new MusicEvent());
                }

            }
        }).setCancelable(true).show();
    }

    @Override
    protected void onCropResult(Intent data) {
        if (playList == null) {
            return;
        }
        // Resolves the cropped image's uri to a cache file path, which becomes the new cover path.
        Uri uri = data.getData();
        String pathCache = CacheUtils.getPath(getApplicationContext(), uri);
        playList.setPicPath(pathCache);
        // The cover-only upload starts first, and its results are observed on the main thread.
        CloudPlayListSync.updatePlayListCover(playList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber());
        // Hands the crop result back to the caller with result code 2002.
        setResult(2002, data);
        loadCover();
        // Saves the new path locally. Only after that update completes is the full playlist pushed
        // to the cloud again, in addition to the cover-only upload above.
        DualDbManager.getInstance().getSession().getPlayListDao().rx().update(playList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<PlayList>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        CloudPlayListSync.updatePlayList(playList, getApplicationContext())
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribe(new ResultSubscriber());
                    }
                });
    }
}
