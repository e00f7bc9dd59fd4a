package free.music.offline.music.apps.audio.songs.base;

/**
 * Callback to receive a value.
 */

public interface ValueCallback<T> {
    /**
     * Invoked with the result of an action.
     */
    public void onResult(T value);
}
