/*
 * Contract between the playback service and the media notification: attach hands over the service,
 * the playback callbacks redraw the notification, and cancel removes it.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.content.Context;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.service.PlayService;

/**
 * 播放控制的通知接口
 */
public interface MusicNotificationController {
    /**
     * In MusicNotificationManager a null music draws the idle view, and the flags decide between
     * notify and startForeground.
     */
    void show(Context context, Music music, boolean playing, boolean paused, boolean keepAlive);

    void attach(PlayService service);

    /**
     * 按当前歌曲和播放状态重新显示通知栏
     */
    void refresh();

    /**
     * 停止播放并取消通知
     *
     * @param stopService 是否同时释放持有的资源
     */
    void cancel(boolean stopService);

    /**
     * 歌曲开始播放后的回调
     *
     * @param playingInfo 正在播放的歌曲信息
     */
    void onPlayStart(Music playingInfo);

    /**
     * 歌曲暂停后的回调
     */
    void onPause(Music musicinfo);
}
