/*
 * Declares the cloud sync endpoints that Retrofit turns into HTTP calls against the base URL set
 * in ApiClient. These cover song lists per category, the categories and their batch form, online
 * songs, custom class ids, file upload, and login and logout. Each method returns a cold
 * Observable, so no request is sent until it is subscribed. Every call carries whatever cookie the
 * shared client has stored.
 */
package free.music.offline.music.apps.audio.songs.net;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

import free.music.offline.music.apps.audio.songs.data.CloudMusic;
import free.music.offline.music.apps.audio.songs.data.CloudOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.CloudPlayList;
import free.music.offline.music.apps.audio.songs.data.CloudPlayListRef;
import free.music.offline.music.apps.audio.songs.data.CloudPlayListRequest;
import free.music.offline.music.apps.audio.songs.data.StreamInfo;
import free.music.offline.music.apps.audio.songs.data.UserInfo;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface CloudService {

    /**
     * 获取某个分类的音乐数据
     *
     * @param mcId 分类索引Id
     */
    @GET("sm/cloud_play")
    Observable<BaseResponse<List<CloudMusic>>> getCloudPlay(@Query("mc_id") long mcId);

    /**
     * 更新某个分类下的音乐数据
     *
     * @param data 要更新的json数据
     */
    @PUT("sm/cloud_play")
    Observable<BaseResponse<Object>> updateCloudPlay(@Query("data") String data);


    /**
     * 新建某个分类下的数据
     *
     * @param data 要新建的json数据
     */
    @FormUrlEncoded
    @POST("sm/cloud_play")
    Observable<BaseResponse<Map<String, Integer>>> createCloudPlay(@Field("data") String data);

    /**
     * 删除某些指定id的歌曲
     *
     * @param mcId  分类id
     * @param mpIds 歌曲ids
     */
    @DELETE("sm/cloud_play")
    Observable<BaseResponse<Object>> deleteCloudPlay(@Query("mc_id") long mcId, @Query("mp_ids") String mpIds);

    /**
     * 上传文件
     *
     * @param file mutlipart文件
     */
    @Multipart
    @POST("sm/file_upload")
    Observable<StreamInfo> uploadFile(@Part MultipartBody.Part file);

    /**
     * 新建多个playlist
     */
    @POST("sm/cloud_category_batch")
    Observable<BaseResponse<Map<String, Integer>>> createCloudCategoryBatch(@Body List<CloudPlayListRequest> body);


    /*
    * 删除某个indexid下的所有数据
    * */
    @DELETE("sm/cloud_category_batch")
    Observable<BaseResponse<Object>> deleteCloudCategoryBatch(@Query("mc_ids") String mc_ids);

    /**
     * 获取某个用户的所有自定义的排行榜
     */
    @GET("sm/cloud_category")
    Observable<BaseResponse<List<CloudPlayList>>> getCloudCategories();

    /**
     * 批量更新cloud_playlist
     */
    @PUT("sm/cloud_category_batch")
    Observable<BaseResponse<Object>> updateCloudCategoryBatch(@Body HashMap<String, Long> subCatIds);

    /*获取session*/
    @POST("user/auth")
    Observable<BaseResponse<UserInfo>> authUser(@Query("openid") String openid, @Query("token") String token, @Query("platform") int platform);

    /**
     * A plain GET whose reply passes through the receiving cookie interceptor like any other. That
     * interceptor blanks the stored cookie if LoginManager already reports logged out.
     */
    @GET("user/logout")
    Observable<BaseResponse<Object>> logout();


    /**
     * 新建cloud_playlist
     */
    @FormUrlEncoded
    @POST("sm/cloud_category")
    Observable<BaseResponse<CloudPlayListRef>> createCloudCategory(@Field("sort") long index, @Field("cat_type") int catType, @Field("cover") String cover, @Field("name") String name);

    /**
     * 更新cloud_playlist cover和name
     */
    @FormUrlEncoded
    @PUT("sm/cloud_category")
    Observable<BaseResponse<Object>> updateCloudCategory(@Field("sort") long index, @Field("mc_id") long mcId, @Field("cover") String cover, @Field("name") String name);


    /**
     * 获取在线音乐
     */
    @GET("sm/online_music")
    Observable<BaseResponse<List<CloudOnlinePlayList>>> getOnlineMusic();

    /**
     * 删除在线音乐
     */
    @HTTP(method = "DELETE", path = "sm/online_music", hasBody = true)
    Observable<BaseResponse<Object>> deleteOnlineMusic(@Body Long[] songIds);

    /**
     * 更新某个分类下的在线音乐数据
     */
    @PUT("sm/online_music")
    Observable<BaseResponse<Object>> updateOnlineMusic(@Body Map<String, Long> songIds);

    /**
     * 新建在线音乐到某个playlist下
     */
    @POST("sm/online_music")
    Observable<BaseResponse<Map<String, Long>>> createOnlineMusic(@Body List<CloudOnlinePlayList> body);

    /**
     * Returns the user's saved custom class ids as a list of longs.
     */
    @GET("sm/class_custom")
    Observable<BaseResponse<List<Long>>> getClassCustom();


    /**
     * Sends the class ids as a JSON array body, and the reply's data is left untyped as Object.
     */
    @POST("sm/class_custom")
    Observable<BaseResponse<Object>> createClassCustom(@Body List<Long> classIds);


}
