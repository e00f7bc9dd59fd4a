/*
 * Pairs the online music view with its presenter: the view shows either an error text or the
 * loaded category list and takes its presenter through ValueCallback, while the presenter adds
 * nothing to PlayListener.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.base;

import free.music.offline.music.apps.audio.songs.base.PlayListener;
import free.music.offline.music.apps.audio.songs.base.ValueCallback;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;

import java.util.List;

public interface OnlineMusicContract {

    interface OnlineMusicView extends ValueCallback<OnlineMusicPresenterContract> {

        /**
         * Takes a finished message text, not a resource id.
         */
        void showError(String msg);

        void showOnlineTypes(List<OnlineMusicBean.OnlineTypeData> mOnlineMusicBeans);
    }

    interface OnlineMusicPresenterContract extends PlayListener {

    }
}
