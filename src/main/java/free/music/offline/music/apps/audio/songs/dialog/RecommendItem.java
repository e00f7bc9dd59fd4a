/*
 * Pairs a shortcut's title and icon resource IDs with the action that a tap performs, given by
 * run.
 */
package free.music.offline.music.apps.audio.songs.dialog;

public abstract class RecommendItem implements Runnable {
    public int titleRes;
    public int iconRes;

    public RecommendItem(int titleRes, int iconRes) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
