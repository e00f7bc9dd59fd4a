/*
 * Marker type that adds nothing beyond Parcelable.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.os.Parcelable;

public interface LocalMusicProvider extends Parcelable {
}
