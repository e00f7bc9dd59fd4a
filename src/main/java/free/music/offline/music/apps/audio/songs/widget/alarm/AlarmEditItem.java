/*
 * One row of the alarm editor, inflated from alarm_edit_item. It shows a name label plus either a
 * value text with an arrow or, after showSwitch, a switch. setValue turns a minute count into
 * text, and the switch state and its listener are passed straight through to the SwitchCompat.
 */
package free.music.offline.music.apps.audio.songs.widget.alarm;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class AlarmEditItem extends FrameLayout {
    private TextView nameView;
    private TextView valueView;
    private SwitchCompat switchView;
    private ImageView arrowView;

    public AlarmEditItem(Context context) {
        this(context, null);
    }

    public AlarmEditItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmEditItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this frame, so the lookups below find views inside it.
        View.inflate(context, R.layout.alarm_edit_item, this);
        nameView = findViewById(R.id.alarm_edit_item_name);
        valueView = findViewById(R.id.alarm_edit_item_value);
        switchView = findViewById(R.id.alarm_edit_item_switch);
        arrowView = findViewById(R.id.alarm_edit_item_arrow);
    }

    /**
     * No call in this class brings the value text and arrow back once hidden.
     */
    public void showSwitch() {
        switchView.setVisibility(VISIBLE);
        valueView.setVisibility(GONE);
        arrowView.setVisibility(GONE);
    }

    public void setCheck(boolean checked) {
        // CompoundButton calls the listener from setCheckedChangeListener when this changes the
        // state, so code-driven changes notify it too.
        switchView.setChecked(checked);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    public void setName(String name) {
        // Null or empty names are ignored, and the previous text stays.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    public void setText(String value) {
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
        }
    }

    public void setValue(int value) {
        // -1 shows the "no" string and 1 uses the singular minute format. Anything else, 0
        // included, uses the plural format; for example, 5 formats R.string.minutes with 5.
        if (value == -1) {
            valueView.setText(getContext().getString(R.string.no));
        } else if (value == 1) {
            valueView.setText(getContext().getString(R.string.minute, 1));
        } else {
            valueView.setText(getContext().getString(R.string.minutes, value));
        }
    }

    public boolean isSwitchChecked() {
        return switchView.isChecked();
    }
}
