package free.music.offline.music.apps.audio.songs.musicstore.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.d.a.c.d.a.t;
import com.d.a.c.i;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.databinding.QuickSurveyLayoutBinding;
import free.music.offline.music.apps.audio.songs.musicstore.repository.BaseMusicStoreAdapter;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

/**
 * Survey card row. The close button is registered as a child click target in the constructor.
 */
public class QuickSurveyHolder extends BasePlayingHolder<MultiItemEntity, QuickSurveyLayoutBinding> {

    public QuickSurveyHolder(QuickSurveyLayoutBinding binding, BaseMusicStoreAdapter adapter) {
        super(binding, adapter);
        addOnClickListener(R.id.quick_survey_close);
    }


    @Override
    public void bind(MultiItemEntity o) {
        super.bind(o);
        // Draws quick_survey_bg into the background view. The 4 dp value goes through
        // ScreenUtils.dpToPx first, so the pixel size follows screen density.
        com.d.a.c_2.b(FreeMusicPlusApplication.getInstance())
            .a(Integer.valueOf(R.mipmap.quick_survey_bg))
            .a(new com.d.a.g.g().a(new i(new com.d.a.c.d.a.g(), new t(ScreenUtils.dpToPx(4.0F)))))
            .a(binding.background);
    }
}
