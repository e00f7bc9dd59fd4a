/*
 * Builds the tag views for a flow layout of search keywords. Each StringHolder's text goes into an
 * inflated text view, and the item's position picks its text colour and background.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.data.StringHolder;
import free.music.offline.music.apps.audio.songs.databinding.FlowItemBinding;
import free.music.offline.music.apps.audio.songs.widget.FlowLayout;
import free.music.offline.music.apps.audio.songs.widget.TagAdapter;

import java.util.List;

public class KeywordTagAdapter extends TagAdapter<StringHolder> {

    public KeywordTagAdapter(List<StringHolder> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, StringHolder holder) {
        // The binding is inflated without attaching to the parent, and its text view is what this
        // method returns.
        FlowItemBinding flowItemBinding = FlowItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        int textColorResId = R.color.white_80p_color;
        int resId = R.drawable.search_keyword_four_bg;
        // Positions 0 to 5, the first six tags, get the keyword colour and the "three" background.
        // Position 6 and later keep the white 80p colour and the "four" background.
        if (position <= 5) {
            textColorResId = R.color.search_keyword_textcolor;
            resId = R.drawable.search_keyword_three_bg;
        }

        // Clears any compound drawables from the inflated layout, so only the text and background
        // show.
        flowItemBinding.textView.setCompoundDrawables(null, null, null, null);
        flowItemBinding.textView.setText(holder.text);
        flowItemBinding.textView.setTextColor(ContextCompat.getColor(parent.getContext(), textColorResId));
        flowItemBinding.textView.setBackgroundResource(resId);
        return flowItemBinding.textView;
    }
}
