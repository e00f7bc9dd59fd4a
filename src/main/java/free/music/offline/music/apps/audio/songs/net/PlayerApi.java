/*
 * Declares GET endpoints for app settings and online content, such as update and download checks,
 * search words, surveys, playlists, themes and custom music classes. All but two send the app
 * version as a query parameter, and getControl names it app_version_code. The response wrappers
 * vary, so each caller must unwrap its own type.
 */
package free.music.offline.music.apps.audio.songs.net;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.net.model.AppConfig;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.net.model.DataListResponse;
import free.music.offline.music.apps.audio.songs.net.model.DataResponse;
import free.music.offline.music.apps.audio.songs.net.model.DownloadResponse;
import free.music.offline.music.apps.audio.songs.net.model.HotWordConfig;
import free.music.offline.music.apps.audio.songs.net.model.HotWordsResponse;
import free.music.offline.music.apps.audio.songs.net.model.IpModel;
import free.music.offline.music.apps.audio.songs.net.model.QuickSurveyConfig;
import free.music.offline.music.apps.audio.songs.net.model.RateConfig;
import free.music.offline.music.apps.audio.songs.net.model.StatusResponse;
import free.music.offline.music.apps.audio.songs.net.model.VersionConfig;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo;

import java.util.ArrayList;

public interface PlayerApi {
    @GET("update")
    Observable<BaseResponse<AppConfig>> checkUpdate(@Query("version") int version);

    @GET("download")
    Observable<BaseResponse<Boolean>> checkDownload(@Query("version") int version, @Query("organic") int organic);

    /**
     * This request max-age accepts a cached copy up to 86400 seconds, one day, old. getPlaylist
     * uses the same value, getHotContents uses 1800 seconds (30 minutes), and the custom music and
     * class calls use 1000 seconds, about 17 minutes.
     */
    @GET("hot_words")
    @Headers("Cache-Control: max-age=86400")
    Observable<BaseResponse<String>> getHotWords(@Query("version") int version);

    @GET("search")
    Observable<BaseResponse<HotWordConfig>> getSearch(@Query("version") int appVersionCode);

    @GET("quicksurvey")
    Observable<BaseResponse<QuickSurveyConfig>> getQuickSurvey(@Query("version") int appVersionCode);

    @Headers({
            "Cache-Control: max-age=1800"
    })
    @GET("contents/hotwords")
    Observable<BaseResponse<HotWordsResponse>> getHotContents(@Query("version") int appVersionCode);

    /**
     * classes goes out as one string, and the list arrives inside DataResponse rather than
     * BaseResponse.
     */
    @GET("customMusic")
    @Headers({
            "Cache-Control: max-age=1000"
    })
    Observable<DataResponse<ArrayList<CustomizedMusicList>>> getCustomMusic(@Query("classes") String classes, @Query("version") int version);

    /**
     * Returns OnlineMusicBean with no wrapper, and l carries the language.
     */
    @Headers({
            "Cache-Control: max-age=86400"
    })
    @GET("plist")
    Observable<OnlineMusicBean> getPlaylist(@Query("version") int version, @Query("l") String lan, @Query("sub_id") int subId);

    /**
     * DataListResponse is not generic, so the theme data's type is fixed by that class.
     */
    @GET("theme")
    Observable<DataListResponse> getTheme(@Query("version") int version);

    /**
     * DownloadResponse takes RateConfig for both of its type parameters.
     */
    @GET("control")
    Observable<DownloadResponse<RateConfig, RateConfig>> getControl(@Query("app_version_code") int appVersionCode);

    /**
     * Same language parameter name l as getPlaylist, with the classes list wrapped in
     * DataResponse.
     */
    @GET("customClass")
    @Headers({
            "Cache-Control: max-age=1000"
    })
    Observable<DataResponse<ArrayList<CustomClassInfo>>> getCustomClasses(@Query("l") String language, @Query("version") int version);

    /**
     * One of the two calls with no version parameter, and its answer is a bare StatusResponse.
     */
    @GET("isInIplib")
    Observable<StatusResponse> checkInIplib();

    /**
     * Returns IpModel with no wrapper.
     */
    @GET("codeInfo")
    Observable<IpModel> getCodeInfo(@Query("version") int version);

    /**
     * The other call with no parameters, and its config comes inside BaseResponse.
     */
    @GET("sheild")
    Observable<BaseResponse<VersionConfig>> getShield();
}
