package free.music.offline.music.apps.audio.songs.config;

import free.music.offline.music.apps.audio.songs.data.Country;

import java.util.Locale;

/**
 * The "follow system" language entry: it carries the device's country and language at start-up,
 * and is auto-system, so the app follows the system's locale.
 */
public class LocaleConfig {
    /**
     * Locale.getDefault() is read once, when the class loads. A later change of the system
     * language does not update this entry.
     */
    public static final Country INSTANCE = new Country(Locale.getDefault().getCountry(),
            Locale.getDefault().getLanguage(), "System", "Language", true);
}
