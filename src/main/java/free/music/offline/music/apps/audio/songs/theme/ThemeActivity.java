/*
 * Shows a horizontal list of theme images, lets the user pick one or add their own picture, and
 * previews the choice as a plain image with a blurred copy as the screen background. The presenter
 * loads the themes and calls back showThemes. That call inserts a default entry, fills the
 * adapter, reapplies the stored theme and selects any theme named by an intent carrying a
 * ThemeMessage. Tapping the view-type 0 entry goes through the storage-permission check to an
 * image picker. Its results pass through the presenter's crop, blur and add stages in
 * onActivityResult. Themes are saved when the user goes back, and the current theme's name goes to
 * the event tracker on destroy.
 */
package free.music.offline.music.apps.audio.songs.theme;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.ActivityThemeBinding;
import free.music.offline.music.apps.audio.songs.firebase.message.PushMessage;
import free.music.offline.music.apps.audio.songs.firebase.message.ThemeMessage;
import free.music.offline.music.apps.audio.songs.theme.adapter.ThemeAdapter;
import free.music.offline.music.apps.audio.songs.theme.contract.ThemeContract;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemeDataSourceImpl;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemeHelper;
import free.music.offline.music.apps.audio.songs.theme.impl.ThemePresenterImpl;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PermissionUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends BaseActivity<ActivityThemeBinding> implements ThemeContract.ThemeView {

    private ThemeAdapter adapter;
    private ThemeContract.ThemePresenter presenter;
    /**
     * Backing list handed to the adapter by showThemes, so the adapter holds this same object; it
     * is cleared and refilled on every call.
     */
    private List<Theme> themes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter runs before initViews creates the adapter, so if loadThemes reports back
        // at once, showThemes finds a null adapter and does nothing; results are only shown when
        // they arrive later.
        initPresenter();
        initViews();
        PreferenceUtils.setBoolean("QUIT_RECOMMEND_THEME", false);
    }

    private void initPresenter() {
        ThemeDataSourceImpl themeDataSource = new ThemeDataSourceImpl();
        setPresenter(new ThemePresenterImpl(this, this, themeDataSource));
        if (presenter != null) {
            presenter.loadThemes();
        }
    }

    private void initViews() {
        // The toolbar arrow goes through onBackPressed, so themes are saved exactly as with the
        // system back key.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadCurrentTheme();
        adapter = new ThemeAdapter();
        adapter.setOnItemClickListener(new BaseItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ThemeHelper helper = ThemeHelper.getInstance();
                // View type 0 starts the storage-permission path toward the image picker, type 1
                // selects a theme, and any other type is ignored.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        // The flag takes whatever runIfPermissionMissing returns;
                        // onStoragePermissionGranted and the dialog buttons set it back to false.
                        PermissionUtils.setBaseActivityFlag(ThemeActivity.this, PermissionUtils.runIfPermissionMissing(ThemeActivity.this,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ThemePermissions.requestStoragePermission(ThemeActivity.this);
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE));
                        break;
                    case 1:
                        selectTheme(position, helper);
                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.themeRecycler.setLayoutManager(layoutManager);
        binding.themeRecycler.setAdapter(adapter);
    }

    /**
     * Called from ThemePermissions when READ_EXTERNAL_STORAGE is already held or has just been
     * granted. The picker's result comes back through onActivityResult.
     */
    public void onStoragePermissionGranted() {
        PermissionUtils.setBaseActivityFlag(this, false);
        AppUtils.openImagePicker(this);
    }

    /**
     * Used when the user denied but the system still allows asking again. Confirming repeats the
     * request, while the dismiss button only clears the flag.
     */
    public void showStoragePermissionRationale() {
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(ThemeActivity.this, false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object data) {
                PermissionUtils.setBaseActivityFlag(ThemeActivity.this, PermissionUtils.runIfPermissionMissing(ThemeActivity.this,
                        new Runnable() {
                            @Override
                            public void run() {
                                ThemePermissions.requestStoragePermission(ThemeActivity.this);
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE));
            }
        }, R.string.permission_dialog_storage_content);
    }

    /**
     * Used when the denial is final and no rationale may be shown, so confirming opens the app
     * settings instead of asking again.
     */
    public void onStoragePermissionDenied() {
        PermissionDialogs.showResourceDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.setBaseActivityFlag(ThemeActivity.this, false);
            }
        }, new PermissionDialogs.PermissionDialogCallback() {
            @Override
            public void onConfirm(Object data) {
                PermissionUtils.setBaseActivityFlag(ThemeActivity.this, false);
                ActivityNavigator.openAppSettings();
            }
        }, R.string.permission_dialog_storage_content);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ThemePermissions acts only on its own storage request code and ignores all others.
        ThemePermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Adapter positions run one ahead of item indices because position 0 is not a theme, so
     * tapping position 3 selects the item at index 2. The previous selection, at the stored
     * position minus one, is cleared first; a stored position of 0 or less leaves nothing to
     * clear.
     */
    public void selectTheme(final int position, ThemeHelper themeHelper) {
        int lastSelectedPosition = adapter.getSelectedPosition() - 1;
        if (lastSelectedPosition > -1) {
            Theme lastSelectedTheme = (Theme) adapter.getItem(lastSelectedPosition);
            lastSelectedTheme.setSelected(false);
        }
        adapter.setSelectedPosition(position);
        final Theme theme = (Theme) adapter.getItem(position - 1);
        theme.setSelected(true);
        // A full refresh redraws both the old and the new selected rows.
        adapter.notifyDataSetChanged();
        // Glide loads the theme's bitmap into the preview, then a blurred copy of the same bitmap
        // becomes the root view's background.
        ThemeHelper.getInstance().requestBitmap(getApplicationContext(), themeHelper.resolveSource((Object) theme.getUrl()))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false keeps Glide's normal failure handling; the preview and
                        // background keep what they showed before.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        binding.previewTheme.setImageBitmap(resource);
                        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {
                                ThemeHelper.getInstance();
                                // Blurring runs on a fresh thread so it does not block the UI. The
                                // result is delivered on the main thread, where views may be
                                // changed.
                                subscriber.onNext(ThemeHelper.blurBitmap(getApplicationContext(), resource, 25, 0.2f));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                super.onNext(bitmap);
                                binding.getRoot().setBackground(new BitmapDrawable(getResources(), bitmap));
                            }
                        });
                        // Returning false lets Glide still hand the bitmap to its target as usual.
                        return false;
                    }
                }).submit();
        // The URL is stored as soon as the load is submitted, not when it succeeds, so a failed
        // load still changes the current theme.
        themeHelper.setCurrentThemeUrl(theme.getUrl());
    }

    /**
     * Reads the stored URL, or an empty string when none is saved, and applies it with the same
     * preview-and-blur pipeline as selectTheme. It runs during view setup and again after every
     * showThemes.
     */
    private void loadCurrentTheme() {
        ThemeHelper.getInstance().requestBitmap(getApplicationContext(),
                ThemeHelper.getInstance().resolveSource((Object) PreferenceUtils.getString("CURRENT_THEME_URL", "")))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        binding.previewTheme.setImageBitmap(resource);
                        Observable.create(new Observable.OnSubscribe<Bitmap>() {
                            @Override
                            public void call(Subscriber<? super Bitmap> subscriber) {
                                ThemeHelper.getInstance();
                                subscriber.onNext(ThemeHelper.blurBitmap(getApplicationContext(), resource, 25, 0.2f));
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                super.onNext(bitmap);
                                binding.getRoot().setBackground(new BitmapDrawable(getResources(), bitmap));
                            }
                        });
                        return false;
                    }
                }).submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1003 with RESULT_OK hands the picked image to the presenter's crop step.
        // Requests 1004 and 1006 expect the custom result 2001 and lead to the blur step and then
        // the add step. Any other pair, including a cancel, is ignored.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (presenter != null) {
                presenter.cropImage(this, data);
            }
        } else if (requestCode == 1004 && resultCode == 2001) {
            if (presenter != null) {
                presenter.blurImage(this, data);
            }
        } else if (requestCode == 1006 && resultCode == 2001) {
            // addTheme needs a data URI, so a result without an intent or URI is dropped.
            if (data != null && data.getData() != null && presenter != null) {
                presenter.addTheme(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            // The adapter's list, including the inserted default entry, is saved before the
            // activity finishes.
            presenter.saveThemes(adapter.getItems());
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme;
    }

    @Override
    public void setPresenter(ThemeContract.ThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showThemes(List<Theme> tempList) {
        if (adapter != null) {
            if (themes == null) {
                themes = new ArrayList<>();
            }
            themes.clear();
            themes.addAll(tempList);
            // Insert the default entry before the first local theme
            if (themes.size() > 1) {
                if (themes.get(0).getUrl().contains("http")) {
                    themes.add(0, new Theme("", "default", false));
                } else {
                    themes.add(1, new Theme("", "default", false));
                }
            }
            adapter.setItems(themes);
            adapter.notifyDataSetChanged();
            loadCurrentTheme();
            // Runs only after the adapter holds the list, so a theme name from the intent can be
            // matched against it. Each showThemes call reprocesses the same intent.
            handleSelectThemeIntent(getIntent());
        }
    }

    /**
     * Acts only when the action is "SELECT_THEME_ACTION", the extra under that same key is a
     * PushMessage, and its target class is ThemeMessage. The message's load then emits a theme
     * name, which is observed on the main thread.
     */
    private void handleSelectThemeIntent(Intent intent) {
        if (intent != null) {
            PushMessage message = null;
            String action = intent.getAction();
            if ("SELECT_THEME_ACTION".equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    message = (PushMessage) extras.getSerializable("SELECT_THEME_ACTION");
                }
            }
            if (message != null && message.getTargetClass() == ThemeMessage.class) {
                ((ThemeMessage) message).load(getApplicationContext()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SimpleSubscriber<String>() {
                            @Override
                            public void onNext(String theme) {
                                super.onNext(theme);
                                if (adapter != null) {
                                    List themes = adapter.getItems();
                                    if (themes != null && themes.size() > 0) {
                                        for (int i = 0; i < themes.size(); i++) {
                                            // The first theme whose name equals the emitted string
                                            // is selected (its row sits after the header). If no
                                            // name matches, the selection stays as it is.
                                            if (TextUtils.equals(((Theme) themes.get(i)).getName(), theme)) {
                                                selectTheme(i + 1, ThemeHelper.getInstance());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }


    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reporting runs on every destroy, so the tracker receives whichever theme is current when
        // the screen closes.
        reportCurrentTheme();
    }

    /**
     * Looks up the current URL among the saved themes. An empty URL reports the fixed
     * default-theme name. A non-empty URL with no match, or whose match has an empty name, falls
     * back to the fixed custom-theme name, so a non-empty name is always sent.
     */
    private void reportCurrentTheme() {
        String name = null;
        String theme = ThemeHelper.getInstance().getCurrentThemeUrl();
        if (!TextUtils.isEmpty(theme)) {
            List<Theme> themes = PreferenceUtils.getThemes();
            for (Theme t : themes) {
                if (TextUtils.equals(t.getUrl(), theme)) {
                    name = t.getName();
                    break;
                }
            }
        } else {
            name = "默认主题";
        }
        if (TextUtils.isEmpty(name)) {
            name = "自定义主题";
        }
        EventTracker.trackKeyValue(getApplicationContext(), "主题", "点击入口", name);
    }
}
