/*
 * Base Android application that starts logging on creation, with the subclass's channel as the
 * tag, and sets up the event bus with a non-sticky config. Download, crash-report and tracker
 * setup are protected methods that subclasses call; onCreate here calls none of them. A video
 * proxy cache is built lazily for each application and reached through the static getCache.
 */
package free.music.offline.business.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.tencent.bugly.crashreport.CrashReport;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusConfig;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;

import java.io.File;
import java.net.Proxy;

public abstract class BaseApplication extends MultiDexApplication {
    protected HttpProxyCacheServer cache;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(getChannel());
        initEventBus();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    protected void initDownloader() {
        FileDownloadLog.NEED_LOG = false;
        // Allows one network thread and uses URL connections with 15-second read and connect
        // timeouts that bypass any system proxy.
        FileDownloader.setupOnApplicationOnCreate(this)
                .maxNetworkThreadCount(1)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .readTimeout(15000)
                        .connectTimeout(15000)
                        .proxy(Proxy.NO_PROXY))
                ).commit();
    }

    protected void initCrashReport(String appId) {
        CrashReport.initCrashReport(getApplicationContext(), appId, false);
    }

    private void initEventBus() {
        EventBusConfig config = new EventBusConfig();
        config.setSticky(false);
        EventBusManager.getInstance().init(config);
    }

    protected void initTracker(String key, String channel) {
        EventTracker.init(this, key, channel);
    }

    public static HttpProxyCacheServer getCache(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // Builds the cache on the first call and reuses it after that. The cast needs the
        // application to be a BaseApplication subclass.
        return application.cache == null ? (application.cache = application.createCache()) : application.cache;
    }

    protected HttpProxyCacheServer createCache() {
        return new HttpProxyCacheServer.Builder(this)
                .cacheDirectory(getCacheDirectory())
                .maxCacheSize(2147483648L) // 2 GB
                .build();
    }

    public abstract String getChannel();

    /**
     * Directory that createCache() passes to the proxy cache builder.
     */
    public abstract File getCacheDirectory();

}
