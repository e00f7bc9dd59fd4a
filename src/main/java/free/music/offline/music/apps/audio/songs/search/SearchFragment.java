package free.music.offline.music.apps.audio.songs.search;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BindingFragment;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySearchYoutubeBinding;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchInputContract;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchInputPresenter;
import free.music.offline.music.apps.audio.songs.search.presenter.SearchListener;
import free.music.offline.music.apps.audio.songs.search.view.SearchHistoryFragment;

/**
 * The search tab: a search box over the saved keywords and hot words (SearchHistoryFragment)
 * before a search, and over the result tabs (search/view/SearchFragment) after it, all through one
 * SearchInputPresenter on the source setSearchType names (YouTube until then). A search saves its
 * keyword and loads the visible result tab online; editing the keyword after a search lists the
 * local matches of the new text; an empty box shows the history again.
 */
public class SearchFragment extends BindingFragment<ActivitySearchYoutubeBinding>
        implements SearchListener, TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    private static final String TAG_HISTORY = "search_history";
    private static final String TAG_RESULT = "search_result";

    /**
     * Searches YouTube until setSearchType names another source.
     */
    private SearchInputContract.InputPresenterApi presenter =
            new SearchInputPresenter(SearchActivityContract.SearchActivityPresenterApi.YOUTUBE, this);
    private SearchHistoryFragment historyFragment;
    /**
     * Fully qualified because it shares its simple name with this class.
     */
    private free.music.offline.music.apps.audio.songs.search.view.SearchFragment resultFragment;
    /**
     * A keyword that arrived before the history could save it (MainActivity hands the lock
     * screen's keyword over while this tab is still being made); onStart searches it.
     */
    private String pendingKeyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.searchEt.addTextChangedListener(this);
        binding.searchEt.setOnEditorActionListener(this);
        binding.searchItemBtn.setOnClickListener(this);
        binding.editClose.setOnClickListener(this);
        // The close button stays hidden until the box has text; afterTextChanged shows it.
        binding.editClose.setVisibility(View.GONE);

        // After recreation the child manager holds both pages again; they get the listener and
        // the presenter before their views are made.
        FragmentManager manager = getChildFragmentManager();
        historyFragment = (SearchHistoryFragment) manager.findFragmentByTag(TAG_HISTORY);
        resultFragment = (free.music.offline.music.apps.audio.songs.search.view.SearchFragment)
                manager.findFragmentByTag(TAG_RESULT);
        if (historyFragment == null) {
            historyFragment = new SearchHistoryFragment();
            // commitNow adds the history at once, before any onSearch checks whether it exists.
            manager.beginTransaction().add(R.id.youtube_fragment, historyFragment, TAG_HISTORY).commitNow();
        }
        historyFragment.setListener(this);
        if (resultFragment != null) {
            resultFragment.setPresenter(presenter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before searching: if the history view is still missing, onSearch stores the
        // keyword again for the next onStart.
        if (pendingKeyword != null) {
            String keyword = pendingKeyword;
            pendingKeyword = null;
            onSearch(keyword, false);
        }
    }

    /**
     * The source the result tabs search, by its name in SearchActivityPresenterApi ("YOUTUBE" or
     * "SOUND_CLOUD"). Result tabs made for the other source go; a keyword already searched is
     * searched again on the new one.
     */
    public void setSearchType(String typeName) {
        // valueOf throws for a null or unknown name.
        SearchActivityContract.SearchActivityPresenterApi type =
                SearchActivityContract.SearchActivityPresenterApi.valueOf(typeName);
        // The same source keeps the current results and presenter.
        if (type == presenter.getPresenter()) {
            return;
        }
        // Read before the old presenter is replaced, since the new one starts with no keyword.
        String keyword = presenter.getKeyword();
        presenter = new SearchInputPresenter(type, this);
        // Without a result tab there is nothing to redo; the new presenter takes the next search.
        if (resultFragment != null) {
            // The old result tab is bound to the old presenter, so it is removed; showResults
            // makes a new one.
            getChildFragmentManager().beginTransaction().remove(resultFragment).show(historyFragment).commitNow();
            resultFragment = null;
            // An empty keyword returns at once, leaving the history showing.
            onSearch(keyword, false);
        }
    }

    /**
     * Searches a keyword typed, tapped in the history or among the hot words, or handed over by
     * MainActivity. A blank keyword searches nothing.
     */
    @Override
    public void onSearch(String keyword, boolean autoSearch) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // There is no history view before onViewCreated, or after the view is destroyed.
        if (historyFragment == null || historyFragment.getView() == null) {
            pendingKeyword = keyword;
            return;
        }
        // Trimmed only after the blank check, so "  abc " is saved and searched as "abc".
        keyword = keyword.trim();
        presenter.setKeyword(keyword);
        // The presenter already holds this keyword, so the afterTextChanged this triggers finds no
        // change.
        binding.searchEt.setText(keyword);
        binding.searchEt.setSelection(keyword.length());
        historyFragment.saveKeyword(keyword);
        if (resultFragment == null) {
            showResults();
            // The pager makes its tabs at its first layout: there the YouTube song tab searches at
            // once, while the SoundCloud one waits for a load, which this runs after that layout.
            if (presenter.getPresenter() == SearchActivityContract.SearchActivityPresenterApi.SOUND_CLOUD) {
                binding.youtubeFragment.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.setLoading(false);
                    }
                });
            }
        } else {
            showResults();
            // false runs the online search of the visible tab; true, in afterTextChanged, lists
            // local matches only.
            presenter.setLoading(false);
        }
    }

    /**
     * true: a result tab found nothing for the word (its list stays empty), which this says.
     */
    @Override
    public void onSearchLoading(boolean loading) {
        // isAdded guards getString, which throws on a fragment that is not attached.
        if (loading && isAdded()) {
            Toast.makeText(getContext(), getString(R.string.search_nothing_found, presenter.getKeyword()), Toast.LENGTH_SHORT).show();
        }
    }

    private void showResults() {
        // The history is always hidden; the result tab is added on first use with the current
        // presenter, and shown after that.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().hide(historyFragment);
        if (resultFragment == null) {
            resultFragment = new free.music.offline.music.apps.audio.songs.search.view.SearchFragment();
            resultFragment.setPresenter(presenter);
            transaction.add(R.id.youtube_fragment, resultFragment, TAG_RESULT);
        } else {
            transaction.show(resultFragment);
        }
        transaction.commitNow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_item_btn:
                onSearch(binding.searchEt.getText().toString(), false);
                break;
            case R.id.edit_close:
                // The emptied text reaches afterTextChanged, which clears the results and shows
                // the history.
                binding.searchEt.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action searches, and it is always consumed.
        onSearch(v.getText().toString(), false);
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An emptied box clears the results and shows the history; a keyword edited after a search
     * lists the local songs or play lists matching it in the visible result tab.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // Uses the raw length, so a box with only spaces still shows the button while its trimmed
        // text counts as empty.
        binding.editClose.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        // Before the first search, typing only toggles the close button.
        if (resultFragment == null) {
            return;
        }
        if (text.isEmpty()) {
            presenter.clearKeyword();
            getChildFragmentManager().beginTransaction().hide(resultFragment).show(historyFragment).commitNow();
        } else if (!text.equals(presenter.getKeyword())) {
            presenter.setKeyword(text);
            showResults();
            presenter.setLoading(true);
        }
    }
}
