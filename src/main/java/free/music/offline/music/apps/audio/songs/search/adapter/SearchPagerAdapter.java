/*
 * Supplies ViewPager pages from a list of PagerTab entries, each giving the fragment and the title
 * for its position.
 */
package free.music.offline.music.apps.audio.songs.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import free.music.offline.music.apps.audio.songs.mainpage.PagerTab;

import java.util.List;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    private List<PagerTab> tabs;

    public SearchPagerAdapter(FragmentManager fm, List<PagerTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment is taken straight from the tab list.
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is not asked for any position.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a null list the title falls back to an empty string.
        return tabs == null ? "" : tabs.get(position).title;
    }
}
