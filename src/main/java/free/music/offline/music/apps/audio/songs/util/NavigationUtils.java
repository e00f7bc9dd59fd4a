package free.music.offline.music.apps.audio.songs.util;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

public class NavigationUtils {

    /**
     * With four tabs the bar would shift and hide the labels of the unselected ones: every tab
     * keeps its label and place here.
     */
    public static void initBottomNav(BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // Keeps the selected tab from sliding the others aside, as a shifting bar would.
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}
