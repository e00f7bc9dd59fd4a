/*
 * Reads the device's ringtones through RingtoneManager into a sorted list of RingModel, emitted
 * once per subscription; the cursor work runs on whatever thread subscribes.
 */
package free.music.offline.music.apps.audio.songs.alarm;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import rx.Subscriber;

import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemRingDataSource implements RingContract.RingDataSource{
    public Context context;
    public SystemRingDataSource(Context context){
        this.context = context;
    }

    @Override
    public rx.Observable<List<RingModel>> loadRings(){
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<RingModel>>() {
            @Override
            public void call(Subscriber<? super List<RingModel>> subscriber){
                RingtoneManager ringtoneManager = new RingtoneManager(context);
                // Only ringtone-type sounds are listed.
                ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);

                Cursor cursor = ringtoneManager.getCursor();
                List<RingModel> result = new ArrayList<>();

                while(cursor.moveToNext()){
                    // Column indexes 0, 1 and 2 are RingtoneManager's ID, title and URI columns;
                    // the URL joins the URI and the ID, so a base URI with ID 7 becomes the base
                    // URI followed by /7.
                    String title = cursor.getString(1);
                    String radio_full_name = MusicUtils.removeExtension(title);
                    String radio_url = cursor.getString(2) + "/" + cursor.getString(0);

                    RingModel ringtone = new RingModel();
                    ringtone.setName(radio_full_name);
                    ringtone.setUrl(Uri.parse(radio_url).toString());
                    // Pager 1 and ring=true mark system sounds; the ring flag is what the
                    // fragments pass to playMedia.
                    ringtone.setPager(1);
                    ringtone.setVideo(false);
                    ringtone.setRing(true);
                    result.add(ringtone);
                }
                cursor.close();

                // The order comes from RingModel's own comparison.
                Collections.sort(result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }
}
