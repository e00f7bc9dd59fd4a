/*
 * Builds and shows the app's modal dialogs. Static helpers inflate a data-binding layout, wrap it
 * through createDialog or createFullWidthDialog, wire the OK and cancel buttons to the caller's
 * listeners and then dismiss. Instance methods on the singleton keep three long-lived dialogs in a
 * SparseArray under keys 0, 1 and 2, reuse a cached one, and call show only when it is not already
 * visible. resetAutoDismissTimer schedules a handler message that drops cached dialogs that are no
 * longer showing, so the next request builds a fresh one.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import free.music.offline.business.tracker.AdStatisticsManager;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.activity.FloatSwitchDialog;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.BaseQuitDialog;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.databinding.DialogAlarmDelBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogAlarmEditLabelBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogCustomTimerBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogEditorAdBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogPermissionBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogYoutubeImportBinding;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dialog.WifiTipsDialog;
import free.music.offline.music.apps.audio.songs.musicstore.adapter.OnlinePlayListAdapter;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.settings.LowPowerTipsDialog;
import free.music.offline.music.apps.audio.songs.timer.model.SleepTimerSetting;
import free.music.offline.music.apps.audio.songs.widget.alarm.WheelTimePicker;

import java.util.List;

public class PermissionDialogs {

    private static PermissionDialogs instance = null;

    /**
     * Key 0 holds the float switch dialog, 1 the Wi-Fi tips dialog and 2 the low-power tips
     * dialog; entries stay until clearDismissedDialogs removes those not showing.
     */
    private SparseArray<BaseQuitDialog> dialogs = new SparseArray<>();

    /**
     * A Handler built without a Looper binds to the creating thread's looper, so getInstance must
     * first run on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 0 is the message that resetAutoDismissTimer schedules.
                case 0:
                    PermissionDialogs.this.clearDismissedDialogs();
                    break;
            }
        }
    };

    private PermissionDialogs() {
    }

    private void clearDismissedDialogs() {
        if (dialogs.size() > 0) {
            // Walks backwards so removeAt does not shift entries that are still to be visited;
            // null entries are left in place.
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                BaseQuitDialog dialog = dialogs.valueAt(i);
                if (dialog != null && !dialog.isShowing()) {
                    dialogs.removeAt(i);
                }
            }
        }
    }

    public static PermissionDialogs getInstance() {
        if (instance == null) {
            synchronized (PermissionDialogs.class) {
                if (instance == null) {
                    instance = new PermissionDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * dialogAccount 7 selects the transparent style and any other value the common style;
     * dialogWidth is in pixels and the height always wraps content.
     */
    public static Dialog createDialog(Activity activity, boolean cancel, boolean outsideCancel, View v,
                                      int dialogWidth, int dialogAccount) {
        final Dialog dlg;
        if (dialogAccount == 7) {
            dlg = new Dialog(activity, R.style.transparentDialog);
        } else {
            dlg = new Dialog(activity, R.style.common_custom_dialog);
        }
        // requestWindowFeature has to come before setContentView, or Android throws.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setCancelable(cancel);
        dlg.setCanceledOnTouchOutside(outsideCancel);

        dlg.setContentView(v);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the style's window attributes first so only width and height are overridden.
        layoutParams.copyFrom(dlg.getWindow().getAttributes());
        layoutParams.width = dialogWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(layoutParams);
        return dlg;
    }

    public static Dialog createFullWidthDialog(Activity activity, boolean cancel, boolean outsideCancel,
                                               View v) {
        // 78 percent of the screen width, for example 1080 px gives 842 px; passing 5 selects the
        // common style.
        int dialogWidth = (int) ((float) ScreenUtils.getScreenWidth() * 0.78f);
        return createDialog(activity, cancel, outsideCancel, v, dialogWidth, 5);
    }

    /**
     * A null or hidden dialog is ignored, so calling this twice is harmless.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Inserts a Select All entry at index 0 of the caller's list on every call, so the list grows
     * by one each time it is reused.
     */
    public static void showYoutubeImportDialog(final Activity activity, final List<OnlinePlayList> playLists,
                                               final View.OnClickListener ok, final View.OnClickListener cancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogYoutubeImportBinding binding =
                DialogYoutubeImportBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = createFullWidthDialog(activity, true, false, binding.getRoot());

        binding.recycler.setLayoutManager(new LinearLayoutManager(activity));
        final OnlinePlayListAdapter adapter = new OnlinePlayListAdapter();
        binding.recycler.setAdapter(adapter);

        // The count starts at "0" because nothing is checked yet.
        binding.countTxt.setText(activity.getString(R.string.dialog_youtube_import_count, "0"));

        OnlinePlayList selectAll = new OnlinePlayList();
        selectAll.setPlayListName(activity.getString(R.string.Select_All));
        selectAll.isAll = true;
        playLists.add(0, selectAll);

        adapter.setOnItemClickListener(new BaseItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The adapter holds this same list, so position maps straight to playLists and
                // index 0 is the Select All row.
                OnlinePlayList list = playLists.get(position);
                list.checked = !list.checked;

                // Toggling Select All checks or clears every row through the adapter.
                if (list.isAll) {
                    if (list.checked) {
                        adapter.checkAll();
                    } else {
                        adapter.uncheckAll();
                    }
                    adapter.notifyDataSetChanged();
                    binding.countTxt.setText(activity.getString(R.string.dialog_youtube_import_count, "" + adapter.getCheckedCount()));
                    // OK stays enabled only while at least one row is checked.
                    binding.okTxt.setEnabled(adapter.hasChecked());
                } else {
                    // After a normal row is toggled, a fully checked list is checked again as a
                    // whole; otherwise the Select All row at index 0 loses its mark.
                    if (adapter.isAllChecked()) {
                        adapter.checkAll();
                    } else {
                        playLists.get(0).checked = false;
                    }
                    binding.okTxt.setEnabled(adapter.hasChecked());
                    adapter.notifyDataSetChanged();
                    binding.countTxt.setText(activity.getString(R.string.dialog_youtube_import_count, "" + adapter.getCheckedCount()));
                }
            }
        });

        binding.okTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ok and cancel are called without a null check here, so both must be non-null.
                ok.onClick(v);
                dismissSafely(dialog);
            }
        });

        binding.cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel.onClick(v);
                dismissSafely(dialog);
            }
        });

        adapter.setItems(playLists);

        dialog.show();
    }

    public static void showRenameDialog(Activity activity, final PermissionDialogCallback callback, final View.OnClickListener cancelListener, String oldName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final DialogAlarmEditLabelBinding binding = DialogAlarmEditLabelBinding.inflate(LayoutInflater.from(activity), null, false);
        // The dialog is 260 dp wide, converted to pixels with the screen density.
        final Dialog alarmDelDialog = createDialog(activity, true, true, binding.getRoot(), ScreenUtils.dpToPx(260), 5);
        binding.dialogAlarmEditLabelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback !=null) {
                    // Passes the raw text of the field as a String.
                    callback.onConfirm(binding.dialogAlarmEditLabelEdt.getText().toString());
                }
                alarmDelDialog.dismiss();
            }
        });

        binding.dialogAlarmEditLabelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                alarmDelDialog.dismiss();
            }
        });

        // Keeps OK disabled whenever the field is empty.
        binding.dialogAlarmEditLabelEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.dialogAlarmEditLabelOk.setEnabled(!TextUtils.isEmpty(binding.dialogAlarmEditLabelEdt.getText()));
            }
        });
        // Set after the watcher is attached so afterTextChanged runs on the first text; an empty
        // or null oldName starts with OK disabled.
        binding.dialogAlarmEditLabelEdt.setText(oldName);
        alarmDelDialog.show();
    }

    public static void showAlarmDialog(Activity activity, final AlarmClock alarm, final View.OnClickListener cancelListener,
                                                    final PermissionDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogAlarmDelBinding binding = DialogAlarmDelBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog alarmDelDialog = createFullWidthDialog(activity, true, true, binding.getRoot());

        binding.dialogAlarmDelOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The alarm passed in comes back unchanged as the result.
                    callback.onConfirm(alarm);
                }
                alarmDelDialog.dismiss();
            }
        });

        binding.dialogAlarmDelCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                alarmDelDialog.dismiss();
            }
        });
        alarmDelDialog.show();
    }

    public static void showResourceDialog(Activity activity, final View.OnClickListener cancel, final PermissionDialogCallback callback, int resId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogPermissionBinding binding = DialogPermissionBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog alarmDelDialog = createFullWidthDialog(activity, true, true, binding.getRoot());

        binding.dialogPermissionOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // This dialog's result is always null.
                    callback.onConfirm(null);
                }
                alarmDelDialog.dismiss();
            }
        });

        binding.dialogPermissionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.onClick(v);
                }
                alarmDelDialog.dismiss();
            }
        });
        binding.dialogPermissionContent.setText(resId);
        // Back press or outside touch cancels, and the cancel listener then gets a null view; the
        // buttons call dismiss, which does not trigger this listener, so the cancel listener runs
        // once per path.
        alarmDelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancel != null) {
                    cancel.onClick(null);
                }
            }
        });
        alarmDelDialog.show();
    }

    public static void showTimePickerDialog(Activity activity, final View.OnClickListener cancel, final PermissionDialogCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A fresh setting per dialog collects the wheel changes and is handed to the callback on
        // OK.
        final SleepTimerSetting timerSetting = new SleepTimerSetting();
        DialogCustomTimerBinding binding = DialogCustomTimerBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = createFullWidthDialog(activity, true, true, binding.getRoot());
        binding.dialogCustomTimerOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(timerSetting);
                }
                dialog.dismiss();
            }
        });

        binding.dialogCustomTimerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null) {
                    cancel.onClick(v);
                }
                dialog.dismiss();
            }
        });
        WheelTimePicker timePicker = new WheelTimePicker(binding.dialogCustomTimerTimePicker, Color.parseColor("#7f000000"), Color.parseColor("#fd4a6c"), false, false, false);
        // The wheels start on item 0 and item 29, which show 0 h 30 min (the minute wheel starts
        // at 1); OK without a turn takes that time.
        timePicker.setCurrentTime(0, 29);
        timerSetting.setMinute(30);
        // Each change overwrites both hour and minute.
        timePicker.setOnTimeChangedListener(new WheelTimePicker.TimeChangeListener() {
            @Override
            public void onTimeChanged(int hour, int minute) {
                timerSetting.setHour(hour);
                timerSetting.setMinute(minute);
            }
        });
        dialog.show();
    }

    /**
     * The never-show choice is saved both when the button is tapped and when the dialog is
     * cancelled; showCount below 1, for example 0 on the first showing, hides the checkbox.
     */
    public static void showAdDialog(Activity activity, int showCount) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogEditorAdBinding adBinding = DialogEditorAdBinding.inflate(LayoutInflater.from(activity), null, false);
        final Dialog dialog = PermissionDialogs.createFullWidthDialog(activity, true, true, adBinding.getRoot());
        adBinding.dialogEditorAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only writes the flag when checked; an unchecked box leaves any earlier value as
                // it was.
                if (adBinding.editorAdCheckbox.isChecked()) {
                    PreferenceUtils.putBoolean("PREFS_KEY_EDITOR_AD_DIALOG_NEVER_SHOW", true);
                }
                ActivityNavigator.openPlayStore(FreeMusicPlusApplication.getInstance(), "free.music.video.mp3.converter");
                dialog.dismiss();
                // Both trackers get the same key and value, the click value here and the show
                // value below.
                EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(),
                        "插屏导量", "string", "点击");
                AdStatisticsManager.trackKeyValue(FreeMusicPlusApplication.getInstance(),
                        "插屏导量", "string", "点击");
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (adBinding.editorAdCheckbox.isChecked()) {
                    PreferenceUtils.putBoolean("PREFS_KEY_EDITOR_AD_DIALOG_NEVER_SHOW", true);
                }
            }
        });
        // showCount 0 hides the checkbox; 1 or more shows it.
        adBinding.editorAdCheckbox.setVisibility(showCount < 1 ? View.GONE : View.VISIBLE);
        dialog.show();
        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(),
                "插屏导量", "string", "展示");
        AdStatisticsManager.trackKeyValue(FreeMusicPlusApplication.getInstance(),
                "插屏导量", "string", "展示");
    }

    /**
     * Reuses the Wi-Fi tips layout with its cancel button hidden; OK only dismisses.
     */
    public static void showFirstSearchTipsDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.QuitDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.activity_wifi_tips, null);
        ((TextView) vg.findViewById(R.id.tv_des)).setText(
                activity.getResources().getString(R.string.search_first_tips));
        vg.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        vg.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(vg);
        dialog.setCancelable(true);
        dialog.show();
        // Set after show with FrameLayout params because the content view sits in the window's
        // content frame; 75 percent of the width, for example 1080 px gives 810 px.
        vg.setLayoutParams(new FrameLayout.LayoutParams((int)(ScreenUtils.getScreenWidth() * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shown only while NEED_SHOW_FLOAT_SWITCH_DIALOG is false, its default; otherwise, or when
     * building or showing fails, a toast appears instead.
     */
    public void showFloatSwitchDialog(Context context) {
        if (!PreferenceUtils.getBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", false)) {
            try {
                BaseQuitDialog dialog = dialogs.get(0);
                if (dialog == null) {
                    dialog = new FloatSwitchDialog(context);
                    dialogs.put(0, dialog);
                }
                // onShow runs on every request, even when the cached dialog is already visible.
                dialog.onShow();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                // Failures go to the crash reporter and the user gets a toast instead of the
                // dialog.
                com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
                Toast.makeText(context.getApplicationContext(), R.string.float_open_float_window_tips_not_remind, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.float_open_float_window_tips_not_remind, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has no preference gate and builds the dialog from the playback service.
     */
    public void showWifiOnlyTipsDialog(PlayService service) {
        try {
            BaseQuitDialog dialog = dialogs.get(1);
            if (dialog == null) {
                dialog = new WifiTipsDialog(service);
                dialogs.put(1, dialog);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
            Toast.makeText(service.getApplicationContext(), R.string.settings_wifi_only_tips, Toast.LENGTH_SHORT).show();
        }
    }

    public void showYoutubePauseTips(PlayService service) {
        // Shown only while NEED_SHOW_YOUTUBE_PAUSE_TIPS is true, its default.
        if (PreferenceUtils.getBoolean("NEED_SHOW_YOUTUBE_PAUSE_TIPS", true)) {
            try {
                BaseQuitDialog dialog = dialogs.get(2);
                if (dialog == null) {
                    dialog = new LowPowerTipsDialog(service);
                    dialogs.put(2, dialog);
                }
                dialog.onShow();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception e) {
                com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
                Toast.makeText(service.getApplicationContext(), R.string.youtube_pause_tips_des, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Built fresh on each call and not cached; the install intent carries no NEW_TASK flag, so
     * context should be an Activity.
     */
    public void showUpdateDialog(final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View contentView = LayoutInflater.from(context).inflate(R.layout.updata_dialog_layout, null);
        dialog.setView(contentView);
        contentView.findViewById(R.id.install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store details page for this app's own package.
                intent.setData(Uri.parse("market://details?id=" + AppConfig.getPackageName(context)));
                context.startActivity(intent);
                PermissionDialogs.dismissSafely(dialog);
            }
        });
        contentView.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionDialogs.dismissSafely(dialog);
            }
        });

        dialog.setCancelable(true);
        dialog.show();
        // Width is set after show, 78 percent of the screen, for example 1080 px gives 842 px.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.78);
        dialog.getWindow().setAttributes(layoutParams);
    }

    // Prunes dismissed dialogs from the cache after 30 seconds
    public void resetAutoDismissTimer() {
        // Removing any pending message first restarts the countdown, so repeated calls prune 30 s
        // after the last one.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    /**
     * The result type depends on the dialog: String from rename, AlarmClock from alarm,
     * SleepTimerSetting from the timer, null from the resource dialog.
     */
    public interface PermissionDialogCallback {
        void onConfirm(Object result);
    }
}
