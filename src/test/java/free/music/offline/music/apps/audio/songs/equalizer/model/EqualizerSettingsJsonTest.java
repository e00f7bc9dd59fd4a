package free.music.offline.music.apps.audio.songs.equalizer.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

/** The equalizer state as EqualizerService and EqualizerActivity store it under EQUALIZER_DATA. */
public class EqualizerSettingsJsonTest {

    @Test
    public void storedJsonKeepsTheDeclaredFieldNames() {
        EqualizerSettings settings = new EqualizerSettings();
        settings.setEqualizerEnabled(true);
        settings.setPresetPos((short) 3);
        settings.setBassStrength((short) 500);
        settings.setVirtualStrength((short) 800);
        settings.setReverbPreset((short) 2);
        settings.setSeekbarPos(new float[]{300, 0, -300, 150, 1500});

        JsonObject json = JsonParser.parseString(new GsonBuilder().create().toJson(settings)).getAsJsonObject();

        assertTrue(json.get("isEqualizerEnabled").getAsBoolean());
        assertEquals(3, json.get("presetPos").getAsInt());
        assertEquals(500, json.get("bassStrength").getAsInt());
        assertEquals(800, json.get("virtualStrength").getAsInt());
        assertEquals(2, json.get("reverbPreset").getAsInt());
        assertEquals(5, json.getAsJsonArray("seekbarpos").size());
    }

    @Test
    public void savedDataReadsBackAndMissingFieldsKeepTheUnsetDefaults() {
        EqualizerSettings saved = new GsonBuilder().create().fromJson(
                "{\"seekbarpos\":[1.0,2.0,3.0,4.0,5.0],\"presetPos\":0,\"isEqualizerEnabled\":true}",
                EqualizerSettings.class);

        assertTrue(saved.isEqualizerEnabled());
        assertEquals(0, saved.getPresetPos());
        assertArrayEquals(new float[]{1, 2, 3, 4, 5}, saved.getSeekbarPos(), 0f);
        // Not stored: -1 means unset, which the service turns into preset 0 and strength 0.
        assertEquals(-1, saved.getBassStrength());
        assertEquals(-1, saved.getVirtualStrength());
        assertEquals(-1, saved.getReverbPreset());
    }
}
