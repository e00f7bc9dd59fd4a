/*
 * Keeps the audio effects of the player's session in line with stored equalizer settings. onCreate
 * loads the settings from the JSON preference under "EQUALIZER_DATA". Later, initVideoPlayer
 * builds an Equalizer, BassBoost, PresetReverb and Virtualizer on audioPlayer's current session
 * and applies those settings to them. The public wrapper methods then act on those live effects:
 * an effect getter returns 0 and a setter does nothing while its effect is null or when the effect
 * call throws. onDestroy releases every effect, so initVideoPlayer must run again before the
 * wrappers have any result.
 */
package free.music.offline.music.apps.audio.songs.equalizer;

import android.Manifest;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import free.music.offline.music.apps.audio.songs.equalizer.model.EqualizerSettings;
import free.music.offline.music.apps.audio.songs.service.AbstractPlayService;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public abstract class EqualizerService extends AbstractPlayService {

    /**
     * Bounds of the equalizer's band level range, stored by initVideoPlayer; both stay 0 until an
     * Equalizer has been created on the session.
     */
    private short minLevel;
    private short maxLevel;
    /**
     * Loaded in onCreate and read by initVideoPlayer; getEqualizerSettings hands out this same
     * object, so changes made through it reach the next initVideoPlayer call but are not written
     * back to preferences here.
     */
    private EqualizerSettings settings;

    public static String TAG = EqualizerService.class.getSimpleName();

    /**
     * The effect fields are public; equalizer, bassBoost, presetReverb and virtualizer are null
     * until initVideoPlayer creates them and again after onDestroy, which is why each wrapper
     * method below checks for null first.
     */
    public Equalizer equalizer;
    public Visualizer visualizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    public Virtualizer virtualizer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loading here means settings is normally set before any initVideoPlayer call; if not,
        // initVideoPlayer falls back to a fresh EqualizerSettings.
        initSettings();
    }

    /**
     * The in-memory enabled flag ends up true only when the stored flag is true and RECORD_AUDIO
     * is granted; this downgrade is not saved, so a later grant enables effects again on the next
     * service start without any preference change.
     */
    private void initSettings() {
        // An empty string means nothing has been saved yet, which takes the first-run branch
        // below.
        String data = PreferenceUtils.getString("EQUALIZER_DATA", "");
        if (!TextUtils.isEmpty(data)) {
            settings = new GsonBuilder().create().
                    fromJson(data, EqualizerSettings.class);
        } else {
            settings = new EqualizerSettings();
            //第一次没有数据默认打开音效
            settings.setEqualizerEnabled(true);
            // Saving the defaults at once makes later starts take the parse branch; the saved flag
            // stays true even when the permission check below turns it off in memory.
            PreferenceUtils.putString("EQUALIZER_DATA", new GsonBuilder().create().toJson(settings));
        }
        //使用权限
        settings.setEqualizerEnabled(settings.isEqualizerEnabled() ? PermissionUtils.
                hasPermission(this, Manifest.permission.RECORD_AUDIO) : false);

    }

    /**
     * Each effect is set up in its own try block, so one effect that fails to construct or rejects
     * a value leaves the others configured. Each block releases the previous instance first, so
     * calling this again rebinds the effects to audioPlayer's current session instead of keeping
     * the old ones.
     */
    protected void initVideoPlayer() {
        if (settings == null) {
            settings = new EqualizerSettings();
        }
        // Read once and applied to all four effects, so they are enabled or disabled together.
        boolean isEnable = settings.isEqualizerEnabled();
        try {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
            // Priority 0 on audioPlayer's current session; a throw here skips the rest of the
            // equalizer block and leaves minLevel and maxLevel unchanged.
            equalizer = new Equalizer(0,
                    audioPlayer.getAudioSessionId());
            // Band levels are in millibels. The bounds are kept for getMinBandLevel and
            // getMaxBandLevel.
            short[] bandLevelRange = equalizer.getBandLevelRange();
            minLevel = bandLevelRange[0];
            maxLevel = bandLevelRange[1];
            equalizer.setEnabled(isEnable);
            // presetPos 0 means custom band levels, otherwise it is the system preset index plus one
            int presetPos = settings.getPresetPos();
            // With five presets, presetPos 3 selects preset 2, while presetPos 6 or more falls to
            // the band branch, as do 0 and any negative value.
            if (presetPos > 0 && presetPos <= equalizer.getNumberOfPresets()) {
                equalizer.usePreset((short) (presetPos - 1));
            } else {
                // Bands 0 to 4 get the stored seekbar values truncated to short, so 250.9f becomes
                // 250.
                for (short i = 0; i < 5; i = (short) (i + 1)) {
                    equalizer.setBandLevel(i, (short) settings.getSeekbarPos()[i]);
                }
            }

            audioPlayer.setVolume(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }
            bassBoost = new BassBoost(0,
                    audioPlayer.getAudioSessionId());
            BassBoost.Settings getProp = bassBoost.getProperties();
            // Settings(String) parses the toString form of the current properties, giving an
            // editable copy whose strength is then replaced.
            BassBoost.Settings setProp = new BassBoost.Settings(getProp.toString());
            // -1 marks an unset strength and is sent as 0; any other stored value is passed on as
            // it is.
            if (settings.getBassStrength() == -1) {
                setProp.strength = 0;
            } else {
                setProp.strength = settings.getBassStrength();
            }
            bassBoost.setProperties(setProp);
            audioPlayer.setVolume(1.0f);
            if (settings.getBassStrength() != -1) {
                bassBoost.setStrength(settings.getBassStrength());

            }
            // Enabled last, after the strength has been applied.
            bassBoost.setEnabled(isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (presetReverb != null) {
                presetReverb.release();
                presetReverb = null;
            }
            presetReverb = new PresetReverb(0,
                    audioPlayer.getAudioSessionId());
            // -1 selects preset 0 and stored values up to 6 are passed through, while larger ones
            // such as 7 skip setPreset and leave the effect's own preset.
            if (settings.getReverbPreset() == -1) {
                presetReverb.setPreset((short) 0);
            } else if (settings.getReverbPreset() <= (short) 6) {
                presetReverb.setPreset(settings.getReverbPreset());
            }

            audioPlayer.setVolume(1.0f);
            presetReverb.setEnabled(isEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
            virtualizer = new Virtualizer(0,
                    audioPlayer.getAudioSessionId());
            // Enabled before the strength is touched; when the device reports no strength support,
            // the strength is left alone entirely.
            virtualizer.setEnabled(isEnable);
            if (virtualizer.getStrengthSupported()) {
                // -1 maps to 0 and values up to 1000 are applied, while larger ones such as 1200
                // are skipped.
                if (settings.getVirtualStrength() == -1) {
                    virtualizer.setStrength((short) 0);
                } else if (settings.getVirtualStrength() <= (short) 1000) {
                    virtualizer.setStrength(settings.getVirtualStrength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Each effect is released and nulled so the wrappers below fall back to their defaults
        // instead of calling into a released effect.
        super.onDestroy();
        if (presetReverb != null) {
            presetReverb.release();
            presetReverb = null;
        }
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
    }

    /**
     * Returns the live settings object rather than a copy; changes to it affect the next
     * initVideoPlayer call.
     */
    public EqualizerSettings getEqualizerSettings() {
        return settings;
    }

    /**
     * Bound from the last successful Equalizer creation, or 0 before one exists.
     */
    public int getMinBandLevel() {
        return minLevel;
    }

    public int getMaxBandLevel() {
        return maxLevel;
    }

    /**
     * Center frequency of the band in milliHertz, per the Equalizer API; 0 when no equalizer
     * exists or the band index is rejected.
     */
    public int getCenterFreq(int band) {
        int centerFreq = 0;
        if (equalizer != null) {
            try {
                centerFreq = equalizer.getCenterFreq((short) band);
            } catch (Exception e) {
            }
        }
        return centerFreq;
    }

    /**
     * Current level in millibels; 0 stands both for a real flat band and for a failure, since
     * errors are swallowed.
     */
    public int getBandLevel(int band) {
        short level = (short) 0;
        if (equalizer != null) {
            try {
                level = equalizer.getBandLevel((short) band);
            } catch (Exception e) {
            }
        }
        return level;
    }

    /**
     * Band and level are narrowed to short, so a level of 40000 would arrive as -25536; exceptions
     * are printed, and the level is not stored in settings.
     */
    public void setBandLevel(int band, int level) {
        if (equalizer != null) {
            try {
                equalizer.setBandLevel((short) band, (short) level);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the other setters, this changes only the live effect; settings are left untouched, so
     * initVideoPlayer reapplies the common stored flag.
     */
    public void setReverbEnabled(boolean value) {
        if (presetReverb != null) {
            try {
                presetReverb.setEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setEqualizerEnabled(boolean value) {
        if (equalizer != null) {
            try {
                equalizer.setEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setBassBoostEnabled(boolean value) {
        if (bassBoost != null) {
            try {
                bassBoost.setEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the effect's rounded strength, or 0 when bassBoost is null or the call throws.
     */
    public int getBassBoostStrength() {
        short roundedStrength = (short) 0;
        if (bassBoost != null) {
            try {
                roundedStrength = bassBoost.getRoundedStrength();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return roundedStrength;
    }

    /**
     * Narrowed to short before use; the value is not written into settings.
     */
    public void setBassBoostStrength(int strength) {
        if (bassBoost != null) {
            try {
                bassBoost.setStrength((short) strength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVirtualizerEnabled(boolean value) {
        if (virtualizer != null) {
            try {
                virtualizer.setEnabled(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same fallback as getBassBoostStrength: 0 when the effect is missing or the call throws.
     */
    public int getVirtualizerStrength() {
        short roundedStrength = (short) 0;
        if (virtualizer != null) {
            try {
                roundedStrength = virtualizer.getRoundedStrength();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return roundedStrength;
    }

    public void setVirtualizerStrength(int strength) {
        if (virtualizer != null) {
            try {
                virtualizer.setStrength((short) strength);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
