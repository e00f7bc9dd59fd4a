/*
 * Loads the online music category list for the app's current language and passes it to the view.
 * onUpdate calls loadForLocale, which turns the current Country into a request code. loadMusicList
 * then fetches the list from the cached API on an io thread and delivers the result on the main
 * thread. On success the list is saved to preferences and shown; on a null response, a missing
 * list or an error, the view gets a localized error text.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.content.Context;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.data.Country;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.onlinemusic.base.OnlineMusicContract;
import free.music.offline.music.apps.audio.songs.settings.LanguageManager;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class OnlineMusicPresenter implements OnlineMusicContract.OnlineMusicPresenterContract {
    private Context context;
    private OnlineMusicContract.OnlineMusicView view;

    public OnlineMusicPresenter(Context context, OnlineMusicContract.OnlineMusicView view) {
        this.context = context;
        this.view = view;
    }



    @Override
    public void onUpdate() {
        loadForLocale();
    }



    public void loadForLocale(){
        Country country = LanguageManager.getCurrentLanguage();
        String countryCode = country.getShortLanguage();
        String countryShortName = country.getShortName();//简体中文是 CN
        // Languages the manager does not list fall back to the literal code "onlinemusic", which
        // loadMusicList upper-cases before sending.
        if(!LanguageManager.getInstance().containsLanguageCode(countryCode)){
            countryCode = "onlinemusic";
        }

        // The "en" and final branches do the same thing; only Chinese picks a code from the
        // region.
        if(countryCode.equalsIgnoreCase("en")){
            loadMusicList(countryCode);
        }else if(countryCode.equalsIgnoreCase("zh")){

            // Chinese with an empty short name or "CN" keeps "zh", sent as "ZH"; any other short
            // name, such as "TW", requests "TW".
            if (countryShortName.equals("") || countryShortName.equalsIgnoreCase("CN")) {
                loadMusicList(countryCode);
            } else {
                loadMusicList("TW".toUpperCase());
            }
        }else {
            loadMusicList(countryCode);
        }


    }

    public void loadMusicList(String code) {
        // The code is upper-cased here, so "en" goes out as "EN"; the subscriber's callbacks run
        // on the main thread so they can update the view directly.
        ApiProvider.getSmCachedApi(context)
                .getPlaylist(42,code.toUpperCase(),1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<OnlineMusicBean>() {
                    @Override
                    public void onNext(OnlineMusicBean onlineMusicBean) {
                        super.onNext(onlineMusicBean);
                        // Both a null response and a response without a datas list end in the same
                        // error text.
                        if (view != null && onlineMusicBean == null) {
                            view.showError(context.getResources().getString(R.string.load_error_try_later));
                        } else {
                            List<OnlineMusicBean.OnlineTypeData> datas = onlineMusicBean.getDatas();
                            if (datas != null) {
                                // The list is written to preferences before the view receives it.
                                PreferenceUtils.saveOnlineTypes(datas);
                                view.showOnlineTypes(datas);
                            } else {
                                view.showError(context.getResources().getString(R.string.load_error_try_later));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any request failure shows the same message as an empty response.
                        view.showError(context.getResources().getString(R.string.load_error_try_later));
                    }
                });
    }
}
