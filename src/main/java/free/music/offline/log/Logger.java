/*
 * Static logging facade over the orhanobut Logger. init installs adapters that use the given tag.
 * Each level method adds a prefix naming the caller's tag, then forwards the message.
 */
package free.music.offline.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 类描述：日志打印类
 */
public final class Logger {
    public static void init(String tag) {
        // No thread info and no method-count lines, so each entry shows just the tagged message.
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder().tag(tag).showThreadInfo(false).methodCount(0).build();
        // Two adapters are registered. The first one's isLoggable(int, String) always returns false, and
        // the second wraps the tag-based config.
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(config));
    }

    public static void info(String tag, String message) {
        com.orhanobut.logger.Logger.i("Tag = " + tag + " " + message);
    }

    public static void debug(String tag, String message) {
        // The empty array makes the call use the string-with-arguments overload rather than the
        // single-object one.
        com.orhanobut.logger.Logger.d("Tag = " + tag + " " + message, new Object[0]);
    }

    public static void error(Throwable throwable, String tag, Object... args) {
        com.orhanobut.logger.Logger.e(throwable, "Tag = " + tag + " ", args);
    }

    public static void log(String message) {
        // Unlike the other methods, log adds no tag prefix and always writes at warning level.
        com.orhanobut.logger.Logger.w(message);
    }

    public static void warning(String tag, String message) {
        com.orhanobut.logger.Logger.w("Tag = " + tag + " " + message);
    }

    public static void verbose(String tag, String message) {
        com.orhanobut.logger.Logger.v("Tag = " + tag + " " + message);
    }
}
