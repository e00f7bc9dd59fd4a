/*
 * Plain holder that pairs a tab title with the fragment MainPagerAdapter shows for that page.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.support.v4.app.Fragment;

public class PagerTab {
    public String title;
    public Fragment fragment;

    public PagerTab(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
