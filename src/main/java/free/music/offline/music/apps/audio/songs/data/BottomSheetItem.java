package free.music.offline.music.apps.audio.songs.data;

/**
 * A menu row: a title, an icon and what a tap runs. showTimer marks the row that shows the sleep
 * timer's countdown.
 */
public abstract class BottomSheetItem implements Runnable {

    /**
     * Final: a row's title, icon and timer flag are fixed once it is built.
     */
    public final int titleRes;
    public final int iconRes;
    public final boolean showTimer;

    /**
     * Most rows have no countdown, so showTimer defaults to false.
     */
    public BottomSheetItem(int titleRes, int iconRes) {
        this(titleRes, iconRes, false);
    }

    public BottomSheetItem(int titleRes, int iconRes, boolean showTimer) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.showTimer = showTimer;
    }
}
