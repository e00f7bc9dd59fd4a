/*
 * Loads the selectable languages from the asset language.json, tracks which one the user picked,
 * and applies it to a Context as a Locale. The pick is a Country stored under "current_language".
 * Static helpers read that pick, map it to a Locale, and update or wrap Contexts. The lazily
 * created singleton holds the list with a follow-system entry at index 0, plus the checked entry.
 * The constructor fills languageCodes, so containsLanguageCode only has data after getInstance has
 * run.
 */
package free.music.offline.music.apps.audio.songs.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.config.LocaleConfig;
import free.music.offline.music.apps.audio.songs.data.Country;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class LanguageManager {
    private static LanguageManager sInstance = null;
    /**
     * Static, but filled in the constructor with the shortLanguage of each asset entry; the
     * follow-system entry is not included.
     */
    private static final ArrayList<String> languageCodes = new ArrayList<String>();
    private ArrayList<Country> languages;
    private Country currentLanguage;


    private LanguageManager() {
        String json = readLanguageJson(FreeMusicPlusApplication.getInstance());
        // An empty result, whether the asset is missing or cannot be read, falls back to a
        // one-item list holding English for the US.
        if (TextUtils.isEmpty(json)) {
            languages = new ArrayList<>();
            languages.add(new Country("US", "en", "English", "Language", false));
        } else {
            final Gson gson = new Gson();
            final Type listType = new TypeToken<ArrayList<Country>>() {
            }.getType();
            languages = gson.fromJson(json, listType);
        }

        final Country currentLanguage = getCurrentLanguage();
        final boolean isAutoSystem = currentLanguage.isAutoSystem();
        for (int i = 0; i < languages.size(); i++) {
            final Country country = languages.get(i);
            languageCodes.add(country.getShortLanguage());

            // While follow-system is stored, no asset entry is checked; otherwise every entry
            // whose shortName equals the stored one is checked.
            country.setChecked(!isAutoSystem && country.getShortName().equals(currentLanguage.getShortName()));
        }

        // The "follow system" entry always comes first
        LocaleConfig.INSTANCE.setChecked(isAutoSystem);
        languages.add(0, LocaleConfig.INSTANCE);

        // Takes the first checked entry; if follow-system is off and no shortName matches,
        // currentLanguage stays null.
        for (int i = 0; i < languages.size(); i++) {
            final Country country = languages.get(i);
            if (country.isChecked()) {
                this.currentLanguage = country;
                break;
            }
        }
    }

    private String readLanguageJson(Context context) {
        StringBuilder jsonString = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open("language.json")));
            String line;
            // Lines are joined without separators, which is fine for JSON; on an IOException,
            // whatever was read so far is returned.
            while ((line = bf.readLine()) != null) {
                jsonString.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString.toString();
    }

    public void updateLocale(Context context) {
        final Resources res = context.getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();
        final Configuration config = res.getConfiguration();

        final Locale selectedLocale = getSelectedLocale();
        applyLocale(config, selectedLocale);
        config.setLayoutDirection(selectedLocale);

        res.updateConfiguration(config, metrics);
    }

    private void applyLocale(Configuration configuration, Locale locale) {
        // Above API 23 the setter is used; API 23 and lower assign the public field directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
    }

    public static Locale getSelectedLocale() {
        final Locale systemLocale = getSystemLocale();
        final Country selectedCountry = getCurrentLanguage();
        final String selectedLanguageCode = selectedCountry.getShortName();
        final String selectedLanguageShort = selectedCountry.getShortLanguage();

        // Example: with a stored shortName "GB" and shortLanguage "en" under a system locale of
        // en_US, the first three branches fail and new Locale("en", "GB") is returned; if the
        // system country is GB, the system locale itself is returned; "HK" maps to Locale.TAIWAN.
        if (systemLocale.getCountry().equals(selectedLanguageCode)) {
            return systemLocale;
        } else if ("CN".equals(selectedLanguageCode)) {
            return Locale.CHINA;
        } else if ("TW".equals(selectedLanguageCode) || "HK".equals(selectedLanguageCode)) {
            return Locale.TAIWAN;
        } else if (!TextUtils.isEmpty(selectedLanguageShort) && !TextUtils.isEmpty(selectedLanguageCode)) {
            return new Locale(selectedLanguageShort, selectedLanguageCode);
        } else {
            return Locale.getDefault();
        }
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    public static Country getCurrentLanguage() {
        Country currentLanguage = PreferenceUtils.get("current_language", LocaleConfig.INSTANCE);
        if (currentLanguage == null) {
            currentLanguage = new Country();
        }
        Logger.debug("LanguageManager", "currentLanguage:" + currentLanguage.toString());
        // A record missing either field gets the default language and is written back; shortName
        // is left as it was, so a blank shortName is saved again on every call.
        if (TextUtils.isEmpty(currentLanguage.getShortName()) || TextUtils.isEmpty(currentLanguage.getShortLanguage())) {
            currentLanguage.setShortLanguage(PreferenceUtils.getDefaultLanguage());
            saveCurrentLanguage(currentLanguage);
        }
        // Follow-system records are replaced with the shared LocaleConfig.INSTANCE, so callers all
        // work with that one object.
        return currentLanguage.isAutoSystem() ? LocaleConfig.INSTANCE : currentLanguage;
    }

    public static void saveCurrentLanguage(Country currentLanguage) {
        PreferenceUtils.put("current_language", currentLanguage);
    }

    public boolean isSystemLocaleSelected() {
        // True only when a specific language is stored and it resolves to a Locale equal to
        // Locale.getDefault().
        return !getCurrentLanguage().isAutoSystem() && getSystemLocale().equals(getSelectedLocale());
    }

    public static Context wrapContext(Context context) {
        // On API 26 and up this returns a new Context with the chosen locale; below that, the
        // Context comes back unchanged.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? wrapContextApi26(context) : context;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static Context wrapContextApi26(Context context) {
        final Resources res = context.getResources();
        final Locale locale = getSelectedLocale();
        final Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public static LanguageManager getInstance() {
        if (sInstance == null) {
            synchronized (LanguageManager.class) {
                if (sInstance == null) {
                    sInstance = new LanguageManager();
                }
            }
        }
        return sInstance;
    }

    public ArrayList<Country> getLanguages() {
        return languages;
    }

    public Country getSelectedLanguage() {
        return currentLanguage;
    }

    public boolean containsLanguageCode(String code) {
        for (String s : languageCodes) {
            if (s.equals(code)) {
                return true;
            }
        }
        return false;
    }

    public String getLanguageCode() {
        final Country currentCountry = LanguageManager.getCurrentLanguage();
        String ln = currentCountry.getShortLanguage();
        String cu = currentCountry.getShortName();

        // Calling getInstance here makes sure languageCodes is filled; a language not in the list
        // becomes "onlinemusic".
        if (!LanguageManager.getInstance().containsLanguageCode(ln)) {
            ln = "onlinemusic";
        }

        if (!ln.equalsIgnoreCase("en")) {
            // Example: shortLanguage "zh" with shortName "HK" returns "TW", while "CN" or an empty
            // shortName keeps "zh"; every other language, "en" included, passes through unchanged.
            if (ln.equalsIgnoreCase("zh") && !cu.equals("") && !cu.equalsIgnoreCase("CN")) {
                ln = "TW".toUpperCase();
            }
        }
        return ln;
    }
}
