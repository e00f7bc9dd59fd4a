package free.music.offline.music.apps.audio.songs.data;

/**
 * Where the video player and the mini-player banner sit on the screen, in pixels and in
 * fractions of the screen (ScreenUtils.getScreenLayout fills it).
 */
public class LayoutConfig {

    public float playerWidth;
    public float playerHeight;
    public float playerLeft;
    public float playerTop;
    /**
     * A fraction of the screen: 0.25 on a screen 2000 px high is 500 px down.
     */
    public float playerTopRatio;
    public float playerBottomRatio;
    public float playerLeftRatio;
    public float playerRightRatio;
    public float bannerWidth;
    public float bannerHeight;
    public float bannerX;
    public float bannerY;
}
