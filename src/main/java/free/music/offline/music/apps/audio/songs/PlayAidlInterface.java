/*
 * Defines a Binder interface with one call that delivers a playback snapshot: play state, playlist
 * id, a flag, total time, current position and title. The abstract Stub receives transactions,
 * reads the arguments back in the same order and types they were written, and hands them to
 * notifyPlaybackChanged, which a subclass implements. It answers the interface-descriptor query
 * with DESCRIPTOR and passes every other code on to Binder.
 */
package free.music.offline.music.apps.audio.songs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PlayAidlInterface extends IInterface {

    void notifyPlaybackChanged(int playState, long playlistId, boolean pligglyEndAdPlaying, float songTotalTime, double songCurrentPosition, String songTitle) throws RemoteException;

    public static abstract class Stub extends Binder implements PlayAidlInterface {
        private static final String DESCRIPTOR = "free.music.offline.music.apps.audio.songs.IPlayAidlInterface";
        public Stub() {
            // The literal repeats DESCRIPTOR; the two must stay identical so that local interface
            // lookups and the enforceInterface check in onTransact agree on the same token.
            this.attachInterface(this, "free.music.offline.music.apps.audio.songs.IPlayAidlInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case 1: {
                    // enforceInterface throws a SecurityException when the caller's interface
                    // token differs from DESCRIPTOR, so a mismatched sender never reaches the
                    // reads below.
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow exactly the order and types the sender wrote them in,
                    // or every later value is misread.
                    int playState = data.readInt();
                    long playlistId = data.readLong();
                    // The boolean travels as an int, and any nonzero value is taken as true.
                    boolean pligglyEndAdPlaying = data.readInt() != 0;
                    float songTotalTime = data.readFloat();
                    double songCurrentPosition = data.readDouble();
                    String songTitle = data.readString();

                    this.notifyPlaybackChanged(playState, playlistId, pligglyEndAdPlaying, songTotalTime, songCurrentPosition, songTitle);
                    // Reached only if the call returns normally; it marks the reply as successful
                    // for the caller.
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Codes not handled above, such as any code other than 1, fall through to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
