/*
 * Shows an exit dialog with a two-column grid of shortcuts (search, online music, theme,
 * equalizer, alarm) and an underlined quit link. Each shortcut can be hidden through a boolean
 * preference and otherwise appears in that fixed order. Tapping a shortcut runs its action and
 * closes the dialog. Tapping quit closes the dialog and then calls the OnQuitListener. The back
 * key does nothing, and a static flag records whether an instance is showing.
 */
package free.music.offline.music.apps.audio.songs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.AlarmAddActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.dialog.adapter.RecommendAdapter;
import free.music.offline.music.apps.audio.songs.equalizer.EqualizerActivity;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineSecondType;
import free.music.offline.music.apps.audio.songs.theme.ThemeActivity;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class QuitRecommendDialog extends Dialog implements View.OnClickListener, BaseItemAdapter.ItemClickListener {

    /**
     * Shared by all instances: set in show and cleared in dismiss, so other code can check it
     * without a reference to the dialog.
     */
    public static boolean isShowing = false;
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private OnQuitListener quitListener;

    public QuitRecommendDialog(Activity activity) {
        super(activity, R.style.QuitDialog);
        setOwnerActivity(activity);
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Width is 72% of the display width, truncated: a 1080 px display gives (int) 777.6 = 777
        // px. Height wraps the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(createContentView(), params);
    }

    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.quit_recommend_layout, null);
        // bindViews must run first, because setupRecyclerView uses the recyclerView it assigns.
        bindViews(view);
        setupRecyclerView();
        return view;
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        TextView quitView = (TextView) view.findViewById(R.id.quit);
        quitView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        quitView.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // Two columns, so with all five shortcuts enabled the grid has three rows and the alarm
        // entry sits alone in the last.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RecommendAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setItems(buildRecommendItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit:
                dismiss();
                // Dismissed before the callback, so isShowing is already false when the listener
                // runs.
                if (quitListener != null) {
                    quitListener.onQuit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the list from buildRecommendItems, since that is what the adapter
        // holds.
        RecommendItem item = adapter.getItems().get(position);
        item.run();
        // Closes even when the action did nothing, e.g. the online item with no stored types.
        dismiss();
    }

    private ArrayList<RecommendItem> buildRecommendItems() {
        ArrayList<RecommendItem> result = new ArrayList<>();
        // Each preference defaults to true, so an unset key shows its entry. List order is grid
        // order, and the first entry is the one whose icon shakes.
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_SEARCH", true)) {
            result.add(new RecommendItem(R.string.quit_recommend_search, R.mipmap.icon_recommend_search) {
                @Override
                public void run() {
                    ActivityNavigator.openMainTab(getContext(), null);
                }
            });
        }
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_ONLINE_MUSIC", true)) {
            result.add(new RecommendItem(R.string.quit_recommend_online_music, R.mipmap.icon_recommend_online) {
                @Override
                public void run() {
                    // Opens the first second-level type of the first stored online type. If either
                    // list is null or empty, or its first element is null, nothing opens.
                    ArrayList<OnlineMusicBean.OnlineTypeData> onlineTypeDatas = PreferenceUtils.getOnlineTypeList();
                    if (onlineTypeDatas != null && onlineTypeDatas.size() > 0) {
                        OnlineMusicBean.OnlineTypeData onlineTypeData = onlineTypeDatas.get(0);
                        if (onlineTypeData != null) {
                            List<OnlineSecondType> secondTypeList = onlineTypeData.getContents();
                            if (secondTypeList != null && secondTypeList.size() > 0) {
                                OnlineSecondType onlineSecondType = secondTypeList.get(0);
                                if (onlineSecondType != null) {
                                    ActivityNavigator.openYouTubeList(getContext(), onlineSecondType, 0);
                                    // Logged only when the list actually opens.
                                    EventTracker.trackKeyValue(getContext(), "在线音乐(YouTube)", "点击入口", onlineSecondType.getTitle());
                                }
                            }
                        }
                    }
                }
            });
        }
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_THEME", true)) {
            result.add(new RecommendItem(R.string.theme, R.mipmap.icon_recommend_theme) {
                @Override
                public void run() {
                    getContext().startActivity(new Intent(getContext(), ThemeActivity.class));
                }
            });
        }
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_EQUALIZER", true)) {
            result.add(new RecommendItem(R.string.balance_area, R.mipmap.icon_recommed_equalizer) {
                @Override
                public void run() {
                    getContext().startActivity(new Intent(getContext(), EqualizerActivity.class));
                }
            });
        }
        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_ALARM", true)) {
            result.add(new RecommendItem(R.string.music_alarm, R.mipmap.back_alarm) {
                @Override
                public void run() {
                    // Opens the alarm screen and records this dialog as the entry point in the
                    // tracker.
                    AlarmAddActivity.start(getContext());
                    EventTracker.trackKeyValue(getContext(), "进入音乐闹钟", "点击入口", "退出页");
                }
            });
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    public void setOnQuitListener(OnQuitListener quitListener) {
        this.quitListener = quitListener;
    }

    public interface OnQuitListener {
        void onQuit();
    }
}
