/*
 * Feeds a FragmentPagerAdapter from a caller-supplied list of PagerTab entries. Each page is the
 * fragment held by the tab at that index.
 */
package free.music.offline.music.apps.audio.songs.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private List<PagerTab> fragments;

    public MainPagerAdapter(FragmentManager fm, List<PagerTab> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
