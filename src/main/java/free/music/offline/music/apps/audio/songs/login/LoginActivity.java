package free.music.offline.music.apps.audio.songs.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.Subscribe;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityLoginBinding;
import free.music.offline.music.apps.audio.songs.event.LoginStateEvent;

/**
 * The sign-in screen: Google or Facebook. The chosen provider becomes LoginManager's handler and
 * signs in; its results come back through onActivityResult. A verified account closes the screen
 * with RESULT_OK, which the screen that asked (request 1008) reads; a failed or cancelled sign-in
 * closes it too, and the screen that asked goes on without (the online tab opens the customized
 * list, as after its prompt's Later).
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener {

    /**
     * The layout holding the google_button and facebook_button views that onCreate wires up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.googleButton.setOnClickListener(this);
        binding.facebookButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The handler is set before login() so the sign-in runs with the provider just tapped. Any
        // other view returns early and starts no sign-in.
        if (v.getId() == R.id.google_button) {
            // The application context is passed so the handler does not hold this screen after it
            // finishes.
            LoginManager.getInstance().setHandler(new GoogleLoginHandler(getApplicationContext()));
        } else if (v.getId() == R.id.facebook_button) {
            LoginManager.getInstance().setHandler(new FacebookLoginHandler(getApplicationContext()));
        } else {
            return;
        }
        LoginManager.getInstance().login(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to LoginManager so the provider's sign-in flow gets its result
        // back.
        super.onActivityResult(requestCode, resultCode, data);
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onLoginState(LoginStateEvent event) {
        if (event.state == LoginStateEvent.SUCCESS) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
