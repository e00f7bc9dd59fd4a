/*
 * Feeds a ViewPager from a list of PagerTab entries and returns each tab's stored fragment and
 * title by position. As a FragmentStatePagerAdapter, it lets the FragmentManager destroy
 * off-screen pages while keeping their saved state.
 */
package free.music.offline.music.apps.audio.songs.musicstore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import free.music.offline.music.apps.audio.songs.mainpage.PagerTab;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<PagerTab> pages;

    public MainPagerAdapter(FragmentManager fm, List<PagerTab> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
