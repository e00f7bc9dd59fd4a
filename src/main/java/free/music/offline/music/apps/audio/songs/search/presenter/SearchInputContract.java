/*
 * Pairs the search input box with its presenter: the view can clear its text and show or hide
 * loading, while the presenter keeps the current keyword, forwards search-loading state and links
 * to the activity-level presenter.
 */
package free.music.offline.music.apps.audio.songs.search.presenter;

import free.music.offline.music.apps.audio.songs.base.PlayListener;
import free.music.offline.music.apps.audio.songs.base.ValueCallback;
import free.music.offline.music.apps.audio.songs.search.SearchActivityContract;

public interface SearchInputContract {
    interface InputViewApi extends ValueCallback<InputPresenterApi> {
        void clearInput();
        void showLoading(boolean flag);
    }

    interface InputPresenterApi extends PlayListener {
        void setKeyword(String string);
        String getKeyword();
        /**
         * In SearchInputPresenter this goes to the search listener, whereas setLoading drives the
         * input view's own indicator.
         */
        void setSearchLoading(boolean flag);
        SearchActivityContract.SearchActivityPresenterApi getPresenter();
        void setLoading(boolean flag);
        void attachView(InputViewApi view);
        void clearKeyword();
    }
}
