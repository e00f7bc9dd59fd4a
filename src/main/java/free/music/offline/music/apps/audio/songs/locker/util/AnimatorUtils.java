package free.music.offline.music.apps.audio.songs.locker.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Small view animations of the lock screen, the splash intro and the custom-music grid.
 */
public class AnimatorUtils {

    /**
     * Moves the view along Y from from to to, after delay ms, over duration ms. The listener may
     * be null.
     */
    public static ObjectAnimator translateYAnimator(View view, long duration, long delay, float from, float to,
                                                    Animator.AnimatorListener listener) {
        // Returned unstarted, so the caller starts it or puts it into a set.
        return prepare(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to), duration, delay, listener);
    }

    public static ObjectAnimator alphaAnimator(View view, long duration, long delay, float from, float to,
                                               Animator.AnimatorListener listener) {
        return prepare(ObjectAnimator.ofFloat(view, View.ALPHA, from, to), duration, delay, listener);
    }

    /**
     * Shared setup for both factories. A null listener adds none.
     */
    private static ObjectAnimator prepare(ObjectAnimator animator, long duration, long delay,
                                          Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /**
     * Stops the animator where it is. Null is ignored.
     */
    public static void cancelAnimator(Animator animator) {
        // isStarted is already true during the start delay, so a delayed animator that has not
        // begun moving is cancelled too.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    /**
     * Shows the view and fades it from one alpha to another.
     */
    public static void fadeInView(View view, float from, float to, int visibility) {
        // Visibility is set before the fade so the view is seen from its first frame. The fade
        // always takes 300 ms.
        view.setVisibility(visibility);
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(300).start();
    }

    /**
     * Fades the view out, then gives it the visibility (GONE or INVISIBLE).
     */
    public static void fadeOutView(final View view, float from, float to, final int visibility) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to).setDuration(300);
        // onAnimationEnd also runs when the animator is cancelled, so the view gets the visibility
        // then as well.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
            }
        });
        animator.start();
    }

    /**
     * Rocks the view by degrees to each side in the first fifth of every duration ms, then lets it
     * rest; repeatCount -1 repeats for ever.
     */
    public static ObjectAnimator shakeAnimator(View view, long duration, int degrees, int repeatCount) {
        // Each swing takes 4% of the duration. With 2500 ms the view tilts at 100, 200, 300 and
        // 400 ms, is level at 500 ms and stays still until 2500 ms.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.04f, -degrees),
                Keyframe.ofFloat(0.08f, degrees),
                Keyframe.ofFloat(0.12f, -degrees),
                Keyframe.ofFloat(0.16f, degrees),
                Keyframe.ofFloat(0.2f, 0f),
                Keyframe.ofFloat(1f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, rotation).setDuration(duration);
        // Any negative count, not just -1, repeats for ever. The animator is returned unstarted.
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        return animator;
    }
}
