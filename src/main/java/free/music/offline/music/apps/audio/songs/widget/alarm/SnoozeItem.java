/*
 * One snooze option row, inflated from alarm_edit_snooze_item, with a value label, a check image
 * and a divider line. It starts unselected. setItemSelected keeps the row, its label and the image
 * in step, and SnoozeLayout hides the divider on its last row.
 */
package free.music.offline.music.apps.audio.songs.widget.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;

public class SnoozeItem extends FrameLayout {
    private TextView valueText;
    private ImageView selectedImage;
    private View divider;

    public SnoozeItem(Context context) {
        this(context, null);
    }

    public SnoozeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnoozeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.alarm_edit_snooze_item, this);

        valueText = findViewById(R.id.alarm_edit_snooze_value_txt);
        selectedImage = findViewById(R.id.alarm_edit_snooze_selected_img);
        divider = findViewById(R.id.alarm_edit_snooze_item_line);
        setItemSelected(false);
    }

    public void setItemSelected(boolean isSelected) {
        // Sets the selected flag on both this frame and the label so state selectors on either can
        // react. The check image shows only while the row is selected.
        setSelected(isSelected);
        valueText.setSelected(isSelected);

        selectedImage.setVisibility(isSelected ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean isVisible) {
        divider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setText(String value) {
        // Null or empty values are ignored, and the previous text stays.
        if (!TextUtils.isEmpty(value)) {
            valueText.setText(value);
        }
    }
}
