package free.music.offline.log;

import com.g.a.a_2;
import com.g.a.f_2;
import com.g.a.h;

/**
 * 类描述：日志打印类
 */
public final class Logger {
    public static void init(String tag) {
        h config = h.a().a(tag).a(false).a(0).a();
        // Two adapters are registered. The first one's a(int, String) always returns false, and
        // the second wraps the tag-based config.
        f_2.a(new a_2() {
            @Override
            public boolean a(int priority, String tag) {
                return false;
            }
        });
        f_2.a(new a_2(config));
    }

    /**
     * Every method prefixes the message, so info("Player", "start") passes on "Tag = Player
     * start".
     */
    public static void info(String tag, String message) {
        f_2.a("Tag = " + tag + " " + message);
    }

    public static void debug(String tag, String message) {
        f_2.a("Tag = " + tag + " " + message, new Object[0]);
    }

    public static void error(Throwable throwable, String tag, Object... args) {
        f_2.a(throwable, "Tag = " + tag + " ", args);
    }

    public static void log(String message) {
        f_2.b(message);
    }

    public static void warning(String tag, String message) {
        f_2.b("Tag = " + tag + " " + message);
    }

    public static void verbose(String tag, String message) {
        f_2.c("Tag = " + tag + " " + message);
    }
}
