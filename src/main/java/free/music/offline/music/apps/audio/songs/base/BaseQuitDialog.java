/*
 * Base for an overlay dialog shown as a system-alert window, with content taken from a subclass
 * layout. The constructor styles the window, inflates the layout from getLayoutId, lets the
 * subclass wire it up in initViews, and sizes it to a share of display width. Dismissing it also
 * resets the PermissionDialogs auto-dismiss timer.
 */
package free.music.offline.music.apps.audio.songs.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;

public abstract class BaseQuitDialog extends Dialog implements View.OnClickListener {
    public BaseQuitDialog(Context context) {
        super(context, R.style.QuitDialog);

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Without focus the window does not take key input, so the app underneath keeps it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Width is 72% of the display, truncated: a 1080-pixel-wide display gives (int) 777.6 =
        // 777 pixels.
        setContentView(createContentView(),
                new FrameLayout.LayoutParams((int) (display.getWidth() * 0.72),
                        FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {

    }

    private View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet when initViews is called.
        initViews(view);
        return view;
    }

    public void onShow() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the window is gone, on every dismiss path that goes through this method.
        PermissionDialogs.getInstance().resetAutoDismissTimer();
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();
}
