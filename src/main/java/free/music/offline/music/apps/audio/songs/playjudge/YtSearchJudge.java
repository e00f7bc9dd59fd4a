package free.music.offline.music.apps.audio.songs.playjudge;

import android.content.Context;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class YtSearchJudge extends UserJudge {
    private static YtSearchJudge instance;

    public static YtSearchJudge getInstance() {
        if (instance == null) {
            synchronized (YtSearchJudge.class) {
                if (instance == null) {
                    instance = new YtSearchJudge();
                }
            }
        }

        return instance;
    }

    public void onMusicChanged(Music music, Context context) {

        if(!AppConfig.isUpdateNeeded(context)) {
            // 如果在同一个id的时长过了 则认为是放完一个了
            if (currentMusic != null && !currentMusic.equals(music) && startTime != -1) {
                if (System.currentTimeMillis() - startTime >= currentMusic.getDuration() * (1.0d)) {
                    startTime = -1;

                    if (PreferenceUtils.getBoolean("DOWN_ENABLE", false)) {
                        return;
                    }

                    if (mode == PlayMode.SEARCH) {
                        mode = PlayMode.NORMAL;

                        int threshold = 1;
                        int finishCount = PreferenceUtils.getInt("YT_SEARCH_FINISH_COUNT", 0) + 1;
                        long startTime = PreferenceUtils.getLong("REALUSER_SEARCH_YT_START_TIME", System.currentTimeMillis());

                        if(System.currentTimeMillis() - startTime > 86400000L) {
                            // 距离计算开始过了1天了  这次重新从1算起
                            PreferenceUtils.putInt("YT_SEARCH_FINISH_COUNT", 1);
                            PreferenceUtils.putLong("REALUSER_SEARCH_YT_START_TIME", System.currentTimeMillis());
                        } else {
                            if(finishCount >= threshold) {
                                PreferenceUtils.putBoolean("DOWN_ENABLE", true);
                                PreferenceUtils.putBoolean("REAL_PLAYER_PASS", true);
                                EventBusManager.getInstance().post(new EmptyHolder());

                                EventTracker.trackKeyValue(context, "Like_search_open", "点击入口", "Like_player_yt");
                            } else {
                                PreferenceUtils.putInt("YT_SEARCH_FINISH_COUNT", finishCount);
                                PreferenceUtils.putLong("REALUSER_SEARCH_YT_START_TIME", System.currentTimeMillis());
                            }

                        }

                    }
                }
            }

            currentMusic = music;
        }
    }
}
