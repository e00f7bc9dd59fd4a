/*
 * Turns Firebase topic subscriptions and incoming push data into app actions. updateTopics asks
 * the main API for a country code and builds one topic name per configured topic. When those names
 * differ from the saved ones, it swaps the Firebase subscriptions and the saved list after a
 * delay. handleMessage and handleNotificationBundle strip a "/topics/" prefix from the sender and
 * build a PushMessage through MessageFactory. dispatchAction then picks an action by the message's
 * target class, either showing a notification or acting at once depending on isInApp. One shared
 * instance is reached through getInstance.
 */
package free.music.offline.music.apps.audio.songs.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.NotificationFactory;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.firebase.message.MessageFactory;
import free.music.offline.music.apps.audio.songs.firebase.message.PlaylistMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.PushMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.RateMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.SoundMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.ThemeMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.VersionMessage;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.model.IpModel;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.theme.ThemeActivity;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.DisplayUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.notification.FirebaseNotification;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FirebaseMessageHandler {

    private static final String TAG = FirebaseMessageHandler.class.getSimpleName();

    /**
     * Created lazily by getInstance and then shared.
     */
    private static FirebaseMessageHandler instance;

    /**
     * Country code from the latest updateTopics response, used in every topic name except
     * "updata".
     */
    protected String remoteConfigValue;

    public static FirebaseMessageHandler getInstance() {
        if (instance == null) {
            synchronized (FirebaseMessageHandler.class) {
                if (instance == null) {
                    instance = new FirebaseMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing happens when the API emits nothing usable, the topic list is empty, or the new names
     * equal the saved ones. Old topics are unsubscribed as soon as a change is found, but the new
     * ones are subscribed only after the 2000 ms delay, so for that span the device is on neither
     * set.
     */
    public void updateTopics(final Context context) {
        fetchRemoteConfig(context)
                .map(new Func1<IpModel, String[]>() {
                    @Override
                    public String[] call(IpModel model) {
                        // This map runs on the main thread, because fetchRemoteConfig observes
                        // there.
                        remoteConfigValue = model.getResult().getCountryCode();

                        boolean isDownloadEnable = AppConfig.isDownloadEnabled();
                        String[] topics = getTopics(context);
                        if (topics.length > 0) {
                            String[] newTopicsWithFunction = new String[topics.length];
                            for (int i = 0; i < newTopicsWithFunction.length; i++) {
                                if ("updata".equals(topics[i])) {
                                    // The "updata" topic ignores the country: when the app is not
                                    // up to date it becomes "updata-true", otherwise
                                    // "updata-false".
                                    newTopicsWithFunction[i] = topics[i] + "-" + !AppConfig.isUpToDate(context);
                                } else {
                                    // Other topics get the country and the download flag, so topic
                                    // t with country US and downloads disabled becomes
                                    // "t-US-false".
                                    newTopicsWithFunction[i] = topics[i] + "-" + remoteConfigValue + "-" + isDownloadEnable;
                                }
                            }

                            String[] oldTopics = PreferenceUtils.getSavedTopics();
                            // Compared with the list saved by the last successful run; a change in
                            // country, download setting or up-to-date state gives different names
                            // and triggers the swap.
                            if (!DisplayUtils.arraysEqual(
                                    newTopicsWithFunction,
                                    oldTopics)) {
                                unsubscribeTopics(oldTopics);
                                return newTopicsWithFunction;
                            }
                        }
                        // Null marks no change and is dropped by the filter below; an empty topic
                        // array also ends here.
                        return null;
                    }
                })
                .filter(new Func1<String[], Boolean>() {
                    @Override
                    public Boolean call(String[] topics) {
                        return topics != null;
                    }
                })
                .delay(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new ResultSubscriber<String[]>() {
                    @Override
                    public void onNext(String[] topics) {
                        // Runs on a new thread; the list is saved after subscribing, so the next
                        // comparison sees these names.
                        super.onNext(topics);
                        subscribeTopics(topics);
                        PreferenceUtils.saveTopics(topics);
                        Logger.info(TAG, "updata topics success");
                    }
                });
    }

    /**
     * Base topic names come from a string-array resource, and updateTopics builds exactly one name
     * per entry.
     */
    private String[] getTopics(Context context) {
        return context.getResources().getStringArray(R.array.firebase_message_topics);
    }

    /**
     * The sender is read from the "from" entry and its prefix is removed. The message is then
     * built with empty title and text and false as the last MessageFactory argument; a null bundle
     * is filtered out and leads to no action.
     */
    public void handleNotificationBundle(final Context context, Bundle data) {
        dispatchAction(context, Observable.just(data).filter(new Func1<Bundle, Boolean>() {
            @Override
            public Boolean call(Bundle data) {
                return data != null;
            }
        }).map(new Func1<Bundle, PushMessage>() {
            @Override
            public PushMessage call(Bundle data) {
                String from = (String) data.get("from");
                if (from.startsWith("/topics/")) {
                    from = from.substring("/topics/".length());
                }
                return MessageFactory.create(from, "", "", data, false);
            }
        }));
    }

    /**
     * Called by MyFirebaseMessagingService; an empty or null sender is dropped, and title, text
     * and data go to MessageFactory with true as the last argument.
     */
    public void handleMessage(final Context context, String from, final String title, final String text, final Map<String, String> data) {
        dispatchAction(context, Observable.just(from).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String from) {
                return !TextUtils.isEmpty(from);
            }
        }).map(new Func1<String, PushMessage>() {
            @Override
            public PushMessage call(String from) {
                // For example "/topics/abc" becomes "abc"; a sender without the prefix is passed
                // on as it is.
                if (from.startsWith("/topics/")) {
                    from = from.substring("/topics/".length());
                }
                return MessageFactory.create(from, title, text, data, true);
            }
        }));
    }

    /**
     * The source runs on a new thread and actions run on the main thread, where activities are
     * started and notifications shown. A null message, or one whose target class matches none of
     * the branches, does nothing.
     */
    public void dispatchAction(final Context context, Observable<PushMessage> source) {
        source
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<PushMessage>() {
                    @Override
                    public void onNext(final PushMessage message) {
                        super.onNext(message);
                        if (message == null) {
                            return;
                        }
                        // Sound messages carry the whole message under "PLAY_MUSIC_ACTION" to
                        // PlayActivity, either behind a notification when isInApp is true or by
                        // launching it at once.
                        if (SoundMessage.class == message.getTargetClass()) {
                            if (message.isInApp()) {
                                Bundle data = new Bundle();
                                data.putSerializable("PLAY_MUSIC_ACTION", message);
                                Intent action = PlayActivity.createIntent(context, data);

                                NotificationFactory.getInstance().create(new FirebaseNotification(context, message, action)).show(16);
                            } else {
                                Bundle data = new Bundle();
                                data.putSerializable("PLAY_MUSIC_ACTION", message);
                                PlayActivity.launchWithBundle(context, data);
                            }
                        } else if (PlaylistMessage.class == message.getTargetClass()) {
                            ((PlaylistMessage) message)
                                    .load(context)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleSubscriber<OnlineSecondType>() {
                                        @Override
                                        public void onNext(OnlineSecondType secondType) {
                                            // Playlist messages first load their OnlineSecondType;
                                            // only when that load emits does a notification or the
                                            // online type screen follow, with the same value 16
                                            // passed to show as for sound.
                                            super.onNext(secondType);
                                            if (message.isInApp()) {
                                                Intent action = ActivityNavigator.createOnlineTypeIntent(context, secondType, 0, 0);

                                                NotificationFactory.getInstance().create(new FirebaseNotification(context, message, action)).show(16);
                                            } else {
                                                ActivityNavigator.openOnlineType(context, secondType, 0);
                                            }
                                        }
                                    });
                        } else if (ThemeMessage.class == message.getTargetClass()) {

                            // Theme messages always build the ThemeActivity intent first; that
                            // intent is either wrapped in a notification shown with 17 or started
                            // directly.
                            Bundle data = new Bundle();
                            data.putSerializable("SELECT_THEME_ACTION", message);
                            Intent action = new Intent(context, ThemeActivity.class);
                            action.setAction("SELECT_THEME_ACTION");
                            action.putExtras(data);
                            // Required because context may be the application context passed from
                            // the messaging service, and starting an activity from a non-activity
                            // context needs a new task.
                            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            if (message.isInApp()) {
                                NotificationFactory.getInstance().create(new FirebaseNotification(context, message, action)).show(17);
                            } else {
                                context.startActivity(action);
                            }
                        } else if (VersionMessage.class == message.getTargetClass()) {
                            if (message.isInApp()) {
                                // In-app version and rate messages only post an event string for
                                // listeners to act on.
                                EventBusManager.getInstance().post("FIREBASE_UPDATA_EVENT");
                            } else {
                                ((VersionMessage) message)
                                        .load(context)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SimpleSubscriber<String>() {
                                            @Override
                                            public void onNext(String s) {
                                                super.onNext(s);
                                                // The loaded string is parsed as a version code, and
                                                // the market opens only when it is strictly greater
                                                // than the installed one, for example remote 12
                                                // against installed 11.
                                                if (AppUtils.getVersionCode(context) < Integer.valueOf(s)) {
                                                    ActivityNavigator.openMarket(context, AppConfig.getMarketLink(context));
                                                }
                                            }
                                        });
                            }
                        } else if (RateMessage.class == message.getTargetClass()) {
                            if (message.isInApp()) {
                                EventBusManager.getInstance().post("FIREBASE_RATE_EVENT");
                            } else {
                                // Outside the app, the market opens only while the "already_score"
                                // flag is still false.
                                boolean alreadyScore = PreferenceUtils.getBoolean("already_score", false);
                                if (!alreadyScore) {
                                    ActivityNavigator.openMarket(context, AppConfig.getMarketLink(context));
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Emits only responses with result and value present, so callers read getResult().getCountryCode()
     * without null checks.
     */
    public Observable<IpModel> fetchRemoteConfig(Context context) {
        // Upstream work runs on a new thread and results arrive on the main thread, so any stages
        // callers chain after this run on the main thread.
        return ApiProvider.createMainApi(context)
                .getCodeInfo(42)
                .filter(new Func1<IpModel, Boolean>() {
                    @Override
                    public Boolean call(IpModel ipModel) {
                        return ipModel != null && ipModel.getResult() != null && ipModel.getResult().getCountryCode() != null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A null array does nothing. An IllegalArgumentException for one topic goes to
     * CrashReport.postCatchedException, and the loop continues with the rest.
     */
    public void unsubscribeTopics(String[] topics) {
        if (topics != null) {
            for (int i = 0; i < topics.length; i++) {
                try {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topics[i]);
                } catch (IllegalArgumentException e) {
                    com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
                }
            }
        }
    }

    /**
     * Mirror of unsubscribeTopics: null does nothing, and a rejected topic is reported to the
     * crash reporter while the rest are still subscribed.
     */
    public void subscribeTopics(String[] topics) {
        if (topics != null) {
            for (int i = 0; i < topics.length; i++) {
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(topics[i]);
                } catch (IllegalArgumentException e) {
                    com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
                }
            }
        }
    }
}
