/*
 * Holds the equalizer state that EqualizerService stores as JSON and applies to its audio effects:
 * five band positions, a preset choice, reverb, bass and virtualizer values, and an enabled flag.
 * For the three short effect values, -1 means unset. presetPos 0 means the band positions are used
 * instead of a system preset.
 */
package free.music.offline.music.apps.audio.songs.equalizer.model;

import java.io.Serializable;

public class EqualizerSettings implements Serializable {
    float[] seekbarpos = new float[5];
    short presetPos = 1;
    short reverbPreset = -1;
    // 低音加强 低音炮
    short bassStrength = -1;
    // 环音
    short virtualStrength = -1;
    // 均衡器
    private boolean isEqualizerEnabled = false;

    public EqualizerSettings() {
        this.reverbPreset = (short) -1;
        this.bassStrength = (short) -1;
        this.virtualStrength = (short) -1;
        // Overrides the field default of 1, so a new instance starts on custom band levels.
        this.presetPos = (short) 0;
    }

    //读取是否均衡器
    public boolean isEqualizerEnabled() {
        return this.isEqualizerEnabled;
    }

    //设置是否开启均衡器
    public void setEqualizerEnabled(boolean isEqualizerEnabled) {
        this.isEqualizerEnabled = isEqualizerEnabled;
    }

    /**
     * Returns the stored array itself, so writes into it change these settings directly.
     */
    public float[] getSeekbarPos() {
        return this.seekbarpos;
    }

    //================环绕音===============================
    public short getVirtualStrength() {
        return this.virtualStrength;
    }
    public void setVirtualStrength(short virtualStrength) {
        this.virtualStrength = virtualStrength;
    }

    public void setSeekbarPos(float[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }

    //===============系统预置============================
    public short getPresetPos() {
        return this.presetPos;
    }
    public void setPresetPos(short presetPos) {
        this.presetPos = presetPos;
    }


    public short getReverbPreset() {
        return this.reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    //===========================低音炮===========================
    public short getBassStrength() {
        return this.bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }

}
