package free.music.offline.music.apps.audio.songs.util;

import java.util.Locale;

/**
 * Keyword matching of the local search.
 */
public class StringUtils {

    /**
     * True when text holds the keyword, ignoring case; false when either is null.
     */
    public static boolean contains(String text, String keyword) {
        if (text == null || keyword == null) {
            return false;
        }
        // Both sides are lower-cased with the same default locale, so case folding follows the
        // device language. An empty keyword matches any non-null text.
        return text.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()));
    }
}
