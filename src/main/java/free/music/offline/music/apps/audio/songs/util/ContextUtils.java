/*
 * Returns the application context, either from a given context or from the application singleton,
 * which must already exist when getGlobalContext runs.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;

public class ContextUtils {
    public static Context getAppContext(Context context){
        return context.getApplicationContext();
    }

    /**
     * 获取全局尽可能存活时间长的上下文,本质还是上面一个
     */
    public static Context getGlobalContext(){
        return FreeMusicPlusApplication.getInstance().getApplicationContext();
    }
}
