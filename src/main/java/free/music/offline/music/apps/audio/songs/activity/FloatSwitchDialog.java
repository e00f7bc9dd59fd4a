/*
 * Shows a confirmation dialog about the floating window: OK stores the float-window setting as
 * true, Cancel shows a tip toast, and both then dismiss. On the first showing it hides the "not
 * remind" row and flips a first-show preference, so the checkbox only appears from the second
 * showing on. Dismissing then records the checkbox state.
 */
package free.music.offline.music.apps.audio.songs.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseQuitDialog;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class FloatSwitchDialog extends BaseQuitDialog {
    private View notRemindLayout;
    private CheckBox notRemindCheck;

    public FloatSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        root.findViewById(R.id.tv_ok).setOnClickListener(this);
        notRemindLayout = root.findViewById(R.id.ll_not_remind);
        notRemindCheck = (CheckBox) root.findViewById(R.id.cb_not_remind);
    }

    @Override
    public void onShow() {
        super.onShow();
        // The default of true means the very first showing takes this branch, and writing false
        // right away sends every later showing to the else branch.
        if (PreferenceUtils.getBoolean("FLOAT_SWITCH_DIALOG_FIRST", true)) {
            PreferenceUtils.putBoolean("FLOAT_SWITCH_DIALOG_FIRST", false);
            notRemindLayout.setVisibility(View.GONE);
        } else {
            notRemindLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                Toast.makeText(getContext(), R.string.float_open_float_window_tips, Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            case R.id.tv_ok:
                PreferenceUtils.putBoolean("settings_float_window_key", true);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_float_switch;
    }

    @Override
    public void dismiss() {
        // Both buttons reach this override through dismiss(), so a ticked box is saved whichever
        // one was pressed, and an unticked box writes nothing.
        super.dismiss();
        if (notRemindCheck.isChecked()) {
            PreferenceUtils.putBoolean("NEED_SHOW_FLOAT_SWITCH_DIALOG", true);
        }
    }

}
