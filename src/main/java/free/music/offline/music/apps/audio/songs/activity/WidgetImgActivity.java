/*
 * Shows one of three widget images full screen, chosen by the "wiget_trans_key" extra, and closes
 * on tap or back. On Lollipop and later it enters with an explode transition and gives the image
 * that key as its transition name, so a shared-element launch can animate into it.
 */
package free.music.offline.music.apps.audio.songs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import free.music.offline.music.apps.audio.songs.R;

public class WidgetImgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = TransitionInflater.from(this).inflateTransition(android.R.transition.explode).setDuration(500);
            getWindow().setEnterTransition(transition);
        }
        setContentView(R.layout.activity_widget_img);
        String key = getIntent().getStringExtra("wiget_trans_key");
        ImageView image = (ImageView) findViewById(R.id.image);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            image.setTransitionName(key==null?"":key);
        }
        // equalsIgnoreCase returns false for a null key, so a missing extra falls to the else
        // branch, where resource 0 leaves the image empty.
        if ("1".equalsIgnoreCase(key)) {
            image.setImageResource(R.mipmap.widget_img1);
        } else if ("2".equalsIgnoreCase(key)) {
            image.setImageResource(R.mipmap.widget_img2);
        } else if ("3".equalsIgnoreCase(key)) {
            image.setImageResource(R.mipmap.widget_img3);
        } else {
            image.setImageResource(0);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAfterTransition plays the return transition on Lollipop and later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }
    }
}
