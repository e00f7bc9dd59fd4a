/*
 * Declares the theme screen's three roles: a view that shows a theme list or an error message, a
 * presenter that loads, adds, saves, crops and blurs theme images, and a data source that emits
 * theme lists as RxJava Observables from stored data or from a picked image's Intent.
 */
package free.music.offline.music.apps.audio.songs.theme.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import rx.Observable;

import free.music.offline.music.apps.audio.songs.base.PlayListener;
import free.music.offline.music.apps.audio.songs.base.ValueCallback;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;

import java.util.ArrayList;
import java.util.List;

public interface ThemeContract {
    interface ThemeView extends ValueCallback<ThemePresenter> {
        void showThemes(List<Theme> themes);

        void showError(String message);
    }

    interface ThemePresenter extends PlayListener {
        void loadThemes();

        void addTheme(Intent intent);

        void saveThemes(List<Theme> userThemes);

        void cropImage(Activity context, Intent intent);

        void blurImage(Activity context, Intent intent);
    }

    interface ThemeDataSource {
        Observable<ArrayList<Theme>> loadThemes();

        Observable<ArrayList<Theme>> loadFromIntent(Context context, Intent intent);
    }
}
