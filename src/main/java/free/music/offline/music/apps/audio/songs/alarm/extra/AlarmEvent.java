package free.music.offline.music.apps.audio.songs.alarm.extra;

/**
 * Posted on the event bus when the stored alarms change.
 */
public class AlarmEvent {
}
