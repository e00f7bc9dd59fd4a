package free.music.offline.music.apps.audio.songs.util;

import android.content.Context;

import com.playerplus.android.lib.ads.PlayerPlusAds;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.net.model.StatusResponse;
import free.music.offline.music.apps.audio.songs.net.model.VersionConfig;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The server's switches for this install: whether its IP address is in the server's IP library
 * (isInIplib) and, from the "sheild" config, whether this app version may offer downloads.
 */
public class AdConfigManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdConfigManager instance;

    /**
     * Written on an io thread by the subscriber and the map below, and read from any thread, hence
     * volatile.
     */
    private volatile boolean inIpLib;
    private volatile VersionConfig versionConfig;

    /**
     * Synchronized so that two first callers share one instance.
     */
    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /** The last answer of loadIpLib; false until one came. */
    public boolean isInIpLib() {
        return inIpLib;
    }

    /** Asks the server whether this install's IP address is in its IP library (result 1). */
    public void loadIpLib() {
        // Fire and forget: the flag changes only when an answer arrives, and a null response
        // clears it.
        ApiProvider.getPlayerPlusApi(ContextUtils.getGlobalContext()).checkInIplib()
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<StatusResponse>() {
                    @Override
                    public void onNext(StatusResponse response) {
                        inIpLib = response != null && response.getResult() == 1;
                    }
                });
    }

    /**
     * Emits whether the shield config lists this app version, organic or not; the answer is kept
     * as VERSION_ENABLE, and the config for updateDownloadEnable.
     */
    public Observable<Boolean> checkVersionEnabled(final Context context) {
        final int version = AppUtils.getVersionCode(context);
        // Nothing is requested until the caller subscribes. The request and the map both run on an
        // io thread.
        return ApiProvider.getPlayerPlusApi(context).getShield()
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseResponse<VersionConfig>, Boolean>() {
                    @Override
                    public Boolean call(BaseResponse<VersionConfig> response) {
                        // A null response or missing data gives false and clears versionConfig, so
                        // updateDownloadEnable then does nothing.
                        VersionConfig config = response == null ? null : response.getData();
                        versionConfig = config;
                        boolean enabled = config != null && (contains(config.getOrganicVersions(), version)
                                || contains(config.getNonOrganicVersions(), version));
                        PreferenceUtils.putBoolean("VERSION_ENABLE", enabled);
                        return enabled;
                    }
                });
    }

    /**
     * Sets DOWN_ENABLE from the shield config: a user whom an ad brought (install referrer) needs
     * this version among the non-organic versions, any other user among the organic ones.
     */
    public void updateDownloadEnable(Context context) {
        // Read once into a local so a concurrent checkVersionEnabled cannot change it between the
        // null check and its use.
        VersionConfig config = versionConfig;
        if (config == null) {
            return;
        }
        int[] versions = PlayerPlusAds.hasUser(context) ? config.getNonOrganicVersions() : config.getOrganicVersions();
        PreferenceUtils.putBoolean("DOWN_ENABLE", contains(versions, AppUtils.getVersionCode(context)));
    }

    /**
     * A null list holds no version.
     */
    private static boolean contains(int[] versions, int version) {
        if (versions != null) {
            for (int v : versions) {
                if (v == version) {
                    return true;
                }
            }
        }
        return false;
    }
}
