/*
 * Shows a text field with OK and Cancel buttons for naming a playlist, using the dialog, inflater
 * and listener inherited from DialogBuilder. OK, or the keyboard's done or Enter action, passes
 * the typed text to the listener and closes the dialog. Cancel hides the keyboard and closes it.
 */
package free.music.offline.music.apps.audio.songs.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.DialogBuilder;

public class CreatePlaylistDialog extends DialogBuilder implements View.OnClickListener {

    private AppCompatEditText mPlaylistView;
    private Button mOkButton;

    public CreatePlaylistDialog(Context context) {
        super(context);
        // Asks for the soft keyboard to open when the dialog appears, so typing can start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setInputText(String text) {
        // Null or empty text is ignored. Otherwise the cursor goes after the last character; for
        // example, "Rock" puts it at index 4.
        if (!TextUtils.isEmpty(text)) {
            mPlaylistView.setText(text);
            mPlaylistView.requestFocus();
            mPlaylistView.setSelection(text.length());
        }
    }

    @Override
    protected int getStyle() {
        return R.style.QuitDialog;
    }

    @Override
    protected View createContentView() {
        View view = inflater.inflate(R.layout.dialog_add_playlist, null);
        mPlaylistView = (AppCompatEditText) view.findViewById(R.id.create_playlist_et);
        mOkButton = (Button) view.findViewById(R.id.btn_ok);
        mOkButton.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mPlaylistView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key arrives as IME_ACTION_UNSPECIFIED, so both it and Done act
                // as an OK tap. Returning true consumes the action.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                    case EditorInfo.IME_ACTION_DONE:
                        mOkButton.performClick();
                        return true;
                    default:
                        return false;
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Hides the keyboard before closing, since the constructor requested that it be
                // visible.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                dismiss();
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    // The text is passed as typed and may be empty. The dialog closes whether or
                    // not a listener is set.
                    listener.onInput(mPlaylistView.getText().toString());
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
