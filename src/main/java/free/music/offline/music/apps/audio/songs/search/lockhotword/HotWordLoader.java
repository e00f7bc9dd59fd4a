/*
 * Fetches hot search words from the main API on an IO thread and reports the outcome on the main
 * thread to one registered listener through a numeric result code. The codes are 200 with a
 * non-empty response, 403 when the response holds no words, and 404 when the request fails. The
 * listener must be set before load is called, and clearListener drops it so later results go
 * nowhere. The static pickRandomItems works separately on a word list that has already been
 * loaded.
 */
package free.music.offline.music.apps.audio.songs.search.lockhotword;

import android.content.Context;
import android.util.SparseArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.net.model.HotWordsResponse;

import java.util.ArrayList;
import java.util.Random;

public class HotWordLoader {

    private static final String TAG = HotWordLoader.class.getCanonicalName();
    /**
     * Receiver of load results; while it is null, notifyListener only logs.
     */
    private OnHotWordsLoadedListener listener;

    public interface OnHotWordsLoadedListener {
        void onHotWordsLoaded(int code, HotWordsResponse result);
    }

    public void setListener(OnHotWordsLoadedListener listener) {
        this.listener = listener;
    }

    public void load(Context context) {
        requestHotWords(context);
    }


    private void requestHotWords(Context context) {
        ApiProvider
                .createMainApi(context.getApplicationContext())
                .getHotContents(42)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<BaseResponse<HotWordsResponse>>() {
                    @Override
                    public void onNext(BaseResponse<HotWordsResponse> hotWordsResponseBaseResponse) {
                        super.onNext(hotWordsResponseBaseResponse);
                        Logger.info("CurtainView", "hotwordRespond: " + hotWordsResponseBaseResponse);
                        // A null response, or one whose code is not 200, notifies nobody, so the
                        // listener hears nothing in that case.
                        if (hotWordsResponseBaseResponse != null) {
                            if (hotWordsResponseBaseResponse.getCode() == 200) {
                                HotWordsResponse hotWords = hotWordsResponseBaseResponse.getData();
                                if (hotWords != null && hotWords.getHotwords() != null && hotWords.getHotwords().size() > 0) {
                                    notifyListener(200, hotWords);
                                } else {
                                    notifyListener(403, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notifyListener(404, null);
                    }
                });

    }

    /**
     * Logs the current listener whether or not it was called.
     */
    private void notifyListener(int resultCode, HotWordsResponse hotWordsResponse) {
        if (listener != null) {
            listener.onHotWordsLoaded(resultCode, hotWordsResponse);
        }
        Logger.info("CurtainView", "mLoadHotWordListener: " + listener);
    }

    public void clearListener() {
        this.setListener(null);
    }


    /**
     * Picks up to ten distinct hot words in random order; returns null for a null list.
     */
    public static SparseArray<HotWordsResponse.HotWord> pickRandomItems(ArrayList<HotWordsResponse.HotWord> hotWords) {

        SparseArray<HotWordsResponse.HotWord> randomHotWords = null;

        if (hotWords != null) {
            randomHotWords = new SparseArray<>();
            // isCopied marks the indexes already taken, and the loop keeps drawing random indexes
            // until it hits an unmarked one. At most hotWords.size() items are drawn, so a free
            // index always remains and the retry ends. For a list of 3, the result has keys 0, 1
            // and 2 holding the three words in shuffled order.
            boolean[] isCopied = new boolean[hotWords.size()];
            for (int i = 0; i < 10 && i < hotWords.size(); i++) {
                int index;
                Random random = new Random();
                index = random.nextInt(hotWords.size());
                while (isCopied[index]) {
                    index = random.nextInt(hotWords.size());
                }
                isCopied[index] = true;
                randomHotWords.append(i, hotWords.get(index));
            }
        }
        return randomHotWords;
    }
}
