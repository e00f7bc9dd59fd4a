package free.music.offline.music.apps.audio.songs.theme.impl;

import android.content.Context;
import android.content.Intent;

import f.c.e_2;
import f.f_2;
import f.l;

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
            // Themes with a null name are always dropped.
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
    public f_2<ArrayList<Theme>> loadThemes() {
        // Emits the stored themes once. A null list is filtered out, and the stream then completes
        // with no list.
        return f_2.a(new f_2.a_2() {
            @Override
            public void call(Object subscriber) {
                emit((l<? super ArrayList<Theme>>) subscriber);
            }

            public void emit(l<? super ArrayList<Theme>> subscriber) {
                subscriber.a(PreferenceUtils.getThemes());
                subscriber.t_();
            }
        })
                .a(new e_2<ArrayList<Theme>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<Theme> themes) {
                        return themes != null;
                    }
                })
                .b(new e_2<ArrayList<Theme>, f_2<ArrayList<Theme>>>() {
                    @Override
                    public f_2<ArrayList<Theme>> call(ArrayList<Theme> themes) {
                        return f_2.<ArrayList<Theme>>a(filterThemes(themes));
                    }
                })
                .b(new e_2<ArrayList<Theme>, f_2<ArrayList<Theme>>>() {

                    @Override
                    public f_2<ArrayList<Theme>> call(ArrayList<Theme> themes) {
                        ArrayList<Theme> data = new ArrayList<>();
                        // User themes go ahead of the stored ones and are not passed through
                        // filterThemes.
                        ArrayList<Theme> userThemes = PreferenceUtils.getUserThemes();
                        if (userThemes != null) {
                            data.addAll(userThemes);
                        }
                        data.addAll(themes);
                        return f_2.<ArrayList<Theme>>a(data);
                    }
                });
    }

    @Override
    public f_2<ArrayList<Theme>> loadFromIntent(Context context, Intent intent) {
        return f_2.a(intent)
                .c(new e_2<Intent, ArrayList<Theme>>() {
                    @Override
                    public ArrayList<Theme> call(Intent intent) {
                        String path = CacheUtils.getPath(context, intent.getData());
                        // The new theme is named after the current time in milliseconds and is
                        // marked selected.
                        Theme theme = new Theme(path, String.valueOf(System.currentTimeMillis()), true);
                        // This must run before the save below. It clears the selected flag on the
                        // stored themes and writes them back, so only the new theme stays
                        // selected.
                        ArrayList<Theme> data = loadUserThemes();
                        ArrayList<Theme> userThemes = PreferenceUtils.getUserThemes();
                        if (userThemes == null) {
                            userThemes = new ArrayList<>();
                        }
                        // Only one user theme is kept, so a new pick replaces the previous one.
                        userThemes.clear();
                        userThemes.add(theme);
                        PreferenceUtils.saveUserThemes(userThemes);
                        // The picked image becomes the current theme straight away.
                        ThemeHelper.getInstance().setCurrentThemeUrl(path);
                        ArrayList<Theme> newThemes = new ArrayList<>();
                        newThemes.addAll(userThemes);
                        newThemes.addAll(data);
                        return newThemes;
                    }
                })
                .a(f.a.b.a_2.a())
                .b(f.g.a_2.c());
    }

    /**
     * Rewrites the stored themes with none selected. Returns the filtered list, which is empty
     * when nothing is stored.
     */
    public ArrayList<Theme> loadUserThemes() {
        ArrayList<Theme> data = PreferenceUtils.getThemes();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    data.get(i).setSelected(false);
                }
            }
            PreferenceUtils.saveThemes(data);
        } else {
            data = new ArrayList<>();
        }
        return filterThemes(data);
    }
}
