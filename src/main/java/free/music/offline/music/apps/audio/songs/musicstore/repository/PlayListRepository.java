/*
 * Supplies sectioned playlist entries and a switch for whether a survey entry may be shown.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface PlayListRepository {
    List<MultiItemEntity> getItems();

    void setShowSurvey(boolean show);
}
