/*
 * Holds the typed keyword for the search input and relays loading state in two directions:
 * setLoading goes to the attached input view, and setSearchLoading goes to the SearchListener
 * given at construction. The view is attached later through attachView and is optional, so view
 * calls are skipped until then. The listener and the activity presenter are fixed in the
 * constructor.
 */
package free.music.offline.music.apps.audio.songs.search.presenter;

import free.music.offline.music.apps.audio.songs.search.SearchActivityContract;

public class SearchInputPresenter implements SearchInputContract.InputPresenterApi {
    private SearchInputContract.InputViewApi view;
    private SearchActivityContract.SearchActivityPresenterApi presenter;
    private String keyword;
    private SearchListener listener;

    public SearchInputPresenter(SearchActivityContract.SearchActivityPresenterApi presenter, SearchListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void attachView(SearchInputContract.InputViewApi view) {
        this.view = view;
    }

    @Override
    public SearchActivityContract.SearchActivityPresenterApi getPresenter() {
        return this.presenter;
    }

    @Override
    public void clearKeyword() {
        // The keyword is reset to null rather than to an empty string, so getKeyword returns null
        // until it is set again.
        this.keyword = null;
        if (null != this.view)
            this.view.clearInput();
    }

    @Override
    public void setSearchLoading(boolean flag) {
        // Unlike the view calls, this is not guarded, so the listener passed to the constructor
        // must be non-null.
        listener.onSearchLoading(flag);
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void setKeyword(String i) {
        keyword = i;
    }

    @Override
    public void setLoading(boolean show) {
        if (null != view)
            view.showLoading(show);
    }

}
