/*
 * Picks the image model for a track's cover: a default drawable id for a null entity, an album-art
 * URI built from the album id for local tracks, and otherwise the entity's cover path. The return
 * type is Object because these values have different types.
 */
package free.music.offline.music.apps.audio.songs.util;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;

public class CoverUtils {
    public static Object getCoverModel(MusicEntity musicEntity) {
        if (musicEntity == null) {
            return R.drawable.ic_default_video_small;
        }
        return musicEntity.getMusicType() == Music.MusicType.LOCAL ? MusicUtils.albumArtUri(musicEntity.getAlbumId()) : musicEntity.getCoverPath();
    }

    public static Object getAlbumCover(long albumId) {
        return MusicUtils.albumArtUri(albumId);
    }
}
