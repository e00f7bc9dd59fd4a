package free.music.offline.music.apps.audio.songs.alarm;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.extra.AlarmEvent;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAlarmListBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderAlarmBinding;
import free.music.offline.music.apps.audio.songs.util.DisplayUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The music alarm's screen (AlarmAddActivity.start): the stored alarms, each with its time, label,
 * repeat days, an on/off switch and Delete. A tap on a row edits that alarm and Add sets up a new
 * one, both in AlarmAddActivity; the list loads again when the alarms change (AlarmEvent).
 * Switching a row on arms it, off cancels it; Delete asks first, then deletes and cancels it.
 */
public class AlarmListActivity extends BaseActivity<ActivityAlarmListBinding>
        implements BaseItemAdapter.ItemClickListener, BaseItemAdapter.ItemSelectListener {

    private final AlarmAdapter adapter = new AlarmAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_list;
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
        binding.alarmListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmAddActivity.edit(AlarmListActivity.this, null);
            }
        });
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectListener(this);
        binding.alarmList.setLayoutManager(new LinearLayoutManager(this));
        binding.alarmList.setAdapter(adapter);
        loadAlarms();
    }

    @Subscribe
    public void onAlarmEvent(AlarmEvent event) {
        loadAlarms();
    }

    /**
     * A new store each time: it reads the alarms anew, not the session's copies an unsaved edit
     * may have changed.
     */
    private void loadAlarms() {
        new AlarmDataStore(getApplicationContext()).getAlarms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<List<AlarmClock>>() {
                    @Override
                    public void onNext(List<AlarmClock> alarms) {
                        adapter.setItems(alarms);
                        adapter.notifyDataSetChanged();
                        binding.alarmListEmpty.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        AlarmAddActivity.edit(this, adapter.getItem(position).getId());
    }

    @Override
    public void onItemSelect(View view, int position) {
        final AlarmClock alarm = adapter.getItem(position);
        if (view.getId() == R.id.alarm_item_switch) {
            alarm.setOnOff(((CompoundButton) view).isChecked());
            store(new AlarmDataStore(getApplicationContext()).updateAlarm(alarm), alarm, alarm.isOnOff());
        } else {
            PermissionDialogs.showAlarmDialog(this, alarm, null, new PermissionDialogs.PermissionDialogCallback() {
                @Override
                public void onConfirm(Object tag) {
                    store(new AlarmDataStore(getApplicationContext()).deleteAlarm(alarm), alarm, false);
                }
            });
        }
    }

    /**
     * Once the change is stored, the alarm is armed or cancelled, and the list loads again.
     */
    private void store(Observable<Object> change, final AlarmClock alarm, final boolean armed) {
        final Context context = getApplicationContext();
        change.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (armed) {
                            AlarmScheduler.getInstance().schedule(context, alarm);
                        } else {
                            AlarmScheduler.getInstance().cancel(context, alarm.getId().hashCode());
                        }
                        AlarmScheduler.getInstance().notifyAlarmChanged();
                    }
                });
    }

    private static class AlarmAdapter extends BaseItemAdapter<AlarmClock> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlarmHolder(HolderAlarmBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    private static class AlarmHolder extends BindingViewHolder<AlarmClock, HolderAlarmBinding> implements View.OnClickListener {

        AlarmHolder(HolderAlarmBinding binding) {
            super(binding);
            binding.alarmItemSwitch.setOnClickListener(this);
            binding.alarmItemDelete.setOnClickListener(this);
        }

        @Override
        public void bind(AlarmClock alarm) {
            super.bind(alarm);
            binding.alarmItemTime.setText(DisplayUtils.padTwoDigits(alarm.getHour()) + ":" + DisplayUtils.padTwoDigits(alarm.getMinute()));
            binding.alarmItemLabel.setText(alarm.getLabel());
            binding.alarmItemSwitch.setChecked(alarm.isOnOff());
            if (TextUtils.isEmpty(alarm.getWeeks())) {
                binding.alarmItemDays.setText(R.string.alarm_once);
            } else {
                StringBuilder days = new StringBuilder();
                for (String day : alarm.getWeeks().split(",")) {
                    days.append(days.length() == 0 ? "" : " ").append(DisplayUtils.getWeekdayName(Integer.parseInt(day)));
                }
                binding.alarmItemDays.setText(days);
            }
        }

        @Override
        public void onClick(View v) {
            if (adapter != null && adapter.getOnItemSelectListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                adapter.getOnItemSelectListener().onItemSelect(v, getAdapterPosition());
            }
        }
    }
}
