package com.dorlelor.adsdk.inner.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlelor.adsdk.util.AdConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's key/value store: one SQLite table per settings module, the last row of a key wins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void valuesAreKeptPerModuleAndTheLatestWins() {
        // AdConfigManager gets the application before any settings module is opened.
        AdConfigManager.initialize(RuntimeEnvironment.getApplication());
        SpSettings sp = SpSettings.ensureInitialized();
        sp.saveString("shown", "com.a,");
        sp.saveString("shown", "com.a,com.b,");
        sp.saveLong("count", 42L);
        sp.saveString("broken", "4x");
        UserSettings.ensureInitialized().putString("shown", "user value");

        assertEquals("com.a,com.b,", sp.loadString("shown"));
        assertEquals(42L, sp.loadLong("count", 0L));
        // A value that does not parse as a long, "4x", reads as the default.
        assertEquals(7L, sp.loadLong("broken", 7L));
        // The same key in another module stays separate.
        assertEquals("user value", UserSettings.ensureInitialized().getString("shown"));
        assertTrue(sp.loadBoolean("missing", true));
        sp.saveBoolean("flag", false);
        assertFalse(sp.loadBoolean("flag", true));

        sp.remove("shown");
        // A removed key reads as "", not null.
        assertEquals("", sp.loadString("shown"));
        // The default task interval is 8 hours, 28,800,000 ms.
        assertEquals(8 * 3600 * 1000L, OptimizeSettings.ensureInitialized().getTaskInterval());
    }
}
