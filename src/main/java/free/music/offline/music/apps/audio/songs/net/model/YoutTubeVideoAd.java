/*
 * Marks an ad placeholder in a video list: it inherits YouTubeVideo, sets its item type to 1 and
 * records which ad slot it fills.
 */
package free.music.offline.music.apps.audio.songs.net.model;

public class YoutTubeVideoAd extends YouTubeVideo {

    /**
     * Slot values 0 to 3; the constructor stores any int without checking it against these.
     */
    public static final int TYPE_LIST_AD_FIRST = 0;
    public static final int TYPE_LIST_AD_SENCOND = 1;
    public static final int TYPE_LIST_AD_THREE = 2;
    public static final int TYPE_LIST_AD_FOUR = 3;


    public int indexType;


    public YoutTubeVideoAd(int indexType) {
        this.indexType = indexType;
        setItemType(1);
    }

    public int getIndexType() {
        return indexType;
    }
}
