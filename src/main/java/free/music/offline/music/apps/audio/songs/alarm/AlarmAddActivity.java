package free.music.offline.music.apps.audio.songs.alarm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Calendar;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.bean.RingModel;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAlarmEditBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogAlarmEditLabelBinding;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.widget.alarm.SnoozeLayout;
import free.music.offline.music.apps.audio.songs.widget.alarm.WheelTimePicker;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The alarm editor, opened from the alarm list (AlarmListActivity, which start shows for the
 * drawer and the quit dialog) and from the 21:00 notification. It sets up a new alarm (the next
 * full hour, the saved ring, snooze 10 minutes, vibration on), or shows the stored alarm whose id
 * it is given: time wheels, ring (RingActivity), snooze sheet, label, vibrate and repeat days. OK
 * stores the alarm (a new one is inserted, a stored one updated) switched on and arms it with
 * AlarmScheduler.
 */
public class AlarmAddActivity extends BaseActivity<ActivityAlarmEditBinding> implements View.OnClickListener,
        WheelTimePicker.TimeChangeListener, SnoozeLayout.SnoozeSelectListener {

    private static final int REQUEST_RING = 1;

    private static final String EXTRA_ALARM_ID = "alarm_clock_id";

    private AlarmClock alarmClock = new AlarmClock();

    /**
     * Shows the music alarm: the list of alarms, where one is added or edited.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the editor on the stored alarm of that id, or on a new alarm for null.
     */
    public static void edit(Context context, Long alarmId) {
        Intent intent = new Intent(context, AlarmAddActivity.class);
        if (alarmId != null) {
            intent.putExtra(EXTRA_ALARM_ID, alarmId.longValue());
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        AlarmClock stored = DualDbManager.getInstance().getSession().getAlarmClockDao()
                .load(getIntent().getLongExtra(EXTRA_ALARM_ID, -1L));
        if (stored != null) {
            alarmClock = stored;
            binding.alarmEditRing.setText(stored.getRingName());
            binding.alarmEditWeek.setSelect(stored.getWeeks());
        } else {
            Calendar calendar = Calendar.getInstance();
            alarmClock.setHour((calendar.get(Calendar.HOUR_OF_DAY) + 1) % 24);
            alarmClock.setMinute(0);
            alarmClock.setWeeks("");
            alarmClock.setNap(true);
            alarmClock.setNapInterval(10);
            alarmClock.setVibrate(true);
            alarmClock.setLabel(getString(R.string.alarm_get_up));
            RingModel ring = PreferenceUtils.getSavedRing();
            setRing(ring != null ? ring : PreferenceUtils.getDefaultRing());
        }

        WheelTimePicker timePicker = new WheelTimePicker(binding.alarmEditTimePicker);
        timePicker.setCurrentTime(alarmClock.getHour(), alarmClock.getMinute());
        timePicker.setOnTimeChangedListener(this);

        binding.alarmEditRing.setName(getString(R.string.alarm_ring));
        binding.alarmEditSnooze.setName(getString(R.string.alarm_snooze));
        binding.alarmEditSnooze.setValue(alarmClock.getNap() ? alarmClock.getNapInterval() : -1);
        binding.alarmEditLabel.setName(getString(R.string.alarm_label));
        binding.alarmEditLabel.setText(alarmClock.getLabel());
        binding.alarmEditVibrate.setName(getString(R.string.alarm_vibrate));
        binding.alarmEditVibrate.showSwitch();
        binding.alarmEditVibrate.setCheck(alarmClock.getVibrate());
        binding.alarmEditRepeat.setName(getString(R.string.alarm_repeat));

        binding.alarmEditRing.setOnClickListener(this);
        binding.alarmEditSnooze.setOnClickListener(this);
        binding.alarmEditLabel.setOnClickListener(this);
        binding.alarmEditOk.setOnClickListener(this);
        binding.alarmEditSnoozeLayout.setOnItemClickListener(this);
    }

    private void setRing(RingModel ring) {
        if (ring == null) {
            return;
        }
        alarmClock.setRingUrl(ring.getUrl());
        alarmClock.setRingName(ring.getName());
        alarmClock.setRingPager(ring.getPager());
        alarmClock.setIsVideo(ring.isVideo());
        alarmClock.setIsLocal(ring.isLocal());
        alarmClock.setIsRing(ring.isRing());
        alarmClock.setCoverPath(ring.getCoverPath());
        alarmClock.setAlbumId(ring.getAlbumId());
        if (binding != null) {
            binding.alarmEditRing.setText(ring.getName());
        }
    }

    @Override
    public void onTimeChanged(int hour, int min) {
        alarmClock.setHour(hour);
        alarmClock.setMinute(min);
    }

    @Override
    public void onSnoozeSelected(int snoozeValue) {
        alarmClock.setNap(snoozeValue > 0);
        alarmClock.setNapInterval(Math.max(snoozeValue, 0));
        binding.alarmEditSnooze.setValue(snoozeValue);
        binding.alarmEditSnoozeLayout.hide(0);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.alarmEditRing) {
            RingActivity.startForResult(this, REQUEST_RING);
        } else if (v == binding.alarmEditSnooze) {
            binding.alarmEditSnoozeLayout.show(alarmClock.getNap() ? alarmClock.getNapInterval() : -1);
        } else if (v == binding.alarmEditLabel) {
            editLabel();
        } else if (v == binding.alarmEditOk) {
            saveAlarm();
        }
    }

    private void editLabel() {
        final DialogAlarmEditLabelBinding labelBinding = DialogAlarmEditLabelBinding.inflate(LayoutInflater.from(this), null, false);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(labelBinding.getRoot());
        labelBinding.dialogAlarmEditLabelEdt.setText(alarmClock.getLabel());
        labelBinding.dialogAlarmEditLabelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String label = labelBinding.dialogAlarmEditLabelEdt.getText().toString().trim();
                if (!TextUtils.isEmpty(label)) {
                    alarmClock.setLabel(label);
                    binding.alarmEditLabel.setText(label);
                }
                dialog.dismiss();
            }
        });
        labelBinding.dialogAlarmEditLabelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the alarm switched on (a new one inserted, a stored one updated), then arms it; the
     * screen closes once it is stored.
     */
    void saveAlarm() {
        alarmClock.setVibrate(binding.alarmEditVibrate.isSwitchChecked());
        alarmClock.setWeeks(binding.alarmEditWeek.getWeeks());
        alarmClock.setOnOff(true);
        final Context context = getApplicationContext();
        AlarmDataStore dataStore = new AlarmDataStore(context);
        (alarmClock.getId() == null ? dataStore.saveAlarm(alarmClock) : dataStore.updateAlarm(alarmClock))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        AlarmScheduler.getInstance().schedule(context, alarmClock);
                        AlarmScheduler.getInstance().notifyAlarmChanged();
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RING && resultCode == RESULT_OK && data != null) {
            setRing((RingModel) data.getSerializableExtra(RingActivity.EXTRA_RING));
        }
    }
}
