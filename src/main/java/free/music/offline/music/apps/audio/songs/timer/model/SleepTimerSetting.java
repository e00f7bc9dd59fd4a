package free.music.offline.music.apps.audio.songs.timer.model;

/**
 * The custom sleep-timer length picked in the time dialog.
 */
public class SleepTimerSetting {

    /**
     * Both start at 0; TimerActivity starts no timer when hour * 60 + minute is 0.
     */
    private int hour;
    private int minute;

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
