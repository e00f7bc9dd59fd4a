/*
 * Turns a push notification's topic and data into a typed PushMessage. The topic prefix before the
 * first dash picks the subclass (sound, playlist, theme, rate), and the one data value that kind
 * needs is copied into the message's parameter map. Video topics, and unmatched topics without a
 * version code, yield null. Two overloads share the same branching: one reads a Map and the other
 * an Android Bundle.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

import android.os.Bundle;

import java.util.Map;

public class MessageFactory {

    /**
     * Example: topic "sound-daily" gives type "sound", so a SoundMessage is built and data's
     * "videoid" is stored. A topic with no dash gives a null type, and only the version code
     * branch can still produce a message.
     */
    public static PushMessage create(String topic, String title, String content, Map<String, String> data, boolean inApp) {
        PushMessage m = null;
        final String type = extractType(topic, null);
        if ("sound".equals(type)) {
            m = new SoundMessage(title, content, topic, inApp);
            m.putParam("videoid", data != null ? data.get("videoid") : null);
        } else if ("playlist".equals(type)) {
            m = new PlaylistMessage(title, content, topic, inApp);
            m.putParam("playlistid", data != null ? data.get("playlistid") : null);
        } else if ("video".equals(type)) {
            // video messages are ignored
        } else if ("theme".equals(type)) {
            m = new ThemeMessage(title, content, topic, inApp);
            m.putParam("themename", data != null ? data.get("themename") : null);
        } else if ("rate".equals(type)) {
            m = new RateMessage(title, content, topic, inApp);
        } else if (data != null && data.get("versioncode") != null) {
            m = new VersionMessage(title, content, topic, inApp);
            m.putParam("versioncode", data != null ? data.get("versioncode") : null);
        }
        return m;
    }

    public static PushMessage create(String topic, String title, String content, Bundle data, boolean inApp) {
        PushMessage m = null;
        final String type = extractType(topic, null);
        if ("sound".equals(type)) {
            m = new SoundMessage(title, content, topic, inApp);
            // The cast assumes Bundle values are Strings; a value of any other type throws
            // ClassCastException here.
            m.putParam("videoid", data != null ? (String)data.get("videoid") : null);
        } else if ("playlist".equals(type)) {
            m = new PlaylistMessage(title, content, topic, inApp);
            m.putParam("playlistid", data != null ? (String)data.get("playlistid") : null);
        } else if ("video".equals(type)) {
            // video messages are ignored
        } else if ("theme".equals(type)) {
            m = new ThemeMessage(title, content, topic, inApp);
            m.putParam("themename", data != null ? (String)data.get("themename") : null);
        } else if ("rate".equals(type)) {
            m = new RateMessage(title, content, topic, inApp);
        } else if (data != null && data.get("versioncode") != null) {
            m = new VersionMessage(title, content, topic, inApp);
            m.putParam("versioncode", data != null ? (String)data.get("versioncode") : null);
        }
        return m;
    }

    /**
     * Returns the part before the first dash only when splitting gives two or more parts. For
     * example, "theme-dark" gives "theme", but "sound-" gives defVal, because split drops the
     * trailing empty part. Null and dashless topics also give defVal.
     */
    public static String extractType(String topic, String defVal) {
        if (topic != null) {
            String[] splits = topic.split("-");
            if (splits.length > 1) {
                return splits[0];
            }
        }
        return defVal;
    }
}
