package free.music.offline.music.apps.audio.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayAidlInterfaceTest {

    /** What the service's binder received. */
    private static class Recorder extends PlayAidlInterface.Stub {
        Object[] values;

        @Override
        public void notifyPlaybackChanged(int playState, long playlistId, boolean adPlaying, float total,
                                          double position, String title) {
            values = new Object[]{playState, playlistId, adPlaying, total, position, title};
        }
    }

    /**
     * Writes the data as the AIDL proxy does: the interface token first, then the six arguments in
     * declared order, with the boolean as an int. The rewind lets the stub read from the start.
     */
    private static Parcel call(int playState, long playlistId, int adPlaying) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("free.music.offline.music.apps.audio.songs.IPlayAidlInterface");
        data.writeInt(playState);
        data.writeLong(playlistId);
        data.writeInt(adPlaying);
        data.writeFloat(215.5f);
        data.writeDouble(61.25);
        data.writeString("Song");
        data.setDataPosition(0);
        return data;
    }

    @Test
    public void notifyPlaybackChangedCarriesItsSixValuesInOrder() throws Exception {
        Recorder binder = new Recorder();
        Parcel reply = Parcel.obtain();
        // Code 1 is FIRST_CALL_TRANSACTION, the first method. adPlaying is sent as 2 to show that
        // any non-zero int reads as true.
        assertTrue(binder.transact(1, call(3, 42L, 2), reply, 0));
        assertEquals(3, binder.values[0]);
        assertEquals(42L, binder.values[1]);
        assertEquals(true, binder.values[2]);
        assertEquals(215.5f, binder.values[3]);
        assertEquals(61.25, binder.values[4]);
        assertEquals("Song", binder.values[5]);
        // The stub writes a no-exception header into the reply, and readException throws if it
        // holds an exception instead.
        reply.setDataPosition(0);
        reply.readException();
    }
}
