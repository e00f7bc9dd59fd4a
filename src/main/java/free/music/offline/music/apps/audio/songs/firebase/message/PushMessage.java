/*
 * Base for all push messages. It holds title, content, topic, the in-app flag, a class tag, and a
 * string parameter map that subclasses read in their load pipelines. Being Serializable, all these
 * fields, the map included, travel with the object.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class PushMessage <T> implements Serializable  {

    protected Map<String, String> map;
    private String title;
    private String content;
    private String topic;
    private boolean inApp;
    private Class targetClass;

    public PushMessage(String title, String content, String topic, boolean inApp) {
        this.title = title;
        this.content = content;
        this.topic = topic;
        this.inApp = inApp;
        map = new HashMap<>();
    }

    /**
     * Null or empty keys and values are dropped, so an absent data value leaves no entry and later
     * lookups return null.
     */
    public void putParam(String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    public boolean isInApp() {
        return inApp;
    }
}
