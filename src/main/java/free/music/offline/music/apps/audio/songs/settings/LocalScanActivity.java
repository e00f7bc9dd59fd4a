package free.music.offline.music.apps.audio.songs.settings;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.LocalScanBinding;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rescans the device for music (MusicUtils.scanLocalMusic, on the io thread) once storage may be
 * read, with the magnifier moving over the phone meanwhile, and then tells how many new songs it
 * found. Cancel (or back) stops waiting for the scan and closes.
 */
public class LocalScanActivity extends BaseActivity<LocalScanBinding> {
    private ObjectAnimator scanAnimator;
    private Subscription scanSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LocalScanPermissions.requestStoragePermission(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_scan;
    }

    void onStoragePermissionGranted() {
        PermissionUtils.setBaseActivityFlag(this, false);
        binding.tvProgress.setText(R.string.local_scan_running);
        scanAnimator = ObjectAnimator.ofFloat(binding.ivScanSearch, View.TRANSLATION_Y,
                0f, getResources().getDisplayMetrics().density * 60f);
        scanAnimator.setDuration(1000);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.start();
        scanSubscription = Observable.fromCallable(new Callable<List<Music>>() {
            @Override
            public List<Music> call() {
                return MusicUtils.scanLocalMusic(getApplicationContext());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        super.onNext(musics);
                        showResult(musics == null ? 0 : musics.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showResult(0);
                    }
                });
    }

    private void showResult(int count) {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        binding.tvProgress.setText(getResources().getQuantityString(R.plurals.local_scan_found, count, count));
        binding.tvCancel.setText(R.string.local_scan_done);
    }

    /**
     * Denied once: the rationale, whose OK asks again.
     */
    void onStoragePermissionDenied() {
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(LocalScanActivity.this, false);
                finish();
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object result) {
                LocalScanPermissions.requestStoragePermission(LocalScanActivity.this);
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Denied for good: only the app's settings page can give the right.
     */
    void onStoragePermissionNeverAskAgain() {
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(LocalScanActivity.this, false);
                finish();
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object result) {
                PermissionUtils.setBaseActivityFlag(LocalScanActivity.this, false);
                ActivityNavigator.openAppSettings();
                finish();
            }
        }, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocalScanPermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        if (scanSubscription != null && !scanSubscription.isUnsubscribed()) {
            scanSubscription.unsubscribe();
        }
    }
}
