package free.music.offline.music.apps.audio.songs.util;

import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Sets one part of a text apart in its own size and colour.
 */
public class HighlightHelper {

    /**
     * The first occurrence of part gets textSizePx (pixels) and color, with the given span flags.
     * A part that the text does not hold leaves it plain.
     */
    public static CharSequence highlight(String text, String part, int textSizePx, int color, int flags) {
        SpannableString spannable = new SpannableString(text);
        // Only the first match counts, and a null part throws.
        int start = text.indexOf(part);
        if (start >= 0) {
            // end is exclusive: "abc" with part "b" gives start 1 and end 2.
            int end = start + part.length();
            // Both spans cover the same range, so size and colour always agree.
            spannable.setSpan(new AbsoluteSizeSpan(textSizePx), start, end, flags);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
        }
        return spannable;
    }
}
