/*
 * Holds the current login provider and the stored user, and turns a provider login into an app
 * session. init restores the saved LoginInfo and picks the matching handler; login, logout and
 * onActivityResult forward to that handler when one is set. Providers save their LoginInfo and
 * call verifyAccount, which sends the third id, token and login type to the server. A 200 reply
 * stores the token and user id, posts SUCCESS and resyncs playlists from the cloud; any other
 * reply goes to onLoginError. logoutFromServer clears the session and local sync state once the
 * server call ends.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.data.LoginInfo;
import free.music.offline.music.apps.audio.songs.data.UserInfo;
import free.music.offline.music.apps.audio.songs.event.LoginStateEvent;
import free.music.offline.music.apps.audio.songs.net.ApiClient;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class LoginManager implements LoginHandler {

    private LoginInfo user;
    private LoginHandler handler;
    private static LoginManager instance;

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before the first login: with no saved LoginInfo the handler stays null, and login
     * does nothing until setHandler supplies one.
     */
    public void init(Context context) {
        this.user = PreferenceUtils.getLoginInfo();
        if (this.user != null) {
            // login type 2 is Facebook, everything else uses Google
            if (this.user.getLoginType() == 2) {
                this.handler = new FacebookLoginHandler(context);
            } else {
                this.handler = new GoogleLoginHandler(context);
            }
        }
        // The playlist sync check runs whether or not a user was restored.
        PlayListSyncManager.getInstance().syncIfNeeded();

    }

    @Override
    public boolean isLoggedIn() {
        // Both must hold: the provider still has a session and a server token is stored. The token
        // is set only by a successful verifyAccount and emptied by onLoginError and logout, so a
        // provider login that is awaiting or has failed verification counts as logged out.
        return isHandlerLoggedIn() && !TextUtils.isEmpty(PreferenceUtils.getToken());
    }

    public boolean isHandlerLoggedIn() {
        return this.handler != null && this.handler.isLoggedIn();
    }

    @Override
    public void login(Activity activity) {
        if (handler != null) {
            handler.login(activity);
        }
    }

    @Override
    public void logout() {
        if (handler != null) {
            this.handler.logout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            this.handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setHandler(LoginHandler handler) {
        this.handler = handler;
    }

    public void verifyAccount(final Context context) {
        // The user is read again from preferences because the handlers save their LoginInfo there
        // just before calling this; with nothing stored, no request is made and no event is
        // posted.
        this.user = PreferenceUtils.getLoginInfo();
        if (this.user != null) {
            ApiClient.getService().authUser(user.getThirdId(), user.getToken(), user.getLoginType())
                    .map(new Func1<BaseResponse<UserInfo>, Boolean>() {
                        @Override
                        public Boolean call(BaseResponse<UserInfo> response) {
                            boolean state = false;
                            if (response != null && response.getCode() == 200) {
                                state = true;
                                // The provider token is the session token isLoggedIn checks.
                                PreferenceUtils.setToken(user.getToken());
                                UserInfo userInfo = response.getData();
                                if (userInfo != null) {
                                    user.setUserId(userInfo.getUserId());
                                    PreferenceUtils.setLoginInfo(user);
                                }
                            }
                            return state;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            if (aBoolean != null && aBoolean) {
                                EventBusManager.getInstance().post(new MusicEvent<>());
                                EventBusManager.getInstance().post(new LoginStateEvent(LoginStateEvent.SUCCESS));
                                Toast.makeText(context, R.string.login_success, Toast.LENGTH_SHORT).show();
                                PlayListSyncManager.getInstance().resetAndSyncFromCloud();
                            } else {
                                // A non-200 reply ends here and a failed request ends in onError;
                                // both go through onLoginError, so the token is emptied and
                                // isLoggedIn stays false.
                                onLoginError(context);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            LoginManager.getInstance().onLoginError(context);
                        }
                    });
        }
    }

    public void onLoginError(Context context) {
        // Emptying the token makes isLoggedIn false even when the provider session survives.
        PreferenceUtils.setToken("");
        EventBusManager.getInstance().post(new LoginStateEvent(LoginStateEvent.ERROR));
        Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show();
    }

    public void logoutFromServer() {
        ApiClient.getService().logout()
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<BaseResponse<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Routing errors into onCompleted makes the local cleanup run whether or
                        // not the server call succeeds.
                        this.onCompleted();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        PreferenceUtils.setToken("");
                        PlayListSyncManager.getInstance().restoreFromBackup();
                        // The user object is cleared and saved back rather than dropped, so
                        // getUser keeps returning the same instance; with no user, nothing is
                        // saved.
                        if (user != null) {
                            user.clear();
                            PreferenceUtils.setLoginInfo(user);
                        }
                        // These stored counters are reset to 0 and the saved delete tasks cleared
                        // before LOGOUT is posted, so listeners see the reset state.
                        PreferenceUtils.putInt("ACCOUNT_LOGIN_PLAY_LIST_COUNT", 0);
                        PreferenceUtils.putInt("CUSTOM_SONGS_ENTER_COUNT", 0);
                        PreferenceUtils.setDeleteTasks(null);
                        EventBusManager.getInstance().post(new LoginStateEvent(LoginStateEvent.LOGOUT));
                    }
                });
    }

    public LoginInfo getUser() {
        return this.user;
    }

}
