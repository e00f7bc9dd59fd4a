/*
 * Connects the theme view to its data source. loadThemes and onUpdate read the stored list off the
 * main thread and show it or a no-themes message. addTheme turns a picked image into a new theme
 * list, and saveThemes writes back the named online themes with the selected one first. cropImage
 * and blurImage forward a picked image's Uri to the crop or blur screen for a result. The view and
 * data source are held from construction, and calls with a null data source do nothing.
 */
package free.music.offline.music.apps.audio.songs.theme.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.simplecropview.CropImageActivity;
import free.music.offline.music.apps.audio.songs.theme.BlurImageActivity;
import free.music.offline.music.apps.audio.songs.theme.contract.ThemeContract;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemePresenterImpl implements ThemeContract.ThemePresenter {
    private Context context;
    private ThemeContract.ThemeView view;
    private ThemeContract.ThemeDataSource dataSource;

    public ThemePresenterImpl(Context context, ThemeContract.ThemeView view, ThemeContract.ThemeDataSource dataSource) {
        this.context = context;
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void onUpdate() {
        // Any play-listener update reloads the full list.
        loadThemes();
    }

    @Override
    public void loadThemes() {
        if (dataSource != null) {
            // Read on the io thread, shown on the main thread.
            dataSource.loadThemes()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<List<Theme>>() {
                        @Override
                        public void onNext(List<Theme> data) {
                            super.onNext(data);
                            if (view != null) {
                                // An empty list shows the error text; when nothing is stored at
                                // all, the source completes without onNext and neither method of
                                // the view is called.
                                if (data != null && data.size() > 0) {
                                    view.showThemes(data);
                                } else {
                                    view.showError("No Themes");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failure goes to onCompleted(), and the view gets no error message.
                            onCompleted();
                        }
                    });
        }
    }

    @Override
    public void addTheme(Intent intent) {
        if (dataSource != null) {
            // No schedulers here: loadFromIntent already subscribes on io and observes on the main
            // thread.
            dataSource.loadFromIntent(context, intent)
                    .subscribe(new SimpleSubscriber<ArrayList<Theme>>() {
                        @Override
                        public void onNext(ArrayList<Theme> list) {
                            super.onNext(list);
                            if (view != null) {
                                view.showThemes(list);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (view != null) {
                                view.showError("Add Error");
                            }
                        }
                    });
        }
    }

    @Override
    public void saveThemes(List<Theme> userThemes) {
        if (userThemes == null) {
            return;
        }
        final ArrayList<Theme> themes = new ArrayList<>();
        // only named online themes are stored; the selected one goes first
        Observable.from(userThemes)
                .filter(new Func1<Theme, Boolean>() {
                    @Override
                    public Boolean call(Theme theme) {
                        // A named theme with a null url makes this call throw, which ends the
                        // stream through onError; onCompleted then still saves the themes taken
                        // before it.
                        return theme.getName() != null&&theme.getUrl().contains("http");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<Theme>() {

                    @Override
                    public void onNext(Theme theme) {
                        super.onNext(theme);
                        if (theme.isSelected()) {
                            // Each selected theme is put at index 0, so with several selected the
                            // last one seen ends up first: A(selected), B, C(selected) is saved as
                            // C, A, B.
                            themes.add(0, theme);
                        } else {
                            themes.add(theme);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The list is written on the main thread because of observeOn, and is
                        // written even when it is empty.
                        PreferenceUtils.saveThemes(themes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onCompleted();
                    }
                });
    }

    @Override
    public void cropImage(Activity context, Intent data) {
        // Does nothing when there is no result intent or no Uri in it.
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.setAction("THEME_CROP");
            intent.setData(uri);
            // The crop screen gets the Uri with action THEME_CROP and is started for a result
            // under request code 1004.
            context.startActivityForResult(intent, 1004);
        }
    }

    @Override
    public void blurImage(Activity context, Intent data) {
        if (data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent intent = new Intent(context, BlurImageActivity.class);
            intent.setData(uri);
            // Unlike cropping, no action is set; the blur screen is started for a result under
            // request code 1006.
            context.startActivityForResult(intent, 1006);
        }
    }
}
