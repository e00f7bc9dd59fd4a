package free.music.offline.music.apps.audio.songs.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.net.model.DataResponse;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo;

/**
 * The customized-music classes (sm/customClass, as CustomizedMusicFragment asks for them) and the
 * music of the chosen classes (sm/customMusic, as VideoMusicRepository asks), against the app
 * server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMusicTest {

    @Before
    public void setUp() throws IOException {
        // The servers start only on the first call in the JVM; later calls reuse them.
        TestServers.start();
    }

    @Test
    public void classesOfTheLanguageThenTheMusicOfTheChosenOnes() {
        PlayerApi api = ApiProvider.getSmCachedApi(RuntimeEnvironment.getApplication());
        // The five classes and their order are the replacement server's fixed answer for "ES".
        DataResponse<ArrayList<CustomClassInfo>> classes = api.getCustomClasses("ES", 42).toBlocking().single();

        assertEquals(5, classes.getData().size());
        assertEquals("Amor", classes.getData().get(2).getTitle());

        // Picked out of class order (third, then first) so the reply can be checked against the
        // asked order rather than the class order.
        List<Long> chosen = Arrays.asList(classes.getData().get(2).getClassId(), classes.getData().get(0).getClassId());
        // The ids go as one JSON array string; with the ids asserted below that is "[3,1]".
        DataResponse<ArrayList<CustomizedMusicList>> music = api.getCustomMusic(new Gson().toJson(chosen), 42).toBlocking().single();

        // One list per chosen class, in the asked order, each with its video ids.
        assertEquals(2, music.getData().size());
        assertEquals(3L, music.getData().get(0).getClassId());
        assertEquals("hLQl3WQQoQ0", music.getData().get(0).getCustomVideoData().get(0).getMusicId());
        assertEquals(1L, music.getData().get(1).getClassId());
        assertEquals(3, music.getData().get(1).getCustomVideoData().size());
    }
}
