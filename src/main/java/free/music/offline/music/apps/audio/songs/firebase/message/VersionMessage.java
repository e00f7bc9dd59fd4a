/*
 * Exposes the pushed version code, stored as text under "versioncode", as a one-item Rx stream.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

import android.content.Context;

import java.util.Map;

public class VersionMessage extends PushMessage<String> {

    public VersionMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(VersionMessage.class);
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
                        // The value stays a String and is not parsed here. MessageFactory builds
                        // this type only when a version code is present, but putParam skips an
                        // empty code, and then this emits null.
                        return VersionMessage.this.map.get("versioncode");
                    }
                });
    }
}
