package free.music.offline.music.apps.audio.songs.onlinemusic;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.OnlineMusicBinding;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;

/**
 * "See all" of the online catalogue, titled by KEY_TITLE_CONTENT_ACTIVITY. KEY_LIST_CONTENT_ACTIVITY
 * holds either a section (OnlineTypeData, from OnlineTypeGridHolder), whose types show as a
 * three-column grid, or a type with several play lists (OnlineSecondType, from
 * ActivityNavigator.openOnlineSecondList), whose play lists show as rows that open the list.
 */
public class OnlineMusicContentActivity extends BaseActivity<OnlineMusicBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online_music;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("KEY_TITLE_CONTENT_ACTIVITY"));
        binding.emptyView.rootLayout.setVisibility(View.GONE);
        binding.commonLoadingLayout.rootLayout.setVisibility(View.GONE);

        Parcelable content = getIntent().getParcelableExtra("KEY_LIST_CONTENT_ACTIVITY");
        if (content instanceof OnlineMusicBean.OnlineTypeData) {
            OnlineMusicAdapter2 adapter = new OnlineMusicAdapter2(3);
            adapter.setFlatList(true);
            adapter.setItems(((OnlineMusicBean.OnlineTypeData) content).getContents());
            binding.onlineRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            binding.onlineRecyclerView.setAdapter(adapter);
        } else if (content instanceof OnlineSecondType) {
            final OnlineSecondType type = (OnlineSecondType) content;
            PlayListAdapter2 adapter = new PlayListAdapter2();
            adapter.setItems(type.getPlayListData());
            adapter.setOnItemClickListener(new BaseItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ActivityNavigator.openYouTubeList(OnlineMusicContentActivity.this, type, position);
                }
            });
            binding.onlineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.onlineRecyclerView.setAdapter(adapter);
        } else {
            binding.emptyView.rootLayout.setVisibility(View.VISIBLE);
        }
    }
}
