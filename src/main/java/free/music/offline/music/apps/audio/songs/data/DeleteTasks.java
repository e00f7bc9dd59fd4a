package free.music.offline.music.apps.audio.songs.data;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Cloud deletions not yet sent, kept in the preferences until the sync runs: whole playlists by
 * cloud id, and songs to take out of a cloud playlist.
 */
public class DeleteTasks {

    /**
     * A set, so a playlist queued twice is sent once. Both fields stay null until set.
     */
    private HashSet<Long> deletePlayListTasks;
    private ArrayList<DeleteMusicTask> deleteMusicTasks;

    public HashSet<Long> getDeletePlayListTasks() {
        return deletePlayListTasks;
    }

    public void setDeletePlayListTasks(HashSet<Long> deletePlayListTasks) {
        this.deletePlayListTasks = deletePlayListTasks;
    }

    public ArrayList<DeleteMusicTask> getDeleteMusicTasks() {
        return deleteMusicTasks;
    }

    public void setDeleteMusicTasks(ArrayList<DeleteMusicTask> deleteMusicTasks) {
        this.deleteMusicTasks = deleteMusicTasks;
    }

    /**
     * Songs (cloud music ids) to remove from one cloud playlist.
     */
    public static class DeleteMusicTask {

        private long playListId;
        /**
         * No setter: filled only by deserialization, which writes private fields directly.
         */
        private long[] musicIds;

        public long getPlayListId() {
            return playListId;
        }

        public long[] getMusicIds() {
            return musicIds;
        }
    }
}
