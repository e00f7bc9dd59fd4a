package free.music.offline.music.apps.audio.songs.alarm.extra;

/**
 * Posted when a track is picked as the ring, so the system ringtone list clears its selection.
 */
public class MusicRingSelectedEvent {
}
