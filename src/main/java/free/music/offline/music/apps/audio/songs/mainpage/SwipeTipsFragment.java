/*
 * Shows the swipe hint overlay and removes it after five seconds or on a tap, whichever comes
 * first. The timer is observed on the main thread so the removal transaction runs there. onDestroy
 * cancels the pending timer so it cannot fire once the fragment is gone.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.os.Bundle;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.FragmentSwipePlayTipsBinding;

import java.util.concurrent.TimeUnit;

public class SwipeTipsFragment extends BindingFragment<FragmentSwipePlayTipsBinding>
        implements View.OnClickListener {

    /**
     * Kept so that onDestroy can cancel the countdown when the fragment is removed before the
     * timer fires.
     */
    private Subscription countdownSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_play_tips;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.rootLayout.setOnClickListener(this);
        // Remove the tips automatically after five seconds
        countdownSubscription = Observable.timer(5L, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // commitNow removes the fragment synchronously. The state-loss variant
                        // avoids an exception if state was already saved.
                        getFragmentManager()
                                .beginTransaction()
                                .remove(SwipeTipsFragment.this)
                                .commitNowAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_view:
                // A tap removes the hint at once. The countdown is then cancelled in onDestroy.
                getFragmentManager()
                        .beginTransaction()
                        .remove(this)
                        .commitNowAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because the timer may already have completed.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }
}
