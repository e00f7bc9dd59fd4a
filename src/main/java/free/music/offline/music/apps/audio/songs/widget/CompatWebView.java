package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that can be inflated on Android 5.0 and 5.1, where a WebView built on an AppCompat
 * context fails: there it is built on a plain configuration context instead.
 */
public class CompatWebView extends WebView {

    public CompatWebView(Context context) {
        this(context, null);
    }

    public CompatWebView(Context context, AttributeSet attrs) {
        // webViewStyle is the default style attribute a platform WebView uses when inflated from
        // XML.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public CompatWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(compatContext(context), attrs, defStyleAttr);
    }

    private static Context compatContext(Context context) {
        // Only API 21 and 22 get the new configuration context. Every other version gets the given
        // context unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
