package free.music.offline.music.apps.audio.songs.like.holder;

import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;

/**
 * A row of the download centre: the song, and while MusicDownloader works on it, its progress
 * as LikeFragment hands on the download events.
 */
public class LikeMusicHolder extends BindingViewHolder<Music, HolderLikingBinding> {

    public LikeMusicHolder(HolderLikingBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        super.bind(music);
        com.bumptech.glide.Glide.with(itemView)
                .load(CoverUtils.getCoverModel(music))
                .apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.unloaded_img).placeholder(R.mipmap.unloaded_img))
                .into(binding.coverImage);
        binding.nameText.setText(music.getTitle());
        // The video mark shows only for songs of type VIDEO.
        binding.videoImage.setVisibility(music.getMusicType() == Music.MusicType.VIDEO ? View.VISIBLE : View.GONE);
        // Visibility is set from the downloader on every bind, so a recycled row never keeps
        // another song's progress.
        boolean inProgress = MusicDownloader.getInstance().isInProgress(music);
        binding.progressContainer.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(inProgress ? View.GONE : View.VISIBLE);
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getOnItemSelectListener() != null) {
                    // getLayoutPosition is read at click time, so the position is current even
                    // after rows move.
                    adapter.getOnItemSelectListener().onItemSelect(v, getLayoutPosition());
                }
            }
        });
    }

    public Music getMusic() {
        return data;
    }

    /**
     * The task has started: the progress row replaces the status.
     */
    public void setAdapter(BaseDownloadTask task) {
        // Shows the progress row as soon as the task starts, before any byte counts arrive.
        binding.progressContainer.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.GONE);
    }

    public void onConnected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        showProgress(soFarBytes, totalBytes);
    }

    public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        showProgress(soFarBytes, totalBytes);
    }

    public void onRetry(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        showProgress(soFarBytes, totalBytes);
    }

    public void onCompleted(BaseDownloadTask task) {
        // Back to the status text once the download finishes.
        binding.progressContainer.setVisibility(View.GONE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    private void showProgress(int soFarBytes, int totalBytes) {
        binding.progressContainer.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.GONE);
        // The 100L keeps the product from overflowing an int. For example, 30,000,000 bytes times
        // 100 is 3e9, above the int range. 5,242,880 of 10,485,760 bytes gives 50. An unknown or
        // zero total shows 0.
        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
        binding.taskProgress.setProgress(percent);
        binding.progressText.setText(percent + "%");
    }
}
