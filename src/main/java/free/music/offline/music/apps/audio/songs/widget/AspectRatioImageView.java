package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose height follows its width (a square unless the ratio is changed), for the covers
 * of the online music grid.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private float ratio = 1f;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height comes from the measured width alone, and the height spec is ignored. With
        // ratio 1 and width 300 the view is 300 by 300.
        setMeasuredDimension(width, (int) (width * ratio));
    }
}
