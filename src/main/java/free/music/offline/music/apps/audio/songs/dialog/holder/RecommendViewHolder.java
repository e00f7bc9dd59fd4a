/*
 * Fills a shortcut row with its title and icon, and shakes the icon of the row at the first
 * position from side to side.
 */
package free.music.offline.music.apps.audio.songs.dialog.holder;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.RecommendHolderBinding;
import free.music.offline.music.apps.audio.songs.dialog.RecommendItem;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class RecommendViewHolder extends BindingViewHolder<RecommendItem, RecommendHolderBinding> {

    public RecommendViewHolder(RecommendHolderBinding binding) {
        super(binding);
    }

    @Override
    public void bind(RecommendItem item) {
        super.bind(item);
        binding.recommendText.setText(item.titleRes);
        binding.recommendIcon.setImageResource(item.iconRes);
        // Only the item at layout position 0 animates, and each rebind of that row starts a new
        // animator.
        if (getLayoutPosition() == 0) {
            ObjectAnimator animator = createBounceAnimator(binding.recommendIcon);
            // Three repeats give four runs of 500 ms, about 2 seconds of shaking.
            animator.setRepeatCount(3);
            animator.start();
        }
    }

    private ObjectAnimator createBounceAnimator(View target) {
        // The offset is 2 dp converted to pixels. The icon reaches -offset at 0.1 of the run and
        // then alternates every 0.16 (80 ms at 500 ms), starting and ending at its rest position.
        int anim = ScreenUtils.dpToPx(2.0f);
        PropertyValuesHolder bounce = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.1f, -anim),
                Keyframe.ofFloat(0.26f, anim),
                Keyframe.ofFloat(0.42f, -anim),
                Keyframe.ofFloat(0.58f, anim),
                Keyframe.ofFloat(0.74f, -anim),
                Keyframe.ofFloat(0.90f, anim),
                Keyframe.ofFloat(1, 0));
        return ObjectAnimator.ofPropertyValuesHolder(target, bounce)
                .setDuration(500);
    }
}
