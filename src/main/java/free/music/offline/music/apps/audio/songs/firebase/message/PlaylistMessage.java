/*
 * Resolves a pushed playlist id to the stored online category type that contains it. load builds a
 * one-item Rx pipeline over the parameter map: it reads "playlistid" and scans the group list from
 * PreferenceUtils. When a playlist's service id matches, it trims that type's playlist list to the
 * single match and emits the type. A missing id, no match, or too few groups ends the stream
 * without items.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

import android.content.Context;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.PlayListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaylistMessage extends PushMessage<OnlineSecondType> {

    PlaylistMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(PlaylistMessage.class);
    }

    /**
     * Returns a cold Observable: nothing is scanned until subscription, and with no scheduler set
     * the scan runs on the subscribing thread.
     */
    public rx.Observable<OnlineSecondType> load(Context context) {
        return buildObservable();
    }

    private rx.Observable<OnlineSecondType> buildObservable() {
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
                        // Reads the field rather than the lambda argument; both are the same map
                        // here. A missing key gives null, which TextUtils.equals matches only
                        // against a playlist whose service id is also null.
                        return PlaylistMessage.this.map.get("playlistid");
                    }
                })
                .map(new rx.functions.Func1<String, OnlineSecondType>() {
                    @Override
                    public OnlineSecondType call(String playListId) {
                        List<OnlineMusicBean.OnlineTypeData> onlineData = PreferenceUtils.getOnlineTypeDataList();
                        // The scan runs only when at least two groups are stored; a null, empty or
                        // single-group list falls through to null.
                        if (onlineData != null && onlineData.size() > 1) {
                            List<OnlineMusicBean.OnlineTypeData> onlineTypeData = onlineData;
                            // Walks three levels, from groups to each group's types to each type's
                            // playlists, skipping null entries at every level. The first match in
                            // that order wins.
                            for (OnlineMusicBean.OnlineTypeData onlineSecond : onlineTypeData) {
                                if (onlineSecond != null && onlineSecond.getContents() != null) {
                                    List<OnlineSecondType> typeDatas = onlineSecond.getContents();
                                    for (OnlineSecondType type : typeDatas) {
                                        if (type != null && type.getPlayListData() != null) {
                                            ArrayList<PlayListData> playListData = type.getPlayListData();
                                            for (int i=0; i<playListData.size(); i++) {
                                                if (playListData.get(i) != null && TextUtils.equals(playListId, playListData.get(i).getServiceId())) {
                                                    // keep only the matching playlist in this group
                                                    PlayListData data = playListData.get(i);
                                                    // This list belongs to the returned type, so the
                                                    // emitted type carries exactly one playlist; other
                                                    // types are left untouched.
                                                    playListData.clear();
                                                    playListData.add(data);
                                                    return type;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A null here is dropped by the filter below and never reaches
                        // subscribers.
                        return null;
                    }
                }).filter(new rx.functions.Func1<OnlineSecondType, Boolean>() {
                    @Override
                    public Boolean call(OnlineSecondType data) {
                        // Passes only a type with a non-empty playlist list, which after trimming
                        // means exactly the matched playlist.
                        return data != null && data.getPlayListData() != null && data.getPlayListData().size() > 0;
                    }
                });
    }
}
