/*
 * Category-picking screen whose mode argument chooses its chrome and behaviour. Mode 0 shows a
 * skip button, hides back and title, and enables the save button only while some item is selected;
 * modes 1 and 2 show back and title and keep save enabled. After the view is created it builds a
 * staggered horizontal grid, fetches the category list for the current language, marks entries
 * already stored in the local CustomizedMusicList table, and hands them to the adapter. Save
 * replaces the stored rows with the selected items, then pushes the ids to the cloud sync, posts a
 * change event and leaves the screen.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.custommusic;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicListDao;
import free.music.offline.music.apps.audio.songs.data.Country;
import free.music.offline.music.apps.audio.songs.databinding.FragmentCustomizedmusicListBinding;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.model.DataResponse;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.settings.LanguageManager;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CustomizedMusicFragment extends BindingFragment<FragmentCustomizedmusicListBinding>
        implements View.OnClickListener, View.OnTouchListener {
    /**
     * Bundle key for the mode; newInstance writes it and onCreate reads it.
     */
    public static String ARG_MODE = "MODE";
    private CustomizedMusicAdapter adapter;
    /**
     * Rows of the horizontal grid; the item decoration handles only remainders 0 to 2, so it
     * assumes exactly 3.
     */
    private int spanCount = 3;
    private int mode = 0;

    public static CustomizedMusicFragment newInstance(int mode) {
        CustomizedMusicFragment fragment = new CustomizedMusicFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mode stays 0.
            mode = args.getInt(ARG_MODE, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
        setupRecyclerView();
        loadData();
    }

    // Consumes all touches so they don't reach the views underneath
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Picks the request language: "zh" with an empty or CN region sends "zh", any other zh region
     * sends "TW", and every other language, "en" included, sends its own short code. For example
     * zh with region HK requests "TW", and fetchCustomizedMusic then uppercases "zh" to "ZH".
     */
    private void loadData() {
        Country country = LanguageManager.getCurrentLanguage();
        String language = country.getShortLanguage();
        String region = country.getShortName();
        if (language.equalsIgnoreCase("en")) {
            fetchCustomizedMusic(language);
        } else if (language.equalsIgnoreCase("zh")) {
            if (region.equals("") || region.equalsIgnoreCase("CN")) {
                fetchCustomizedMusic(language);
            } else {
                fetchCustomizedMusic("TW".toUpperCase());
            }
        } else {
            fetchCustomizedMusic(language);
        }
    }

    private void fetchCustomizedMusic(String language) {
        Context context = getContext();
        // When the fragment has no context nothing is fetched and the grid stays empty.
        if (context != null) {
            ApiProvider.getSmCachedApi(context.getApplicationContext())
                    .getCustomClasses(language.toUpperCase(), 42)
                    .filter(new Func1<DataResponse<ArrayList<CustomClassInfo>>, Boolean>() {
                        @Override
                        public Boolean call(DataResponse<ArrayList<CustomClassInfo>> arrayListDataResponse) {
                            return arrayListDataResponse != null;
                        }
                    })
                    .map(new Func1<DataResponse<ArrayList<CustomClassInfo>>, ArrayList<CustomClassInfo>>() {
                        @Override
                        public ArrayList<CustomClassInfo> call(DataResponse<ArrayList<CustomClassInfo>> arrayListDataResponse) {
                            return arrayListDataResponse.getData();
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultSubscriber<ArrayList<CustomClassInfo>>() {
                        @Override
                        public void onNext(ArrayList<CustomClassInfo> customClassInfos) {
                            super.onNext(customClassInfos);
                            if (customClassInfos != null && adapter != null) {
                                // Marking must happen before setItems so that the first bind
                                // already checks saved categories.
                                markSavedItems(customClassInfos);
                                adapter.setItems(customClassInfos);
                            }
                        }
                    });
        }
    }

    /**
     * Sets selected on each received item whose classId equals that of any stored row, compared
     * with ==; items with no match keep the flag they arrived with. Called from onNext, so the
     * table query runs on the main thread.
     */
    private void markSavedItems(List<CustomClassInfo> classList) {
        if (classList != null && classList.size() > 0) {
            List<CustomizedMusicList> resultList = DualDbManager.getInstance().getSession().getCustomizedMusicListDao().queryBuilder().list();
            if (resultList != null && resultList.size() > 0) {
                for (CustomClassInfo t : classList) {
                    for (CustomizedMusicList resultItem : resultList) {
                        if (t.getClassId() == resultItem.getClassId()) {
                            t.setSelected(true);
                        }
                    }
                }
            }
        }
    }

    private void setupRecyclerView() {
        // Any mode other than 0, 1 or 2 leaves these views as the layout declares them.
        switch (mode) {
            case 0:
                binding.backImgv.setVisibility(View.GONE);
                binding.titleTv.setVisibility(View.GONE);
                binding.backMock.setVisibility(View.GONE);
                binding.skipBtn.setVisibility(View.VISIBLE);
                setTopMargin(R.dimen.splash_MT);
                break;
            case 1:
            case 2:
                binding.backImgv.setVisibility(View.VISIBLE);
                binding.titleTv.setVisibility(View.VISIBLE);
                binding.backMock.setVisibility(View.VISIBLE);
                binding.skipBtn.setVisibility(View.GONE);
                setTopMargin(R.dimen.common_size_76dp);
                break;
        }

        binding.backImgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.grid_layout_animation_from_bottom);
        // Horizontal grid: positions fill a column of spanCount rows before moving right, so
        // position / spanCount is the column and position % spanCount the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.HORIZONTAL, false);
        gridLayoutManager.setAutoMeasureEnabled(true);
        binding.recyclerview.setLayoutManager(gridLayoutManager);
        binding.recyclerview.setLayoutAnimation(animationController);
        // Staggers columns vertically: even columns get top insets of 3, 2 and 1 × marginTop for
        // rows 0 to 2, odd columns 0, −1 and −2 × marginTop. Only the first column uses the wider
        // left inset. For example position 7 gives column 2, row 1, and the inset (8dp, 2 ×
        // marginTop, 8dp, 0).
        binding.recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemPosition = parent.getChildLayoutPosition(view);
                int childCount = parent.getChildCount();
                int marginHorizontal = (int) getResources().getDimension(R.dimen.common_size_8dp);
                int marginLeft = (int) getResources().getDimension(R.dimen.common_size_22dp);
                int marginTop = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
                switch (mode) {
                    case 1:
                        // Mode 1 uses 40% of the margin, truncated; a 16px margin would become
                        // (int)6.4 = 6.
                        marginTop = (int) (marginTop * 0.4f);
                        break;
                }
                int line = itemPosition / spanCount;
                switch (line % 2) {
                    case 0:
                        if (line == 0) {//first line
                            switch (itemPosition % spanCount) {
                                case 0:
                                    outRect.set(marginLeft, 3 * marginTop, marginHorizontal, 0);
                                    break;
                                case 1:
                                    outRect.set(marginLeft, 2 * marginTop, marginHorizontal, 0);
                                    break;
                                case 2:
                                    outRect.set(marginLeft, 1 * marginTop, marginHorizontal, 0);
                                    break;
                            }
                        } else {
                            switch (itemPosition % spanCount) {
                                case 0:
                                    outRect.set(marginHorizontal, 3 * marginTop, marginHorizontal, 0);
                                    break;
                                case 1:
                                    outRect.set(marginHorizontal, 2 * marginTop, marginHorizontal, 0);
                                    break;
                                case 2:
                                    outRect.set(marginHorizontal, 1 * marginTop, marginHorizontal, 0);
                                    break;
                            }
                        }
                        break;
                    case 1:
                        switch (itemPosition % spanCount) {
                            case 0:
                                outRect.set(marginHorizontal, 0, marginHorizontal, 0);
                                break;
                            case 1:
                                outRect.set(marginHorizontal, -1 * marginTop, marginHorizontal, 0);
                                break;
                            case 2:
                                outRect.set(marginHorizontal, -2 * marginTop, marginHorizontal, 0);
                                break;
                        }
                        break;
                }
            }
        });

        // Created before loadData runs, so the fetch result always has an adapter to fill even
        // though it is attached to the list later.
        adapter = new CustomizedMusicAdapter(mode);
        if (mode == 0) {
            // In mode 0 save is enabled as soon as one item is selected and disabled once none is;
            // until the first toggle, its state comes from the layout.
            adapter.setListener(new CustomizedMusicAdapter.OnItemsChangedListener() {
                @Override
                public void onItemsChanged(List<CustomClassInfo> items) {
                    boolean enabled = false;
                    for (CustomClassInfo item : items) {
                        if (item.isSelected()) {
                            enabled = true;
                            if (!binding.customizedBtn.isEnabled()) {
                                binding.customizedBtn.setEnabled(true);
                            }
                            break;
                        }
                    }
                    if (!enabled) {
                        binding.customizedBtn.setEnabled(false);
                    }
                }
            });
        } else {
            binding.customizedBtn.setEnabled(true);
        }
        // The adapter is attached after 200 ms together with the bottom-up layout animation; items
        // that arrive earlier are already stored by setItems and appear when it attaches.
        binding.recyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.recyclerview.setAdapter(adapter);
                binding.recyclerview.getAdapter().notifyDataSetChanged();
                binding.recyclerview.scheduleLayoutAnimation();
            }
        }, 200);
        binding.skipBtn.setOnClickListener(this);
        binding.customizedBtn.setOnClickListener(this);
    }

    private void setTopMargin(int id) {
        // Reuses the existing params so the title keeps its constraints, and only the top margin
        // changes, converted from the dimension to whole pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.customizedTitle.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.topMargin = (int) getResources().getDimension(id);
        binding.customizedTitle.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customizedmusic_list;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells event-bus subscribers that the screen has left, whether or not anything was saved.
        EventBusManager.getInstance().post("CUSTOM_MUSIC_DETACH");
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatPlayerManager.getInstance().setDisplayMode(AdStyle.BANNER);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only mode 2 switches the floating player back to BANNER_MAIN when leaving; onResume
        // always sets BANNER.
        if (mode == 2) {
            FloatPlayerManager.getInstance().setDisplayMode(AdStyle.BANNER_MAIN);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_btn:
                goBack();
                EventTracker.trackKeyValue(v.getContext().getApplicationContext(), "个性化", "点击入口", "跳过");
                break;
            case R.id.customized_btn:
                if (adapter != null) {
                    List<CustomClassInfo> items = adapter.getItems();
                    // The preferences are written right away, before the database write finishes,
                    // and an empty list saves nothing while the save event below is still tracked.
                    if (items != null && items.size() > 0) {
                        saveCustomizedMusic(items);
                        PreferenceUtils.putLong("CUSTOMIZED_MUSIC_REFRESH_LAST_DATE", 0L);
                        PreferenceUtils.putBoolean("customized_saved", true);
                    }
                }
                EventTracker.trackKeyValue(getContext().getApplicationContext(), "个性化", "点击入口", "保存");
                break;
        }
    }

    /**
     * Replaces the whole stored selection with one transactional insert. Subscription runs
     * bottom-up: the lower doOnSubscribe runs on the calling main thread and shows the progress
     * layout, then subscribeOn moves upstream work to a new thread, where the upper doOnSubscribe
     * deletes all rows before any item flows.
     */
    private void saveCustomizedMusic(List<CustomClassInfo> items) {
        final CustomizedMusicListDao dao = DualDbManager.getInstance().getSession().getCustomizedMusicListDao();
        Observable.from(items)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        dao.deleteAll();
                    }
                })
                .filter(new Func1<CustomClassInfo, Boolean>() {
                    @Override
                    public Boolean call(CustomClassInfo customClassInfo) {
                        boolean selected = customClassInfo.isSelected();
                        if (selected) {
                            EventTracker.trackKeyValue(getContext(), "个性化", "点击入口", String.valueOf(customClassInfo.getClassId()));
                        }
                        return selected;
                    }
                })
                .map(new Func1<CustomClassInfo, CustomizedMusicList>() {
                    @Override
                    public CustomizedMusicList call(CustomClassInfo customClassInfo) {
                        return new CustomizedMusicList(customClassInfo.getClassId(), customClassInfo.getTitle());
                    }
                })
                .buffer(items.size())
                .flatMap(new Func1<Iterable<CustomizedMusicList>, Observable<Iterable<CustomizedMusicList>>>() {
                    @Override
                    public Observable<Iterable<CustomizedMusicList>> call(Iterable<CustomizedMusicList> customizedMusicLists) {
                        return dao.rx().insertInTx(customizedMusicLists);
                    }
                })
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        binding.progressLayout.setVisibility(View.VISIBLE);
                        binding.customLayout.setVisibility(View.GONE);
                    }
                })
                .subscribe(new SimpleSubscriber<Iterable<CustomizedMusicList>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.progressLayout.setVisibility(View.GONE);
                        binding.customLayout.setVisibility(View.VISIBLE);
                        binding.getRoot().setVisibility(View.GONE);
                        CloudPlayListSync.pushCustomizedMusicListIds();
                        EventBusManager.getInstance().post("CUSTOM_MUSIC_CHANGED");
                        goBack();
                    }

                    @Override
                    public void onNext(Iterable<CustomizedMusicList> customizedMusicLists) {
                        super.onNext(customizedMusicLists);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        goBack();
                        binding.progressLayout.setVisibility(View.GONE);
                        binding.customLayout.setVisibility(View.VISIBLE);
                    }
                });
    }
}
