/*
 * Exposes the pushed theme name, read from the parameter map's "themename" entry, as a one-item Rx
 * stream.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

import android.content.Context;

import java.util.Map;

public class ThemeMessage extends PushMessage<String> {

    public ThemeMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(ThemeMessage.class);
    }

    public rx.Observable<String> load(Context context) {
        return rx.Observable.just(map)
                .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> map) {
                        return map != null;
                    }
                })
                .map(new rx.functions.Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> map) {
                        // Reads the field, the same map passed in. When the key was never stored
                        // this emits null rather than completing empty, so subscribers must handle
                        // a null name.
                        return ThemeMessage.this.map.get("themename");
                    }
                });
    }
}
