package free.music.offline.music.apps.audio.songs.alarm.extra;

/**
 * Posted when a system ringtone is picked, so the music ring list clears its selection.
 */
public class SystemRingSelectedEvent {
}
