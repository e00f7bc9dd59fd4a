/*
 * Supplies theme lists from preferences as RxJava Observables. loadThemes reads the stored themes,
 * drops entries by name through filterThemes and puts any user-added themes in front.
 * loadFromIntent turns a picked image into the single user theme, makes it the current theme,
 * clears the selected flag on stored themes and returns the new list with the user theme first.
 * Both paths read and write the same preference entries, so a loadFromIntent changes what the next
 * loadThemes emits.
 */
package free.music.offline.music.apps.audio.songs.theme.impl;

import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.simplecropview.CacheUtils;
import free.music.offline.music.apps.audio.songs.theme.contract.ThemeContract;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;

public class ThemeDataSourceImpl implements ThemeContract.ThemeDataSource {

    // themes whose name contains "cr_" are kept only when AppConfig.isDownEnabled() is true
    private ArrayList<Theme> filterThemes(ArrayList<Theme> themes) {
        ArrayList<Theme> data = new ArrayList<>();
        boolean downEnabled = AppConfig.isDownEnabled();
        for (int i = 0; i < themes.size(); i++) {
            String name = themes.get(i).getName();
            // A theme with a null name is dropped whatever the flag.
            if (name != null) {
                if (!downEnabled) {
                    if (!name.contains("cr_")) {
                        data.add(themes.get(i));
                    }
                } else {
                    data.add(themes.get(i));
                }
            }
        }
        return data;
    }

    @Override
    public Observable<ArrayList<Theme>> loadThemes() {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emit((Subscriber<? super ArrayList<Theme>>) subscriber);
            }

            public void emit(Subscriber<? super ArrayList<Theme>> subscriber) {
                // Emits once then completes; when nothing is stored the null is removed by the
                // next filter, so subscribers get onCompleted with no onNext.
                subscriber.onNext(PreferenceUtils.getThemes());
                subscriber.onCompleted();
            }
        })
                .filter(new Func1<ArrayList<Theme>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<Theme> themes) {
                        return themes != null;
                    }
                })
                .flatMap(new Func1<ArrayList<Theme>, Observable<ArrayList<Theme>>>() {
                    @Override
                    public Observable<ArrayList<Theme>> call(ArrayList<Theme> themes) {
                        return Observable.<ArrayList<Theme>>just(filterThemes(themes));
                    }
                })
                .flatMap(new Func1<ArrayList<Theme>, Observable<ArrayList<Theme>>>() {

                    @Override
                    public Observable<ArrayList<Theme>> call(ArrayList<Theme> themes) {
                        ArrayList<Theme> data = new ArrayList<>();
                        ArrayList<Theme> userThemes = PreferenceUtils.getUserThemes();
                        if (userThemes != null) {
                            data.addAll(userThemes);
                        }
                        // User themes skip filterThemes and come first: two user themes and five
                        // filtered themes give the two, then the five.
                        data.addAll(themes);
                        return Observable.<ArrayList<Theme>>just(data);
                    }
                });
    }

    @Override
    public Observable<ArrayList<Theme>> loadFromIntent(final Context context, Intent intent) {
        return Observable.just(intent)
                .map(new Func1<Intent, ArrayList<Theme>>() {
                    @Override
                    public ArrayList<Theme> call(Intent intent) {
                        String path = CacheUtils.getPath(context, intent.getData());
                        // The cached file path becomes the url and the current time in
                        // milliseconds the name, so the name is not null; the new theme starts
                        // selected.
                        Theme theme = new Theme(path, String.valueOf(System.currentTimeMillis()), true);
                        // Called before the user list is rewritten, so stored themes lose their
                        // selected flag and are saved back before the new theme becomes current.
                        ArrayList<Theme> data = loadUserThemes();
                        ArrayList<Theme> userThemes = PreferenceUtils.getUserThemes();
                        if (userThemes == null) {
                            userThemes = new ArrayList<>();
                        }
                        // Earlier user themes are removed, so exactly one user theme is stored
                        // after each add.
                        userThemes.clear();
                        userThemes.add(theme);
                        PreferenceUtils.saveUserThemes(userThemes);
                        ThemeHelper.getInstance().setCurrentThemeUrl(path);
                        ArrayList<Theme> newThemes = new ArrayList<>();
                        newThemes.addAll(userThemes);
                        newThemes.addAll(data);
                        return newThemes;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public ArrayList<Theme> loadUserThemes() {
        ArrayList<Theme> data = PreferenceUtils.getThemes();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    data.get(i).setSelected(false);
                }
            }
            // Clearing is written back to preferences, so this method has a side effect beyond its
            // return value.
            PreferenceUtils.saveThemes(data);
        } else {
            data = new ArrayList<>();
        }
        return filterThemes(data);
    }
}
