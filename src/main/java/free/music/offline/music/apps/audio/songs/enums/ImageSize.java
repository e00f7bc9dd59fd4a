/*
 * Names image sizes; toString gives the lowercase constant name, e.g. "t67x67".
 */
package free.music.offline.music.apps.audio.songs.enums;

public enum ImageSize {
    T500X500, CROP, T300X300, LARGE, T67X67, BADGE, SMALL, TINY, MINI;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
