/*
 * Shows three widget images. Tapping one opens WidgetImgActivity with a type string "1", "2" or
 * "3" and animates the tapped image into it as a shared element with the same transition name. The
 * toolbar's navigation icon goes back through the host activity.
 */
package free.music.offline.music.apps.audio.songs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.ActivityWidgetBinding;

public class WidgetFragment extends BindingFragment<ActivityWidgetBinding> implements View.OnClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        binding.imageOne.setOnClickListener(this);
        binding.imageTwo.setOnClickListener(this);
        binding.imageThree.setOnClickListener(this);
    }

    @Override
    protected boolean shouldPadStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_widget;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id chooses both the type string and which of the three images is
        // shared.
        switch (v.getId()) {
            case R.id.imageView:
                startWidgetActivity("1", Pair.<View, String>create(binding.imageOne, "1"));
                break;
            case R.id.imageView2:
                startWidgetActivity("2", Pair.<View, String>create(binding.imageTwo, "2"));
                break;
            case R.id.imageView3:
                startWidgetActivity("3", Pair.<View, String>create(binding.imageThree, "3"));
                break;
        }
    }

    /**
     * Each pair links a view to a transition name, and the target activity needs a view with the
     * same name for the shared-element animation. WidgetImgActivity receives the type under
     * "wiget_trans_key".
     */
    public void startWidgetActivity(String widgetType, Pair<View, String>... sharedElements) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedElements);
        Intent intent = new Intent(getActivity(), WidgetImgActivity.class);
        intent.putExtra("wiget_trans_key", widgetType);
        ActivityCompat.startActivity(getContext(), intent, options.toBundle());
    }
}
