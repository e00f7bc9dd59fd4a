/*
 * Pairs an OnlineSecondType with a selection flag; the fields start as null and false.
 */
package free.music.offline.music.apps.audio.songs.event;

import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;

public class OnlineTypeHolder {
    public OnlineSecondType type;
    public boolean selectedFlag;
}
