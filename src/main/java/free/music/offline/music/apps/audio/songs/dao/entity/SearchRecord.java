package free.music.offline.music.apps.audio.songs.dao.entity;

import free.music.offline.music.apps.audio.songs.data.ListItem;

/**
 * Entity mapped to table "SEARCH_RECORD": a keyword of the search history.
 */
public class SearchRecord implements ListItem {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back, and a null id is
     * what hasKey treats as not stored.
     */
    private Long id;
    /**
     * May be null: the KEY_WORD column allows NULL and the DAO leaves it unbound.
     */
    private String keyWord;
    /**
     * Primitives, so they are always stored (0 when never set), as their NOT NULL columns require.
     */
    private long created;
    private long dateModified;

    public SearchRecord() {
    }

    public SearchRecord(Long id, String keyWord, long created, long dateModified) {
        this.id = id;
        this.keyWord = keyWord;
        this.created = created;
        this.dateModified = dateModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    /**
     * Keyword rows are type 2 of the search history list.
     */
    @Override
    public int getType() {
        return 2;
    }

}
