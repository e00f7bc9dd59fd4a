/*
 * Pairs each of three play modes with a title string resource id and maps an ordinal index back to
 * a mode.
 */
package free.music.offline.music.apps.audio.songs.enums;

import free.music.offline.music.apps.audio.songs.R;

public enum PlayMode {
    LOOP(R.string.mode_loop),
    SHUFFLE(R.string.mode_shuffle),
    SINGLE(R.string.mode_one);

    public int titleResId;

    PlayMode(int btnResId) {
        this.titleResId = btnResId;
    }

    public static PlayMode fromIndex(int index) {
        PlayMode[] playModes = PlayMode.values();
        // Any index outside 0..2, such as -1 or 3, falls back to LOOP instead of throwing.
        if (index > playModes.length - 1 || index < 0) {
            return LOOP;
        }
        return playModes[index];
    }
}
