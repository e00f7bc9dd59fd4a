package free.music.offline.music.apps.audio.songs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.config.LocaleConfig;
import free.music.offline.music.apps.audio.songs.data.Country;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

/**
 * Settings, Language: a tapped language is stored under current_language, becomes the app's
 * locale (CN gives zh_CN, TW and HK give zh_TW) for the screens opened next, and reopens the main
 * screen; "follow system" keeps the system's locale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeMusicPlusApplication.class)
public class LanguageManagerTest {

    @Before
    public void setUp() throws Exception {
        // The singleton lives as long as the process; each test starts from a fresh one.
        Field instance = LanguageManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // The receiver is null because the field is static.
        instance.set(null, null);
    }

    private static ChangeLanguageFragment open() {
        // setup() runs the activity through create, start and resume, so its list is attached and
        // filled.
        return Robolectric.buildActivity(ChangeLanguageFragment.class).setup().get();
    }

    /**
     * Taps the row of the language with this short name, or the first row for null.
     */
    private static void choose(ChangeLanguageFragment activity, String shortName) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<Country> languages = LanguageManager.getInstance().getLanguages();
        int position = 0;
        // Starts at 1 because row 0 is the follow-system entry; null or an unmatched name leaves
        // position 0, and with duplicate names the last match wins.
        for (int i = 1; shortName != null && i < languages.size(); i++) {
            if (shortName.equals(languages.get(i).getShortName())) {
                position = i;
            }
        }
        // Robolectric gives views no real size; measuring and laying out at 480x800 binds the
        // rows, without which findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Picking a language always finishes the screen.
        assertTrue(activity.isFinishing());
    }

    private static String storedShortName() {
        // A new Country is the fallback when nothing has been stored yet.
        return PreferenceUtils.get("current_language", new Country()).getShortName();
    }

    @Test
    public void aChosenLanguageIsStoredAndGivesTheLocaleOfTheNextScreens() {
        ChangeLanguageFragment activity = open();
        choose(activity, "CN");
        assertEquals("CN", storedShortName());
        assertEquals(Locale.CHINA, LanguageManager.getSelectedLocale());
        // The application's resources switch too, not only the activity's.
        assertEquals(Locale.CHINA, RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TASK drops screens built under the old locale.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        ChangeLanguageFragment next = open();
        // A screen opened after the choice comes up in the new locale.
        assertEquals(Locale.CHINA, next.getResources().getConfiguration().getLocales().get(0));
        choose(next, "TW");
        assertEquals("TW", storedShortName());
        assertEquals(Locale.TAIWAN, LanguageManager.getSelectedLocale());

        // HK is stored with language "zh" and maps to the same locale as TW.
        LanguageManager.saveCurrentLanguage(new Country("HK", "zh", "Hong Kong", "Language", false));
        assertEquals(Locale.TAIWAN, LanguageManager.getSelectedLocale());
    }

    @Test
    public void followSystemKeepsTheSystemLocale() {
        // Read before any choice; follow-system must bring back this locale.
        Locale system = Locale.getDefault();
        // With nothing stored, the current language is follow-system.
        assertTrue(LanguageManager.getCurrentLanguage().isAutoSystem());
        assertEquals(system, LanguageManager.getSelectedLocale());

        choose(open(), "CN");
        assertEquals(Locale.CHINA, LanguageManager.getSelectedLocale());

        ChangeLanguageFragment activity = open();
        assertEquals(LocaleConfig.INSTANCE, LanguageManager.getInstance().getLanguages().get(0));
        choose(activity, null);
        assertTrue(LanguageManager.getCurrentLanguage().isAutoSystem());
        assertEquals(system, LanguageManager.getSelectedLocale());
        assertEquals(system, open().getResources().getConfiguration().getLocales().get(0));
    }
}
