package free.music.offline.business.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Every lifecycle method is an empty default here, so subclasses override only what they need.
 * enabled starts out true.
 */
public abstract class AdEvents {
    public boolean enabled = true;

    protected String[] tags;
    protected String title;
    protected AdListener2 listener; // 广告事件监听器

    /**
     * All callbacks are empty, so a listener overrides only the events it cares about. onStart: the
     * ad has loaded; onStop: no ad could load; onPause: the user opened the ad; onResume: a
     * full-screen ad has closed and the app is back; onFinish: the ad is done with.
     */
    public static class AdListener2 {
        public void onStart() {
        }

        public void onStop() {
        }

        public void onPause() {
        }

        public void onResume() {
        }

        public void onFinish() {
        }

    }

    /**
     * 设置广告事件的监听器
     */
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    /**
     * 设置广告的类型标记
     */
    public void setTags(String[] tags) {
        // The array is stored by reference, so later changes to it by the caller show through.
        this.tags = tags;
    }

    /**
     * 设置广告标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void attach(Context context) {
    }

    public void load() {
    }

    public void bindView(ViewGroup viewGroup) {
    }

    public void bindViewAt(int index, ViewGroup viewGroup) {
    }

    public void release() {
    }

}
