package free.music.offline.business.tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The events go to the served Umeng SDK, whose classes load on the JVM only as the pom's test
 * argLine allows (they hold no stack map frames): before and after init, no call throws.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void eventsReachUmengBeforeAndAfterInit() {
        Context context = RuntimeEnvironment.getApplication();
        EventTracker.trackKeyValue(context, "首页", "点击入口", "进入首页的次数");
        EventTracker.init(context, "umeng-key", "channel");
        Map<String, Object> values = new HashMap<>();
        values.put("day", "day1");
        EventTracker.trackMap(context, "下载", values);
        EventTracker.onResume(context);
        EventTracker.onPause(context);
    }
}
