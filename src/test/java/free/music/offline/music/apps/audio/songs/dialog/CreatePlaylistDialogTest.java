package free.music.offline.music.apps.audio.songs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.DialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The playlist-name dialog of the library, the artist editor and the playlist editor: the name
 * typed (or given) goes to the listener once on OK or on the keyboard's Done, and Cancel closes
 * the dialog without a name.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePlaylistDialogTest {

    @Test
    public void doneOnTheKeyboardHandsOnTheNameAndCancelHandsOnNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> names = new ArrayList<>();
        // Both dialogs share this callback, so the size of names counts the hand-ons from both.
        DialogBuilder.InputCallback callback = new DialogBuilder.InputCallback() {
            @Override
            public void onInput(Object result) {
                names.add(result);
            }
        };

        CreatePlaylistDialog rename = new CreatePlaylistDialog(activity);
        rename.setListener(callback);
        // Preset text puts the cursor at its end. "Rock" has 4 characters, so the selection starts
        // at 4.
        rename.setInputText("Rock");
        rename.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        EditText name = (EditText) shown.findViewById(R.id.create_playlist_et);
        assertEquals(4, name.getSelectionStart());
        name.append(" classics");
        // Done hands on the whole text exactly once and closes the dialog, as OK does.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(1, names.size());
        assertEquals("Rock classics", names.get(0));
        assertFalse(shown.isShowing());

        CreatePlaylistDialog create = new CreatePlaylistDialog(activity);
        create.setListener(callback);
        create.show();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        ((EditText) second.findViewById(R.id.create_playlist_et)).setText("Jazz");
        second.findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, names.size());
        assertFalse(second.isShowing());
    }
}
