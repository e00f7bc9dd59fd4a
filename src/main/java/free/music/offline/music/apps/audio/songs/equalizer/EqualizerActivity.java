/*
 * Builds an audio effects screen on top of the bound PlayService: once the service connects,
 * initEqualizer reads five band levels into bandLevels and a chart line, then initViews wires a
 * master switch, preset tabs (Custom first, then the device presets), five band seek bars, bass
 * boost and virtualizer dials, the music stream volume and two reverb preset radio groups. Each
 * control writes straight into the service, and bandLevels is the shared copy that the seek bars,
 * the chart and the saved settings read. customTabSelected records whether Custom or a device
 * preset is active, and onStop folds the current state into the service's EqualizerSettings.
 * RECORD_AUDIO is requested at creation and whenever the switch is turned on without it, with
 * EqualizerPermissions handling the result.
 */
package free.music.offline.music.apps.audio.songs.equalizer;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.google.gson.GsonBuilder;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.EqualizerBinding;
import free.music.offline.music.apps.audio.songs.equalizer.model.EqualizerSettings;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.widget.CircleSeekBar;

public class EqualizerActivity extends BaseActivity<EqualizerBinding> implements ServiceConnection, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; no view is wired until it is
     * set, and every listener below dereferences it directly.
     */
    private PlayService playService;
    /**
     * One point per band, holding the band levels as the service reports them; it is refreshed
     * through updateValues with bandLevels after each preset or band change.
     */
    private LineSet chart;
    /**
     * Current level of each of the five bands; the same array is drawn by the chart, mapped onto
     * the seek bars and stored as seek bar positions in onStop.
     */
    private float[] bandLevels;
    /**
     * True while tab 0 (Custom) is selected or reselected, false for any device preset tab; onStop
     * uses it to save preset position 0 rather than the device preset.
     */
    private boolean customTabSelected = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    /**
     * The equalizer views are not built here but only after the asynchronous bind completes in
     * onServiceConnected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceUtils.putBoolean("QUIT_RECOMMEND_EQUALIZER", false);
        EventTracker.trackKeyValue(getApplicationContext(), "均衡器", "点击入口","均衡器使用次数");
        bindPlayService();
        // The request runnable is handed to runIfPermissionMissing with RECORD_AUDIO, and the
        // boolean it returns is recorded through setBaseActivityFlag.
        PermissionUtils.setBaseActivityFlag(this, PermissionUtils.runIfPermissionMissing(this, new Runnable() {
            @Override
            public void run() {
                EqualizerPermissions.requestRecordAudioPermission(EqualizerActivity.this);
            }
        },Manifest.permission.RECORD_AUDIO));
    }

    /**
     * The base class handles the result first; EqualizerPermissions then acts on the grant results
     * for this request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EqualizerPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Clears the base activity flag and turns the switch on; once initViews has attached its
     * listener, that change enables all four effects in the service and hides the disabled
     * overlay.
     */
    public void enableEqualizer(){
        PermissionUtils.setBaseActivityFlag(this,false);
        binding.equalizerOnOff.setChecked(true);
    }

    /**
     * Shows the permission dialog: the click listener clears the flag and turns the switch back
     * off, while the confirm callback asks for RECORD_AUDIO again exactly as onCreate does.
     */
    public void showPermissionDenied(){
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(EqualizerActivity.this,false);
                binding.equalizerOnOff.setChecked(false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object state) {
                PermissionUtils.setBaseActivityFlag(EqualizerActivity.this,
                        PermissionUtils.runIfPermissionMissing(EqualizerActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                EqualizerPermissions.requestRecordAudioPermission(EqualizerActivity.this);
                            }
                        },Manifest.permission.RECORD_AUDIO));
            }
        }, R.string.permission_dialog_radio);
    }

    /**
     * Uses the same dialog text as showPermissionDenied, but confirming opens the app settings
     * screen instead of asking again; both paths clear the flag.
     */
    public void showPermissionRationale(){
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.equalizerOnOff.setChecked(false);
                PermissionUtils.setBaseActivityFlag(EqualizerActivity.this,false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object state) {
                PermissionUtils.setBaseActivityFlag(EqualizerActivity.this,false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_radio);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives in
     * onServiceConnected.
     */
    private void bindPlayService() {
        Intent service = new Intent(getApplicationContext(), PlayService.class);
        bindService(service, this, BIND_AUTO_CREATE);
    }

    /**
     * Runs only after playService is set, and always assumes exactly five bands; chart and
     * bandLevels must be filled before initViews uses them.
     */
    private void initEqualizer() {
        chart = new LineSet();
        bandLevels = new float[5];
        TextView[] bandLabels = {binding.textView1, binding.textView2, binding.textView3, binding.textView4, binding.textView5};
        for (int i = 0; i < 5; i++) {
            int band_level = playService.getBandLevel(i);

            StringBuffer sb = new StringBuffer();
            // The center frequency is divided by 1000 once, then labels above 1000 are divided
            // again with integer division: 14000 becomes "14KHZ", 3600 becomes "3KHZ", and 1000
            // stays "1000HZ".
            int freq = (playService.getCenterFreq(i)) / 1000;
            if (freq > 1000) {
                sb.append(freq / 1000).append("KHZ");
            } else {
                sb.append(freq).append("HZ");
            }
            bandLabels[i].setText(sb);

            // The chart point label keeps the once-divided value with an HZ suffix; X labels are
            // hidden later, so it never appears on screen.
            chart.addPoint((playService.getCenterFreq(i)) / 1000 + "HZ", band_level);
            bandLevels[i] = band_level;
        }
        chart.setColor(getResources().getColor(R.color.char_line))
                .setThickness(8)
                .setSmooth(false);
        // Must follow the loop, since initViews reads chart and bandLevels.
        initViews();
    }

    private void initViews() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 均衡器开关
        EqualizerSettings setting = playService.getEqualizerSettings();
        // Without saved settings the switch keeps its layout default.
        if (setting != null) {
            binding.equalizerOnOff.setChecked(setting.isEqualizerEnabled());
        }

        // Turning the switch on without RECORD_AUDIO starts a permission request, but the effects
        // are applied either way; the same value goes to the settings object and to equalizer,
        // bass boost, virtualizer and reverb together.
        binding.equalizerOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(!PermissionUtils.hasPermission(EqualizerActivity.this,Manifest.permission.RECORD_AUDIO)){
                        // The boolean returned by runIfPermissionMissing is kept in
                        // editorDialogShowing.
                        editorDialogShowing = PermissionUtils.runIfPermissionMissing(EqualizerActivity.this, new Runnable() {
                            @Override
                            public void run() {
                                EqualizerPermissions.requestRecordAudioPermission(EqualizerActivity.this);
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }
                }
                playService.getEqualizerSettings().setEqualizerEnabled(isChecked);
                playService.setEqualizerEnabled(isChecked);
                playService.setBassBoostEnabled(isChecked);
                playService.setVirtualizerEnabled(isChecked);
                playService.setReverbEnabled(isChecked);
                if (isChecked) {
                    binding.disableMock.setVisibility(View.GONE);
                } else {
                    binding.disableMock.setVisibility(View.VISIBLE);
                }
            }
        });
        // The restore above ran before this listener was attached, so the overlay is set here to
        // match the restored switch state.
        if (binding.equalizerOnOff.isChecked()) {
            binding.disableMock.setVisibility(View.GONE);
        } else {
            binding.disableMock.setVisibility(View.VISIBLE);
        }

        // 均衡器类型
        binding.equalizerTypeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.equalizerTypeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab padding is built from a 4dp unit; the Custom tab gets three units on the left and
        // one on the right.
        int tabPadding = (int) getResources().getDimension(R.dimen.common_size_4dp);

        // The Custom tab is added first, so it always sits at position 0; its tag holds the
        // RadioButton so the tab listener can check and uncheck it.
        ViewGroup viewGroupCustom = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.equalizer_tab, null, false);
        RadioButton rbCus = (RadioButton) viewGroupCustom.findViewById(R.id.tab_rb);
        rbCus.setText(getResources().getString(R.string.custom));
        binding.equalizerTypeTabLayout.addTab(binding.equalizerTypeTabLayout.newTab().setCustomView(viewGroupCustom).setTag(rbCus));
        // After addTab the custom view has a tab view as parent; when present, its padding is
        // replaced and its background removed.
        ViewGroup customTabContainer = (ViewGroup) viewGroupCustom.getParent();
        if (customTabContainer != null) {
            customTabContainer.setPadding(tabPadding * 3, 0, tabPadding, 0);
            customTabContainer.setBackground(null);
        }
        // Device presets follow Custom, so tab position p stands for preset p - 1; if reading
        // presets throws, only the tabs already added remain.
        try {
            if (playService.equalizer != null) {
                for (short i = 0; i < playService.equalizer.getNumberOfPresets(); i++) {
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.equalizer_tab, null, false);
                    RadioButton rb = (RadioButton) viewGroup.findViewById(R.id.tab_rb);
                    rb.setText(playService.equalizer.getPresetName(i));
                    binding.equalizerTypeTabLayout.addTab(binding.equalizerTypeTabLayout.newTab().setCustomView(viewGroup).setTag(rb));
                    ViewGroup view = (ViewGroup) viewGroup.getParent();
                    if (view != null) {
                        view.setPadding(tabPadding, 0, tabPadding, 0);
                        view.setBackground(null);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        binding.equalizerTypeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Choosing tab 3, for example, applies device preset 2, rereads all five levels
                // and redraws the seek bars and chart; tab 0 changes no levels and only marks
                // Custom as active.
                if (position != 0) {
                    try {
                        if (playService.equalizer != null) {
                            playService.equalizer.usePreset((short) (position - 1));
                            for (short i = 0; i < 5; i++) {
                                bandLevels[i] = playService.getBandLevel(i);
                            }
                            int sub = playService.getMaxBandLevel() - playService.getMinBandLevel();
                            // updateBandSeekBars detaches this activity as seek bar listener while
                            // it sets progress, so loading a preset does not bounce the selection
                            // back to Custom.
                            updateBandSeekBars(sub, bandLevels);
                            chart.updateValues(bandLevels);
                            binding.lineChart.notifyDataUpdate();
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    customTabSelected = false;
                } else {
                    customTabSelected = true;
                }
                Object obj = tab.getTag();
                if (obj != null) {
                    RadioButton rb = (RadioButton) obj;
                    rb.setChecked(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Object obj = tab.getTag();
                if (obj != null) {
                    RadioButton rb = (RadioButton) obj;
                    rb.setChecked(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab only updates the flag and the radio button; the preset is not
                // applied again.
                int position = tab.getPosition();
                if (position != 0) {
                    customTabSelected = false;
                } else {
                    customTabSelected = true;
                }
                Object obj = tab.getTag();
                if (obj != null) {
                    RadioButton rb = (RadioButton) obj;
                    rb.setChecked(true);
                }
            }
        });

        // A saved position of 3, for example, selects tab 3 after 100 ms, which runs the tab
        // listener and applies device preset 2; positions at or beyond the tab count are ignored.
        final short presetPos = setting == null ? 0 : setting.getPresetPos();
        if (setting != null && presetPos < binding.equalizerTypeTabLayout.getTabCount()) {
            binding.equalizerTypeTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(presetPos);
                }
            }, 100);
        }

        // 均衡器频率图
        binding.lineChart.setXAxis(false);
        // Both axes are hidden and only Y labels are drawn, outside the chart area.
        binding.lineChart.setYAxis(false);
        binding.lineChart.setXLabels(AxisRenderer.LabelPosition.NONE);
        binding.lineChart.setYLabels(AxisRenderer.LabelPosition.OUTSIDE);
        binding.lineChart.setFontSize(((int) getResources().getDimension(R.dimen.char_font_size)));
        binding.lineChart.setBorderSpacing((int) getResources().getDimension(R.dimen.common_size_8dp));

        int chartMin = playService.getMinBandLevel();
        int chartMax = playService.getMaxBandLevel();
        // Axis bounds are set only for a non-empty range where min is below max.
        if (chartMin < chartMax) {
            binding.lineChart.setAxisBorderValues(chartMin, chartMax);
        }
        binding.lineChart.setLabelsColor(getResources().getColor(R.color.white_30p_color));

        // The limits are shown after integer division by 100, e.g. 1500 shows "15" and -1500 shows
        // "-15".
        binding.chartMaxTv.setText(String.valueOf(playService.getMaxBandLevel() / 100));
        binding.chartMinTv.setText(String.valueOf(playService.getMinBandLevel() / 100));
        binding.lineChart.addData(chart);
        binding.lineChart.show();
        // Seek bar range is max minus min; with min -1500 and max 1500 each bar runs 0..3000, and
        // a level of 300 sits at progress 1800.
        updateBandSeekBars(playService.getMaxBandLevel() - playService.getMinBandLevel(), bandLevels);

        // 重低音
        binding.stressBar.setMaxProcess(1000);
        // The bass boost dial runs 0..1000 and each change goes straight to the service.
        binding.stressBar.setCurProcess(playService.getBassBoostStrength());
        binding.stressBar.setOnSeekBarChangeListener(new CircleSeekBar.OnProgressListener() {
            @Override
            public void onProgressChanged(CircleSeekBar seekBar, int progress) {
                playService.setBassBoostStrength(progress);
            }
        });

        // 环绕效果
        binding.reverbpresetBar.setMaxProcess(1000);
        // Despite its name, this dial drives virtualizer strength over the same 0..1000 range.
        binding.reverbpresetBar.setCurProcess(playService.getVirtualizerStrength());
        binding.reverbpresetBar.setOnSeekBarChangeListener(new CircleSeekBar.OnProgressListener() {
            @Override
            public void onProgressChanged(CircleSeekBar seekBar, int progress) {
                playService.setVirtualizerStrength(progress);
            }
        });

        // 系统音量
        final AudioManager systemService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar spans 0..stream maximum; max and progress are set before the listener is
        // attached, so the initial values do not write the volume back, and flag 0 changes it
        // without showing system UI.
        int maxVolume = systemService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int nowVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
        binding.volumeSeekbar.setMax(maxVolume);
        binding.volumeSeekbar.setProgress(nowVolume);
        binding.volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                systemService.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                Logger.debug(EqualizerService.TAG, "设置音量：" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // 预设效果
        if (playService.presetReverb != null) {
            // The six reverb presets are split across two radio groups: none, medium room and
            // medium hall in the first, small room, large room and large hall in the second.
            // Buttons are checked before the listeners are attached, so restoring the state does
            // not call setPreset; any other preset value leaves both groups unchecked.
            try {
                short curPreset = playService.presetReverb.getPreset();
                switch (curPreset) {
                    case PresetReverb.PRESET_NONE:
                        // 预设环绕-开关
                        binding.radiogroupOne.check(R.id.rb_shut_down);
                        break;
                    case PresetReverb.PRESET_SMALLROOM:
                        // 预设环绕-小型房间
                        binding.radiogroupTwo.check(R.id.rb_small_room);
                        break;
                    case PresetReverb.PRESET_MEDIUMROOM:
                        // 预设环绕-中型房间
                        binding.radiogroupOne.check(R.id.rb_medium_room);
                        break;
                    case PresetReverb.PRESET_LARGEROOM:
                        // 预设环绕-大型房间
                        binding.radiogroupTwo.check(R.id.rb_large_room);
                        break;
                    case PresetReverb.PRESET_MEDIUMHALL:
                        // 预设环绕-中型礼堂
                        binding.radiogroupOne.check(R.id.rb_medium_center_hall);
                        break;
                    case PresetReverb.PRESET_LARGEHALL:
                        // 预设环绕-大型礼堂
                        binding.radiogroupTwo.check(R.id.rb_large_center_hall);
                        break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // A preset is set only when the button is now checked; the other group is then cleared
            // so at most one button is checked across both groups.
            binding.radiogroupOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    boolean isChecked = false;
                    switch (checkedId) {
                        case R.id.rb_shut_down:
                            try {
                                isChecked = binding.rbShutDown.isChecked();
                                if (isChecked) {
                                    // 关闭
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_NONE);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.rb_medium_room:
                            try {
                                isChecked = binding.rbMediumRoom.isChecked();
                                if (isChecked) {
                                    // 中型房间
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.rb_medium_center_hall:
                            try {
                                isChecked = binding.rbMediumCenterHall.isChecked();
                                if (isChecked) {
                                    // 中型礼堂
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    if (isChecked) {
                        // clearCheck fires the other group's listener with an id matching no case,
                        // so isChecked stays false there and it does not clear this group in turn.
                        binding.radiogroupTwo.clearCheck();
                    }
                }
            });

            // Mirrors the first group's listener: sets one of the three remaining presets and
            // clears the first group when a button here becomes checked.
            binding.radiogroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    boolean isChecked = false;
                    switch (checkedId) {
                        case R.id.rb_small_room:
                            try {
                                isChecked = binding.rbSmallRoom.isChecked();
                                if (isChecked) {
                                    // 小型房间
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.rb_large_room:
                            try {
                                isChecked = binding.rbLargeRoom.isChecked();
                                if (isChecked) {
                                    // 大型房间
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_LARGEROOM);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.rb_large_center_hall:
                            try {
                                isChecked = binding.rbLargeCenterHall.isChecked();
                                if (isChecked) {
                                    // 大型礼堂
                                    playService.presetReverb.setPreset(PresetReverb.PRESET_LARGEHALL);
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    if (isChecked) {
                        binding.radiogroupOne.clearCheck();
                    }
                }
            });
        }
    }

    /**
     * The scroll happens first and the selection second; select runs the tab listener, and the
     * index must be below the tab count, as the caller checks.
     */
    private void scrollToTab(int index) {
        binding.equalizerTypeTabLayout.setScrollX(binding.equalizerTypeTabLayout.getWidth());
        binding.equalizerTypeTabLayout.getTabAt(index).select();
    }

    /**
     * Bar i maps to seekBar1..seekBar5, range sub and progress level minus the service minimum;
     * the listener is removed around the update so these changes do not reach onProgressChanged,
     * which would select Custom and write band levels.
     */
    private void updateBandSeekBars(final int sub, final float[] bandLevels) {
        for (int i = 0; i < 5; i++) {
            SeekBar curSeekBar = null;
            switch (i) {
                case 0:
                    curSeekBar = binding.seekBar1;
                    break;
                case 1:
                    curSeekBar = binding.seekBar2;
                    break;
                case 2:
                    curSeekBar = binding.seekBar3;
                    break;
                case 3:
                    curSeekBar = binding.seekBar4;
                    break;
                case 4:
                    curSeekBar = binding.seekBar5;
                    break;
            }
            if (curSeekBar != null) {
                curSeekBar.setOnSeekBarChangeListener(null);
                curSeekBar.setMax(sub);
                curSeekBar.setProgress((int) (bandLevels[i] - playService.getMinBandLevel()));
                curSeekBar.setOnSeekBarChangeListener(this);
            }
        }
    }

    /**
     * Unbinding does not invoke onServiceDisconnected, so playService keeps its reference after
     * this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(this);
    }

    /**
     * Only a PlayServiceBinder is accepted; the views are built from the service it returns.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder instanceof PlayService.PlayServiceBinder) {
            playService = ((PlayService.PlayServiceBinder) iBinder).getService();
            if (playService != null) {
                initEqualizer();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (playService != null) {
            playService = null;
        }
    }

    /**
     * Any change to a band bar selects the Custom tab, which sets customTabSelected through the
     * tab listener. The level is progress plus the minimum, e.g. progress 1800 with minimum -1500
     * gives 300; an unknown bar id falls back to band 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        binding.equalizerTypeTabLayout.getTabAt(0).select();

        int band;
        int band_level = progress + playService.getMinBandLevel();
        switch (seekBar.getId()) {
            case R.id.seekBar1:
                band = 0;
                break;
            case R.id.seekBar2:
                band = 1;
                break;
            case R.id.seekBar3:
                band = 2;
                break;
            case R.id.seekBar4:
                band = 3;
                break;
            case R.id.seekBar5:
                band = 4;
                break;
            default:
                band = 0;
                break;
        }
        if (playService.equalizer != null) {
            playService.setBandLevel(band, band_level);
            // The level is read back from the service so the chart and bandLevels show the value
            // that was applied, not the requested one.
            bandLevels[band] = playService.getBandLevel((short) band);
            chart.updateValues(bandLevels);
            binding.lineChart.notifyDataUpdate();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Saves the current effect state on every stop. The settings are converted to a string by Gson
     * and stored under EQUALIZER_DATA.
     */
    @Override
    public void onStop() {
        // Nothing is saved when the service is not bound. The preset position is 0 for Custom,
        // otherwise the current device preset plus 1 to match its tab: preset 2 saves 3, while -1
        // or an exception saves 1. Bass and virtualizer strengths save as 0 when their effect is
        // null, and the reverb preset as 0 when it is null or reading it throws.
        super.onStop();
        if (playService != null) {
            EqualizerSettings mEqualizerSettings = playService.getEqualizerSettings();
            mEqualizerSettings.setEqualizerEnabled(binding.equalizerOnOff.isChecked());

            if (customTabSelected) {
                mEqualizerSettings.setPresetPos((short) 0);
            } else {
                try {
                    int curTabPos = playService.equalizer.getCurrentPreset();
                    if (curTabPos == -1) {
                        curTabPos = 1;
                    } else {
                        curTabPos += 1;
                    }
                    mEqualizerSettings.setPresetPos((short) curTabPos);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    mEqualizerSettings.setPresetPos((short) 1);
                }
            }
            mEqualizerSettings.setBassStrength((short) (playService.bassBoost == null ? 0 : playService.getBassBoostStrength()));
            try {
                mEqualizerSettings.setReverbPreset(playService.presetReverb == null ? 0 : playService.presetReverb.getPreset());
            } catch (RuntimeException e) {
                e.printStackTrace();
                mEqualizerSettings.setReverbPreset((short) 0);
            }
            mEqualizerSettings.setVirtualStrength((short) (playService.virtualizer == null ? 0 : playService.getVirtualizerStrength()));
            // The band levels array itself is stored through setSeekbarPos.
            mEqualizerSettings.setSeekbarPos(bandLevels);
            PreferenceUtils.putString("EQUALIZER_DATA", new GsonBuilder().create().toJson(mEqualizerSettings));
        }
    }
}
