/*
 * Contract for a playable track from any source: display data, path, type and duration, and
 * download location and state resolved against a Context. It also carries a selection flag and is
 * usable in parcels and multi-type adapters.
 */
package free.music.offline.music.apps.audio.songs.data;

import android.content.Context;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;

public interface MusicEntity extends Parcelable, MultiItemEntity {

    String getTitle();

    String getArtistName();

    String getPath();

    String getCoverPath();

    long getAlbumId();

    Music.MusicType getMusicType();

    long getDuration();

    String getDownloadPath(Context context);

    boolean isDownloaded(Context context);

    String getAvatarPath();

    boolean isSelected();

    void setSelect(boolean select);

}
