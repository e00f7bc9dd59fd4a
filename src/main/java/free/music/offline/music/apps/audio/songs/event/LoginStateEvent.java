package free.music.offline.music.apps.audio.songs.event;

/**
 * Posted on the event bus when a sign-in succeeds, fails or is cancelled, and on log-out.
 */
public class LoginStateEvent {
    public static final int SUCCESS = 0;
    /**
     * An alias with the same value, so a state is equal to both SUCCESS and LOGIN_SUCCESS.
     */
    public static final int LOGIN_SUCCESS = SUCCESS;
    public static final int ERROR = 1;
    public static final int CANCEL = 2;
    public static final int LOGOUT = 3;

    /**
     * One of the constants above, from 0 to 3.
     */
    public final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }
}
