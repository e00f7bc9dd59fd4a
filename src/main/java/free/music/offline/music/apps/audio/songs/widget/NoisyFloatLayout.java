/*
 * Builds a full-width floating bar from the noisy_float_layout resource and passes its clicks to a
 * NoisyFloatListener. The close button calls onClose, and a tap anywhere else on the content calls
 * onClick. A Scroller drives the horizontal scroll offset through computeScroll.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Scroller;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class NoisyFloatLayout extends FrameLayout {
    private Scroller scroller;
    private NoisyFloatListener removeListener;

    public void setmRemoveListener(NoisyFloatListener listener) {
        removeListener = listener;
    }

    public NoisyFloatLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
        // Width fills the parent, and height comes from a dimension resource. The content is
        // inflated with attachToRoot false, so these params are the ones addView applies.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.common_size_85dp));
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.noisy_float_layout, this, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the content is padded down by the status bar height so it sits
            // below the bar.
            contentView.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
        }
        ImageButton close = contentView.findViewById(R.id.noisy_close_btn);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (removeListener != null) {
                    removeListener.onClose();
                }
            }
        });
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onClick();
                }
            }
        });
        addView(contentView, params);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the scroller is running, its x position is copied into scrollX and the view is
        // invalidated to get another frame. Once it finishes, the loop stops.
        if (scroller.computeScrollOffset()) {
            setScrollX(scroller.getCurrX());
            invalidate();
        }
    }

    public interface NoisyFloatListener {
        void onClose();

        void onClick();
    }
}
