package free.music.offline.music.apps.audio.songs.data;

/**
 * The signed-in account, kept in the preferences: its type (1 Google, 2 Facebook), the
 * provider's user id and token, the name and picture shown, and the app server's user id.
 */
public class LoginInfo {

    /**
     * clear() keeps this, so the account kind survives a logout.
     */
    private int loginType;
    private String thirdId;
    private String token;
    private String displayName;
    private String avatarUrl;
    /**
     * 0 means no app server user; clear() resets it to 0.
     */
    private long userId;

    /**
     * Only the type is set; the other fields stay null or 0 until filled.
     */
    public LoginInfo(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Forgets the account's ids and token, as on logout.
     */
    public void clear() {
        thirdId = null;
        token = null;
        displayName = null;
        avatarUrl = null;
        userId = 0;
    }
}
