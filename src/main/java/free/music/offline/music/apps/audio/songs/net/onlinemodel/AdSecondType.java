/*
 * Subtype of OnlineSecondType with a boolean flag; the constructor argument replaces the field's
 * default of true.
 */
package free.music.offline.music.apps.audio.songs.net.onlinemodel;

public class AdSecondType extends OnlineSecondType {

    public AdSecondType(boolean isAds) {
        this.isAds = isAds;
    }

    private boolean isAds = true;
}
