/*
 * Base for screens that edit a name and a picture. onCreate reads the intent first, so subclasses
 * hold their entity before the toolbar and views are built and showName and loadCover run. The
 * edit-name button goes to the subclass; the edit-picture button opens an image picker. A picked
 * image is sent to the crop screen, and a finished crop is handed to onCropResult.
 */
package free.music.offline.music.apps.audio.songs.musicstore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.databinding.ActivityEditPlaylistBinding;
import free.music.offline.music.apps.audio.songs.simplecropview.CropImageActivity;
import free.music.offline.music.apps.audio.songs.util.AppUtils;

public abstract class BaseEditActivity extends BaseActivity<ActivityEditPlaylistBinding> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        setupToolbar();
        setupViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_playlist;
    }

    private void setupToolbar() {
        binding.toolbar.setTitle(R.string.play_list_edit_info);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes the screen without setting a result.
                finish();
            }
        });
    }

    private void setupViews() {
        showName();
        loadCover();
        binding.editName.setOnClickListener(this);
        binding.editPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_name:
                editName();
                break;
            case R.id.edit_pic:
                AppUtils.openImagePicker(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003: picked image, sent on to cropping; 1004: cropping finished
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            // Picks without data are ignored, so no crop screen opens.
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                Intent cropIntent = new Intent(BaseEditActivity.this, CropImageActivity.class);
                cropIntent.setData(uri);
                startActivityForResult(cropIntent, 1004);
            }
        } else if (requestCode == 1004 && resultCode == 2001) {
            if (data != null && data.getData() != null) {
                onCropResult(data);
            }
        }
    }

    protected abstract void onCropResult(Intent data);

    protected abstract void loadCover();

    protected abstract void showName();

    protected abstract void readIntent();

    protected abstract void editName();
}
