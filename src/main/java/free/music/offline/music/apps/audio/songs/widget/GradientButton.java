/*
 * Draws a button whose text sits over two parallel slanted strokes, a thick one and a thin one a
 * fixed spacing behind it, that a ValueAnimator sweeps from left of the view to past its right
 * edge. The animator starts on attach and is torn down on detach. onSizeChanged supplies the
 * width, stroke length and paints the drawing needs, and it refits the sweep range. Each pass ends
 * by scheduling the next with a longer delay, until eight passes have run.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import free.music.offline.log.Logger;

public class GradientButton extends AppCompatButton {

    // 绘制相关
    private Paint backgroundPaint;
    private Paint smallPaint;

    private int width; //view的宽度
    private int offsetX; // 偏移量
    private int repeatCount = 0; // 重复次数
    private int segmentLength; // 线段的长度
    private int strokeWidth = 18; // 线宽
    private int smallStrokeWidth = 6; // 小线宽
    /**
     * With the defaults this is 5 + 9 + 3 = 17 px between the centres of the two strokes.
     */
    private int spacing = 5 + strokeWidth / 2 + smallStrokeWidth / 2; // 线与线的间距

    // 动画相关
    private ValueAnimator shimmerAnimator; // 微光效果

    private boolean shimmerEnabled = true; // 是否允许微光效果

    public GradientButton(Context context) {
        super(context);
    }

    public GradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int startY = 3;
        // Both strokes stop 3 px short of the top and bottom edges.
        final int endY = getMeasuredHeight() - 3;

        // 大线
        canvas.drawLine(offsetX + segmentLength, startY, offsetX, endY, backgroundPaint);
        // 小线
        canvas.drawLine(offsetX + segmentLength - spacing, startY, offsetX - spacing, endY, smallPaint);
        // 按钮文字
        canvas.save();
        // The text is drawn last, so it sits on top of the strokes.
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clears the will-not-draw flag so that onDraw is called for this view.
        setWillNotDraw(false);

        // 大小指定一次
        if (width == 0) {
            // Width, paints and stroke length come from the first nonzero measurement only; later
            // size changes keep them.
            width = getMeasuredWidth();
            if (width > 0) {
                backgroundPaint = getBackgroundPaint();

                smallPaint = getSmallPaint();

                // Each stroke spans a third of the height horizontally, e.g. 50 px on a 150 px
                // tall button, so the sweep starts off screen at -50 - 18 = -68.
                segmentLength = getMeasuredHeight() / 3;

                offsetX = -segmentLength - strokeWidth;
            }
        }

        if (shimmerAnimator != null) {
            // startShimmer can run on attach before any size is known, so the range is rebuilt
            // here; for a 600 px wide button it ends at 600 + 3 + 17 + 18 + 3 = 641, past the
            // trailing thin stroke.
            shimmerAnimator.setIntValues(-segmentLength - strokeWidth, width + 3 + spacing + strokeWidth + 3);
        }
    }

    private void startShimmer() {
        if (shimmerAnimator == null) {
            shimmerAnimator = ValueAnimator.ofInt(-segmentLength - strokeWidth, width + 3 + spacing + strokeWidth + 3)
                    .setDuration(900);
            Logger.info(GradientButton.class.getSimpleName(),
                    "distance: " + (-segmentLength - strokeWidth) + "~~" + (width + 3 + spacing + strokeWidth + 3));
            shimmerAnimator.setInterpolator(new DecelerateInterpolator());
            // The first pass waits 500 ms; each later pass waits 3000 ms.
            shimmerAnimator.setStartDelay(500);
            shimmerAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    repeatCount++;
                    // After the eighth finished pass the animator is released and the strokes stay
                    // at their last offset; repeatCount is kept across detach and reattach.
                    if (repeatCount >= 8) {
                        // 停止播放动画，取消动画
                        if (shimmerAnimator != null) {
                            shimmerAnimator.removeAllUpdateListeners();
                            shimmerAnimator.removeAllListeners();
                            shimmerAnimator.cancel();
                            shimmerAnimator = null;
                        }
                    } else {
                        // Restarting from the end callback runs a new pass from the start value
                        // after the longer delay.
                        shimmerAnimator.cancel();
                        shimmerAnimator.setStartDelay(3000);
                        shimmerAnimator.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // 更新偏移量，重新绘制
                    offsetX = (Integer) valueAnimator.getAnimatedValue();
                    // Each animation frame moves both strokes by setting offsetX and redrawing.
                    GradientButton.this.invalidate();
                }
            });
        }

        // 重置好动画
        shimmerAnimator.cancel();
        // Cancelling first makes a second attach restart the pass rather than leave a running one
        // in place.
        shimmerAnimator.start();
    }

    private void stopShimmer() {
        if (shimmerAnimator != null) {
            // Listeners are removed before cancel, so no end callback can restart the animator
            // during teardown.
            shimmerAnimator.removeAllListeners();
            shimmerAnimator.removeAllUpdateListeners();
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
    }

    private Paint getBackgroundPaint() {
        if (backgroundPaint == null) {
            // 初始化白线Paint
            backgroundPaint = new Paint();
            backgroundPaint.setStyle(Paint.Style.FILL);
            // Round caps give both strokes rounded ends.
            backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
            backgroundPaint.setStrokeWidth(strokeWidth);
            backgroundPaint.setColor(0xCCffffff);
        }
        return backgroundPaint;
    }

    private Paint getSmallPaint() {
        if (smallPaint == null) {
            smallPaint = new Paint();
            smallPaint.setStyle(Paint.Style.FILL);
            smallPaint.setStrokeCap(Paint.Cap.ROUND);
            smallPaint.setStrokeWidth(smallStrokeWidth);
            smallPaint.setColor(0xCCffffff);
        }
        return smallPaint;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmer();
    }
}
