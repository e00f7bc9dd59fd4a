/*
 * A list entry whose item type is fixed by the constructor argument; transient keeps the field out
 * of Java serialization.
 */
package free.music.offline.music.apps.audio.songs.musicstore.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemTypeEntity implements MultiItemEntity {

    private transient int itemType;

    public ItemTypeEntity(int type) {
        itemType = type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
