package free.music.offline.music.apps.audio.songs.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAboutBinding;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.ShareUtils;

/**
 * Me → About: the version, with a "new" mark and the store link when the server names a newer
 * one; rate in the store, share the app, the privacy policy and the Facebook page.
 */
public class AboutActivity extends BaseActivity<ActivityAboutBinding> implements View.OnClickListener {
    private static final String PRIVACY_POLICY_URL = "http://www.privacy-policy.example/static/privacy_policy/Free_Music_Player_PLus.html";
    private static final String FACEBOOK_URL = "http://www.facebook.example/FreeMusicPlayerPlus";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.tvVersion.setText(AppUtils.getVersionName());
        binding.tvNew.setVisibility(AppConfig.isUpdateNeeded(this) ? View.VISIBLE : View.GONE);
        binding.updateLayout.setOnClickListener(this);
        binding.scoreLayout.setOnClickListener(this);
        binding.shareLayout.setOnClickListener(this);
        binding.privacyLayout.setOnClickListener(this);
        binding.facebookLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.updateLayout) {
            ActivityNavigator.openMarket(this, AppConfig.getMarketLink(this));
        } else if (v == binding.scoreLayout) {
            ActivityNavigator.openPlayStore(this, getPackageName());
        } else if (v == binding.shareLayout) {
            ShareUtils.share(this, getString(R.string.share_content, "https://play.google.com/store/apps/details?id=" + getPackageName()));
        } else if (v == binding.privacyLayout) {
            ActivityNavigator.openUri(this, Uri.parse(PRIVACY_POLICY_URL));
        } else if (v == binding.facebookLayout) {
            ActivityNavigator.openUri(this, Uri.parse(FACEBOOK_URL));
        }
    }
}
