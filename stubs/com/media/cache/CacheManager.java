/*
 * Stand-in for an unknown media-cache library (com.media.cache), which no registry here serves and no other file of
 * the project names: MainActivity only releases it when the home screen closes. It is not the app's stream cache
 * (com.danikula.videocache.HttpProxyCacheServer, BaseApplication.getCache), which must outlive the screen while
 * PlayService plays on. This plain stand-in holds nothing; release() drops the instance. README, "Stand-ins".
 */
package com.media.cache;

import android.content.Context;

public class CacheManager {
    private static CacheManager instance;

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void release() {
        synchronized (CacheManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
