/*
 * Shows the quick survey card: a background image that is center-cropped and rounded, and a close
 * button registered as a clickable child view.
 */
package free.music.offline.music.apps.audio.songs.musicstore.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.databinding.QuickSurveyLayoutBinding;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, QuickSurveyLayoutBinding> {

    public QuickSurveyHolder(QuickSurveyLayoutBinding binding, BaseMusicStoreAdapter adapter) {
        super(binding, adapter);
        // The close id is registered in the constructor, so it is set once per holder rather than
        // on each bind.
        addOnClickListener(R.id.quick_survey_close);
    }


    @Override
    public void bind(MultiItemEntity o) {
        super.bind(o);
        // Glide is bound to the application instead of the row's view. CenterCrop runs before
        // RoundedCorners in the MultiTransformation, so the corners are cut on the cropped bitmap.
        com.bumptech.glide.Glide.with(FreeMusicPlusApplication.getInstance())
            .load(Integer.valueOf(R.mipmap.quick_survey_bg))
            .apply(new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.dpToPx(4.0F)))))
            .into(binding.background);
    }
}
