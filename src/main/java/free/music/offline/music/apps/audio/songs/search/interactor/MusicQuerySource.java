package free.music.offline.music.apps.audio.songs.search.interactor;

import java.util.List;

public interface MusicQuerySource<D> {
    /**
     * Implementations decide how includeImportFolder and path narrow the returned list.
     */
    rx.Observable<List<D>> queryMusics(boolean includeImportFolder, String path);
}
