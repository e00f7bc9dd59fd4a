package free.music.offline.music.apps.audio.songs.login;

import f.c.e_2;
import f.f_2;
import f.m;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

/**
 * Uploads the cover picture of each queued play list, one list at a time.
 */
public class PlayListCoverQueue extends SerialTaskQueue<PlayList> {
    @Override
    protected void processNext() {
        if (queue.size() > 0) {
            final PlayList playList = queue.get(0);
            queue.remove(0);
            m task = f_2.a(playList)
                    .b(new e_2<PlayList, f_2<Boolean>>() {
                        @Override
                        public f_2<Boolean> call(PlayList list) {
                            // A list not yet stored gets a local id before its picture is
                            // uploaded.
                            if (list.getPlayListId() == null) {
                                DualDbManager.getInstance().getSession().getPlayListDao().insert(list);
                            }

                            list.resetMusics();
                            list.resetPlayMusicTables();
                            return CloudPlayListSync.uploadPlayListPicture(list);
                        }
                    })
                    .b(f.g.a_2.c())
                    .c(f.g.a_2.c())
                    .a(f.a.b.a_2.a())
                    .a(new MusicEvent<Boolean>() {
                        @Override
                        public void a(Boolean aBoolean) {
                            super.a(aBoolean);
                            // The next list starts only after this upload reports a result.
                            processNext();
                        }

                        @Override
                        public void a(Throwable e) {
                            super.a(e);
                            // Errors are passed on as false, so a failed upload does not stop the
                            // remaining covers.
                            a(false);
                        }

                        @Override
                        public void t_() {
                            super.t_();
                            if (!subscription.d()) {
                                subscription.c();
                            }
                        }
                    });
            subscription.a(task);
        }
    }
}
