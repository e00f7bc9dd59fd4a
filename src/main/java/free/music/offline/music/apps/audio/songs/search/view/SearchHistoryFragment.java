/*
 * Shows search history as three fixed rows followed by stored SearchRecords, newest-modified
 * first, loaded from the database on an io thread and delivered on the main thread. Tapping a
 * record bumps its modified time and passes its keyword to the SearchListener. saveKeyword inserts
 * or updates a record by keyword. Removing one row deletes it in place, while saving, tapping and
 * clearing all reload the whole list through loadHistory.
 */
package free.music.offline.music.apps.audio.songs.search.view;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.databinding.FragmentEmptySearchBinding;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.SearchRecord;
import free.music.offline.music.apps.audio.songs.dao.entity.SearchRecordDao;
import free.music.offline.music.apps.audio.songs.data.ContentItem;
import free.music.offline.music.apps.audio.songs.data.HeaderItem;
import free.music.offline.music.apps.audio.songs.data.ListItem;
import free.music.offline.music.apps.audio.songs.search.adapter.SearchAdapter2;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchListener;
import free.music.offline.business.observer.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BindingFragment<FragmentEmptySearchBinding>
        implements BaseItemAdapter.ItemSelectListener, BaseItemAdapter.ItemClickListener {

    private SearchAdapter2 adapter;
    /**
     * One list is reused by every reload: it is cleared, refilled with the fixed rows, and then
     * the records are added in the query callback.
     */
    private List<ListItem> items = new ArrayList<>();
    private SearchRecordDao recordDao;
    /**
     * Must be set before onViewCreated to be registered on the adapter in initView; onItemClick
     * checks it for null.
     */
    private SearchListener listener;

    private Subscription subscription;

    public void setListener(SearchListener listener){
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DAO is fetched before initView because initView calls loadHistory, which queries it.
        recordDao = DualDbManager.getInstance().getSession().getSearchRecordDao();
        initView();
    }

    private void initView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchAdapter2();
        adapter.setOnItemSelectListener(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemClickListener(listener);

        binding.recyclerView.setAdapter(adapter);
        loadHistory();
    }

    public void loadHistory(){
        items.clear();
        items.add(new ContentItem(R.string.search_hot_keyword));
        items.add(new HeaderItem());
        items.add(new ContentItem(R.string.search_keyword_record));

        // Only one history query is tracked. An earlier one is passed to unsubscribe() before it is
        // replaced.
        if (subscription != null){
            subscription.unsubscribe();
        }
        // Ordering by DateModified descending puts the most recently searched or tapped keyword
        // first.
        subscription = recordDao.queryBuilder()
                .orderDesc(SearchRecordDao.Properties.DateModified).rx().list().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<SearchRecord>>() {
                    @Override
                    public void onNext(List<SearchRecord> dataList) {
                        super.onNext(dataList);
                        // history records go after the two headers and the hot keyword row
                        items.addAll(3, dataList);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (adapter.getItemViewType(position)){
            // Only rows of view type 2 respond to a tap, and among those only SearchRecord items.
            case 2:
                ListItem item = adapter.getItem(position);
                if (item != null && item instanceof SearchRecord){
                    SearchRecord record = (SearchRecord)item;
                    // The new timestamp moves this keyword to the top the next time history loads;
                    // the listener gets the keyword with false.
                    record.setDateModified(System.currentTimeMillis());
                    recordDao.update(record);
                    if (listener != null){
                        listener.onSearch(record.getKeyWord(), false);
                    }
                }

                break;
        }
    }


    /**
     * Null or empty keywords are ignored. A record with the same keyword is looked up with
     * unique(); if one exists only its modified time changes, so each keyword is stored once. If
     * the disk is full the exception is swallowed and no reload happens.
     */
    public void saveKeyword(String keyword){
        try{
            if (!TextUtils.isEmpty(keyword)){
                long time = System.currentTimeMillis();
                SearchRecord searchRecord = recordDao.queryBuilder()
                        .where(SearchRecordDao.Properties.KeyWord.eq(keyword)).unique();
                if (searchRecord == null){
                    // A new record gets null as its first constructor argument and the same
                    // timestamp for both of its time fields.
                    searchRecord = new SearchRecord(null, keyword, time, time);
                    recordDao.insert(searchRecord);
                }else {
                    searchRecord.setDateModified(time);
                    recordDao.update(searchRecord);
                }
                loadHistory();
            }
        }catch (SQLiteFullException e){
            // disk is full
        }
    }

    @Override
    public void onItemSelect(View view, int position) {
        switch (view.getId()){
            case R.id.iv_remove:
                ListItem item = adapter.getItem(position);
                if (item != null && item instanceof SearchRecord){
                    // The record is deleted and its row is removed from the adapter directly,
                    // without a reload.
                    recordDao.delete((SearchRecord) item);
                    adapter.removeItem(position);
                }

                break;

            case R.id.iv_clear:
                // Clearing all history needs confirmation in a dialog first.
                showClearDialog();
                break;
        }
    }

    private void showClearDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_clear_history_title)
                .setMessage(R.string.dialog_clear_history_content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After every record is deleted, the reload leaves only the three fixed
                        // rows.
                        recordDao.deleteAll();
                        loadHistory();
                    }
                })
                .show();
    }
}
