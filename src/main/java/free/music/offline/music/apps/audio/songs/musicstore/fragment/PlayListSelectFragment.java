package free.music.offline.music.apps.audio.songs.musicstore.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicEntityStore;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Add to playlist": picks one of the CUSTOM or FAVORITE lists and links the given songs to it.
 * Songs not saved yet are saved first; songs the list already holds are skipped.
 */
public class PlayListSelectFragment extends DialogFragment {

    private static final String EXTRA_MUSICS = "extra_musics";

    public static void start(Activity activity, Music music) {
        ArrayList<Music> musics = new ArrayList<>();
        musics.add(music);
        startWithList(activity, musics);
    }

    /**
     * The dialog needs the support fragment manager, so other activities are ignored. A null list
     * is ignored too.
     */
    public static void startWithList(Activity activity, ArrayList<Music> musics) {
        if (!(activity instanceof FragmentActivity) || musics == null) {
            return;
        }
        PlayListSelectFragment fragment = new PlayListSelectFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_MUSICS, musics);
        fragment.setArguments(args);
        fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "PlayListSelectFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Music> musics = getArguments().getParcelableArrayList(EXTRA_MUSICS);
        // Lists are read fresh each time the dialog is built. Ordered by PlayListOrder, the same
        // order as the library.
        final List<PlayList> playLists = DualDbManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.in(PlayList.PlayListType.CUSTOM.ordinal(), PlayList.PlayListType.FAVORITE.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder).list();
        // names[i] belongs to playLists.get(i), so the tapped index which picks the list directly.
        String[] names = new String[playLists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = playLists.get(i).getDisPlayName(getContext());
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_play_list)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addToPlayList(playLists.get(which), musics);
                        // The toast shows even when every song was already in the list and nothing
                        // was added.
                        ToastUtils.showToast(R.string.add_songs_success);
                    }
                })
                .create();
    }

    static void addToPlayList(PlayList playList, List<Music> musics) {
        PlayMusicTableDao playMusicTableDao = DualDbManager.getInstance().getSession().getPlayMusicTableDao();
        List<PlayMusicTable> tables = new ArrayList<>();
        for (Music music : musics) {
            // A song with a null or negative id is saved first, so the link row has a real music
            // id.
            if (music.getMusicId() == null || music.getMusicId() < 0) {
                music = MusicEntityStore.create().saveMusic(music, true);
            }
            // Duplicates are checked against the database only, before any row of this call is
            // inserted.
            long count = playMusicTableDao.queryBuilder().where(
                    PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                    PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId())).count();
            if (count <= 0) {
                tables.add(new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId(), 0, 0));
            }
        }
        if (tables.size() > 0) {
            // All new links go in one transaction. resetPlayMusicTables makes greenDAO reload the
            // list's cached songs on next access.
            playMusicTableDao.insertInTx(tables);
            playList.resetPlayMusicTables();
        }
        // Posted even when nothing was inserted, so listening screens reload either way.
        EventBusManager.getInstance().post(new MusicEvent<>("ADD_MUSIC_EVENT"));
    }
}
