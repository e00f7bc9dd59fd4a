package free.music.offline.music.apps.audio.songs.base;

/**
 * The view side of an MVP contract: it receives its presenter.
 */

public interface ValueCallback<T> {
    /**
     * Hands the view the presenter that drives it.
     */
    public void setPresenter(T value);
}
