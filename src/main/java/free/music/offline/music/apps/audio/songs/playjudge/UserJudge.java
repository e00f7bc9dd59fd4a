package free.music.offline.music.apps.audio.songs.playjudge;

import android.content.Context;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.util.AdConfigManager;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public abstract class UserJudge {
    protected long startTime = -1;
    protected Music currentMusic;
    protected boolean pending = false;

    protected PlayMode mode = PlayMode.NORMAL;

    public void setMode(PlayMode mode) {
        this.mode = mode;
    }

    public enum PlayMode {
        NORMAL,
        SEARCH
    }

    public boolean shouldJudge(Context context) {
        boolean downEnable = PreferenceUtils.getBoolean("DOWN_ENABLE", false);
        boolean versionEnable = PreferenceUtils.getBoolean("VERSION_ENABLE", false);
        return !downEnable && versionEnable ? judgeUser(context) : false;
    }

    public boolean judgeUser(Context context) {
        boolean isOrganic = true;
        boolean referrerHave = PlayerPlusAds.hasUser(context);
        boolean inIpLib = AdConfigManager.getInstance().isInIpLib();

        if (referrerHave) {
            if (!inIpLib) {
                if (!PreferenceUtils.getBoolean("SECOND_JUDGE_ORG_KEY", false)) {
                    EventTracker.trackKeyValue(context, "second_judge", "点击入口", "second_judge_org");
                    PreferenceUtils.putBoolean("SECOND_JUDGE_ORG_KEY", true);
                }
            }

            if (inIpLib) {
                isOrganic = false;
            }
        } else if (PreferenceUtils.getBoolean("IS_REAL_REFERRER", false)) {
            isOrganic = true;
            if (!PreferenceUtils.getBoolean("SECOND_JUDGE_NON_ORG_KEY", false)) {
                EventTracker.trackKeyValue(context, "second_judge", "点击入口", "second_judge_non_org");
                PreferenceUtils.putBoolean("SECOND_JUDGE_NON_ORG_KEY", true);
            }
        } else {
            isOrganic = false;
        }
        return isOrganic;
    }

    public void reset() {
        this.startTime = -1;
        this.currentMusic = null;
        this.pending = false;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
