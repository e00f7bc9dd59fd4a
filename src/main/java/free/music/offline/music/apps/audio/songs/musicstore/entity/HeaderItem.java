/*
 * An expandable top-level list entry (level 0) whose item type is -2, tagged with the position
 * passed in at construction.
 */
package free.music.offline.music.apps.audio.songs.musicstore.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeaderItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    public int position;

    public int size;

    public HeaderItem(int position) {
        this.position = position;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return -2;
    }
}
