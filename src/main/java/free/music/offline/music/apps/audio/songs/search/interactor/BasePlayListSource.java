/*
 * Holds the object a playlist source reads its tracks from; subclasses read the protected data
 * field, and setData replaces it for later loads.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.data.MusicEntity;

public abstract class BasePlayListSource<D, V extends MusicEntity> implements PlayListSource<V> {
    protected D data;

    public BasePlayListSource(D data) {
        this.data = data;
    }

    public void setData(D data) {
        this.data = data;
    }
}
