package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import free.music.offline.music.apps.audio.songs.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the "no network" tip shown over online lists, with the icon named by its caller in front
 * of the text, once per icon; and short counts for list rows.
 */
public class NoNetworkTipCache {
    private static NoNetworkTipCache instance;
    /**
     * One tip per icon name, guarded by the synchronized getter.
     */
    private final Map<String, CharSequence> tips = new HashMap<>();

    public static synchronized NoNetworkTipCache getInstance() {
        if (instance == null) {
            instance = new NoNetworkTipCache();
        }
        return instance;
    }

    /**
     * iconName is written as in code, "R.drawable.icon_no_network_download"; an icon the app
     * does not hold leaves the text alone.
     */
    public synchronized CharSequence getNoNetworkTips(Context context, String iconName) {
        CharSequence tip = tips.get(iconName);
        if (tip == null) {
            String text = context.getString(R.string.no_network_download_tips);
            // Keeps what follows the last dot: "R.drawable.icon_no_network_download" gives
            // "icon_no_network_download". A name without a dot is used whole.
            String name = iconName.substring(iconName.lastIndexOf('.') + 1);
            // getIdentifier answers 0 when no drawable has that name.
            int iconId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (iconId != 0) {
                Drawable icon = ContextCompat.getDrawable(context, iconId);
                // On screen the icon replaces the first space, and the second space keeps it off
                // the text.
                SpannableString spannable = new SpannableString("  " + text);
                if (icon != null) {
                    // 16 dp square, scaled to the screen's density.
                    int size = ScreenUtils.dpToPx(16.0f);
                    icon.setBounds(0, 0, size, size);
                    spannable.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tip = spannable;
            } else {
                tip = text;
            }
            tips.put(iconName, tip);
        }
        return tip;
    }

    /**
     * 999 stays 999, 1500 becomes 1.5K, 2300000 becomes 2.3M.
     */
    public String formatCount(Context context, int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            // Locale.US keeps the dot as the decimal separator whatever the device language.
            return String.format(Locale.US, "%.1fK", count / 1000f);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000f);
    }
}
