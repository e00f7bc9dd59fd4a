/*
 * Shows a collapsible block of hot-search keyword tags and reports a tapped tag to the adapter's
 * SearchListener. The tag list is built once in the constructor from a comma-separated preference
 * string, falling back to a bundled string array when that yields nothing. The pull button toggles
 * between a collapsed and an expanded height, animating the tag layout's height and the button's X
 * rotation together. The heights and layout params are captured lazily on the first toggle and
 * reused afterwards, with the expanded flag deciding the direction.
 */
package free.music.offline.music.apps.audio.songs.search.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.databinding.KeywordParentItemBinding;
import free.music.offline.music.apps.audio.songs.data.HeaderItem;
import free.music.offline.music.apps.audio.songs.data.StringHolder;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.search.adapter.SearchAdapter2;
import free.music.offline.music.apps.audio.songs.search.adapter.KeywordTagAdapter;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchListener;
import free.music.offline.music.apps.audio.songs.widget.FlowLayout;
import free.music.offline.music.apps.audio.songs.widget.TagFlowLayout;

import java.util.ArrayList;

public class HotWordViewHolder extends BindingViewHolder<HeaderItem, KeywordParentItemBinding> implements TagFlowLayout.OnTagClickListener {
    private KeywordTagAdapter tagAdapter;
    private SearchAdapter2 searchAdapter;
    /**
     * Decides which way the next toggle goes; the block starts collapsed.
     */
    private boolean expanded = false;
    private int collapsedHeight;
    private int expandedHeight;
    /**
     * Null until the first toggle; it also marks whether collapsedHeight and expandedHeight have
     * been computed yet.
     */
    private ConstraintLayout.LayoutParams layoutParams;

    public HotWordViewHolder(KeywordParentItemBinding binding) {
        super(binding);

        // Example: a stored value "a, b,,c" splits into "a", " b", "" and "c"; the empty piece is
        // dropped and the rest trimmed below, giving three tags.
        String string = PreferenceUtils.getString("HOT_WORD_DATA", "");
        String[] result = null;
        if (!TextUtils.isEmpty(string))
            result = string.split(",");
        // A value made only of commas splits into an empty array, so it too falls back to the
        // resource list.
        if (result == null || result.length <= 0) {
            String[] hotWords = context.getResources().getStringArray(R.array.hotword);
            result = hotWords;
        }
        ArrayList<StringHolder> stringList = new ArrayList<>();
        for (String str : result)
            if (!TextUtils.isEmpty(str))
                stringList.add(new StringHolder(str.trim()));
        tagAdapter = new KeywordTagAdapter(stringList);
        binding.keywordLayout.setAdapter(tagAdapter);
        binding.keywordLayout.setOnTagClickListener(this);

        binding.pullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTags();
            }
        });

    }

    @Override
    public void setAdapter(BaseItemAdapter adapter) {
        super.setAdapter(adapter);
        // The cast assumes this holder is attached only to a SearchAdapter2, as createHolder does;
        // onTagClick relies on it for getListener.
        searchAdapter = (SearchAdapter2) adapter;
    }

    /**
     * Runs the height and rotation animators in parallel for 500 ms; each height frame writes into
     * the shared layoutParams, so toggleTags must have set them first.
     */
    private void animateHeight(int from, int to, float rotationFrom, float rotationTo) {
        ValueAnimator heightAnimator = ValueAnimator.ofInt(from, to);
        heightAnimator.setDuration(500);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                layoutParams.height = value;
                // Reapplying the params makes the tag layout lay out again at the new height;
                // changing the field alone would not.
                binding.keywordLayout.setLayoutParams(layoutParams);
            }
        });

        ObjectAnimator rotateAnimator = new ObjectAnimator();
        rotateAnimator = ObjectAnimator.ofFloat(binding.pullButton, "rotationX", rotationFrom, rotationTo);

        rotateAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(heightAnimator, rotateAnimator);
        animatorSet.start();

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position reported by the flow layout indexes tagAdapter, which supplies the tags it
        // shows.
        StringHolder holder = tagAdapter.getItem(position);
        SearchListener listener = searchAdapter.getListener();
        // The keyword goes out with autoSearch set to true; with no listener set, only the
        // tracking event below fires.
        if (null != listener)
            listener.onSearch(holder.text, true);
        EventTracker.trackKeyValue(context.getApplicationContext(), "\u70ed\u8bcd", "\u70ed\u8bcd\u70b9\u51fb",
                "\u70ed\u8bcd\u70b9\u51fb\u603b\u6570");
        // Returning true reports the click as handled to TagFlowLayout.
        return true;
    }

    private void toggleTags() {
        if (layoutParams == null) {
            // The collapsed height comes from a dimension resource, and the expanded height is 49%
            // of the screen height; for example, a 2000 px screen gives 980 px.
            collapsedHeight = (int) context.getResources().getDimension(R.dimen.splash_ad_img_size);
            expandedHeight = (int) (ScreenUtils.getScreenHeight() * 0.49);
            layoutParams = (ConstraintLayout.LayoutParams) binding.keywordLayout.getLayoutParams();
        }
        // Each call flips expanded, so the button turns from 0 to 180 degrees when opening and
        // from 180 back to 0 when closing.
        if (expanded) {
            // Clears any view Animation attached to the tag layout before the new animator starts.
            binding.keywordLayout.clearAnimation();
            animateHeight(expandedHeight, collapsedHeight, 180, 0);
            expanded = false;
        } else {
            binding.keywordLayout.clearAnimation();
            animateHeight(collapsedHeight, expandedHeight, 0, 180);
            expanded = true;
        }
    }
}
