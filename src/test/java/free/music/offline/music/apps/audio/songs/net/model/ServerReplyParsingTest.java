package free.music.offline.music.apps.audio.songs.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Arrays;

/** Server replies parse into the net models under their @SerializedName names, as Retrofit's Gson converter does. */
public class ServerReplyParsingTest {
    private final Gson gson = new Gson();

    @Test
    public void updateConfigParsesUnderTheServerNames() {
        BaseResponse<AppConfig> reply = gson.fromJson("{\"code\":0,\"data\":{\"youtube_data_api\":[\"k1\",\"k2\"],"
                        + "\"path\":\"p\",\"force_version\":43,\"latest_version\":44}}",
                new TypeToken<BaseResponse<AppConfig>>() { }.getType());
        assertEquals(0, reply.getCode());
        AppConfig config = reply.getData();
        assertEquals(Arrays.asList("k1", "k2"), config.getYoutubeDataApis());
        assertEquals("p", config.getPath());
        assertEquals(43, config.getForceVersion());
        assertEquals(44, config.getLatestVersion());
    }

    @Test
    public void missingFieldsReadAsNullAndZero() {
        AppConfig config = gson.fromJson("{}", AppConfig.class);
        assertNull(config.getYoutubeDataApis());
        assertEquals(0, config.getForceVersion());
        assertNull(gson.fromJson("{}", HotWordsResponse.class).getHotwords());
    }

    @Test
    public void hotWordsParseTitleAndCover() {
        HotWordsResponse reply = gson.fromJson("{\"hotwords\":[{\"id\":1,\"keyword\":\"k\",\"title\":\"Pop\","
                + "\"cover_image_url\":\"http://img/1.png\"}]}", HotWordsResponse.class);
        assertEquals("Pop", reply.getHotwords().get(0).getTitle());
        assertEquals("http://img/1.png", reply.getHotwords().get(0).getCoverImageUrl());
    }
}
