/*
 * A dialog built around a PlayService and marked not cancelable. Its commit button opens
 * ScreenLockViewActivity, resumes the service and closes the dialog. Each showing is counted in
 * preferences to decide whether the don't-remind row appears, and any dismissal with the box
 * ticked turns off "NEED_SHOW_YOUTUBE_PAUSE_TIPS".
 */
package free.music.offline.music.apps.audio.songs.settings;

import android.view.View;
import android.widget.CheckBox;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseQuitDialog;
import free.music.offline.music.apps.audio.songs.locker.ScreenLockViewActivity;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class LowPowerTipsDialog extends BaseQuitDialog {
    private CheckBox notRemindCheckBox;
    private View notRemindLayout;
    /**
     * May be null; onClick checks it before resuming playback.
     */
    private PlayService playService;

    public LowPowerTipsDialog(PlayService playService) {
        super(playService);
        this.playService = playService;
        setCancelable(false);
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.commit).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        notRemindCheckBox = (CheckBox) view.findViewById(R.id.cb_not_remind);
        notRemindLayout = view.findViewById(R.id.ll_not_remind);
    }

    @Override
    public void onShow() {
        super.onShow();
        // The "don't remind again" option appears only from the third showing on
        final int mCount = PreferenceUtils.get("YOUTUBE_PAUSE_TIPS_COUNT", 0);
        // Example: a stored 0 becomes 1 and the row is hidden, 1 becomes 2 and the row is hidden,
        // and 2 stays 2 with the row shown from then on.
        if (mCount<2){
            PreferenceUtils.put("YOUTUBE_PAUSE_TIPS_COUNT",mCount+1);
            notRemindLayout.setVisibility(View.GONE);
        }else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                EventTracker.trackKeyValue(getContext(), "省电弹窗" , "点击入口", "确认点击数");
                ScreenLockViewActivity.startLockScreen(getContext(), true);
                if (playService != null) {
                    playService.resumeAfterFloat();
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.low_power_tips_layout;
    }

    @Override
    public void show() {
        super.show();
        EventTracker.trackKeyValue(getContext(),"省电弹窗", "点击入口", "弹出次数");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The checkbox is assigned in initViews, so this depends on initViews having run;
        // whichever button closes the dialog, a ticked box is saved.
        if (notRemindCheckBox.isChecked()) {
            PreferenceUtils.put("NEED_SHOW_YOUTUBE_PAUSE_TIPS", false);
        }
    }
}
