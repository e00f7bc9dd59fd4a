/*
 * Base wrapper that builds a Dialog in its constructor around a subclass content view, sized to
 * 80% of the display width. It exposes chainable setters plus show and dismiss. Subclasses return
 * their view from createContentView and can report results through the stored InputCallback.
 */
package free.music.offline.music.apps.audio.songs.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class DialogBuilder {
    protected Context context;
    protected InputCallback listener;
    protected LayoutInflater inflater;
    protected Dialog dialog;
    protected Display display;

    public DialogBuilder(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A style of 0 means the default dialog theme; any other value is passed as the theme
        // resource.
        if (getStyle() == 0) {
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, getStyle());
        }
        // createContentView runs inside this constructor, after inflater and display are set but
        // before subclass field initializers; a 720-pixel-wide display gives 576 pixels.
        dialog.setContentView(createContentView(),
                new FrameLayout.LayoutParams(
                        (int) (display.getWidth() * 0.8),
                        FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    protected abstract int getStyle();

    protected abstract View createContentView();

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public DialogBuilder setListener(InputCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The result arrives as Object, so receivers cast it to whatever type the subclass reports.
     */
    public interface InputCallback {
        void onInput(Object result);
    }
}
