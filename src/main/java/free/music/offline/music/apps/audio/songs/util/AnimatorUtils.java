/*
 * Jumps a running animator to its end state; null or idle animators are left untouched.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.animation.Animator;

public class AnimatorUtils {
    public static void endIfRunning(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }
}
