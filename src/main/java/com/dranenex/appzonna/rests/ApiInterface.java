/*
 * Declares the Retrofit HTTP endpoints the app uses. Retrofit builds an implementation of this
 * interface, and each method returns a Call that the caller executes or enqueues to get the parsed
 * body. The endpoints fall into two groups. The endpoints under api/ and json/ carry the cache and
 * agent headers. The catalog endpoints (movies, tvseries, search, video) carry the XMLHttpRequest
 * and JSON Accept headers instead. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the implementation, and every POST sends its arguments as a form-encoded
 * body.
 */
package com.dranenex.appzonna.rests;

import com.dranenex.appzonna.callbacks.CallbackCategories;
import com.dranenex.appzonna.callbacks.CallbackComments;
import com.dranenex.appzonna.callbacks.CallbackMessage;
import com.dranenex.appzonna.callbacks.CallbackNewsDetail;
import com.dranenex.appzonna.callbacks.CallbackOthersApps;
import com.dranenex.appzonna.callbacks.CallbackRecent;
import com.dranenex.appzonna.callbacks.CallbackTrailers;
import com.dranenex.appzonna.models.PushNotif;
import com.dranenex.appzonna.models.SeasonsInfo;
import com.dranenex.appzonna.models.SerialInfo;
import com.dranenex.appzonna.models.Settings;
import com.dranenex.appzonna.models.Value;
import com.dranenex.appzonna.models.VideoList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * In a request, max-age=0 asks any cache on the way to revalidate with the server rather than
     * return a stored copy.
     */
    static final String CACHE = "Cache-Control: max-age=0";
    static final String AGENT = "Data-Agent: Android News App";
    /**
     * A1 and A2 are always sent together, on the catalog endpoints only, and ask for a JSON or
     * script response as an XMLHttpRequest would.
     */
    static final String A1 = "X-Requested-With: XMLHttpRequest";
    static final String A2 = "Accept: application/json, text/javascript";

    /**
     * The URL is absolute, so Retrofit uses it as is and ignores the base URL. This overload takes
     * no arguments, unlike the paged getVideoPost below.
     */
    @Headers({CACHE, AGENT})
    @GET("http://media.example/json/top1000films.json")
    Call<CallbackTrailers> getVideoPost();

    /**
     * News APIs callbacks below
     **/

    @Headers({CACHE, AGENT})
    @GET("/json/apps_zona_new.json")
    Call<CallbackOthersApps> getOtherApps();


    @Headers({CACHE, AGENT})
    @GET("api/get_category_index/?api_key=YOUR_API_KEY")
    Call<CallbackCategories> getAllCategories();

    @Headers({CACHE, AGENT})
    @GET("api/get_recent_posts/?api_key=YOUR_API_KEY")
    Call<CallbackRecent> getRecentPost(@Query("page") int page_number, @Query("count") int count);

    @Headers({CACHE, AGENT})
    @GET("api/get_video_posts/?api_key=YOUR_API_KEY")
    Call<CallbackRecent> getVideoPost(@Query("page") int page_number, @Query("count") int count);

    /**
     * Only the search text and a count are sent, with no page parameter, so callers get a single
     * batch of results.
     */
    @Headers({CACHE, AGENT})
    @GET("api/get_search_results/?api_key=YOUR_API_KEY")
    Call<CallbackRecent> getSearchPosts(@Query("search") String search, @Query("count") int count);

    @Headers({CACHE, AGENT})
    @GET("api/get_news_detail/?id=")
    Call<PushNotif> getNotificationDetail(@Query("id") long id);

    @Headers({CACHE, AGENT})
    @GET("api/get_post_detail")
    Call<CallbackNewsDetail> getPostDetail(@Query("id") long postId);

    @FormUrlEncoded
    @POST("api/post_comment")
    Call<Value> sendComment(@Field("nid") int nid, @Field("user_id") String user_id, @Field("content") String content
            , @Field("date_time") String date, @Field("name_rus") String name_rus);

    @Headers({CACHE, AGENT})
    @GET("api/get_comments")
    Call<CallbackComments> getComments(@Query("id") int nid);

    /**
     * The comment is identified by comment_id, a String here, whereas sendComment and getComments
     * take an int nid for the post.
     */
    @FormUrlEncoded
    @POST("api/update_comment")
    Call<Value> updateComment(@Field("comment_id") String comment_id, @Field("date_time") String date
            , @Field("content") String content, @Field("name_rus") String name_rus);

    @FormUrlEncoded
    @POST("api/delete_comment")
    Call<Value> deleteComment(@Field("comment_id") String id);


    @FormUrlEncoded
    @POST("api/delete_message")
    Call<Value> deleteMessage(@Field("message_id") String id);

    @Headers({CACHE, AGENT})
    @GET("api/get_privacy_policy")
    Call<Settings> getPrivacyPolicy();

    @FormUrlEncoded
    @POST("api/post_message")
    Call<Value> sendMessage(@Field("user_id") String user_id, @Field("message") String message, @Field("date_time") String date);

    @Headers({CACHE, AGENT})
    @GET("api/get_messages")
    Call<CallbackMessage> getMessages(@Query("user_id") String user_id);

    @FormUrlEncoded
    @POST("api/update_message")
    Call<Value> updateMessage(@Field("message_id") String message_id, @Field("date_time") String date, @Field("message") String message);


    @Headers({A1, A2})
    @GET("movies/filter/{genre}")
    Call<VideoList> getCategoryListFilms(
            @Path(value = "genre") String cat_id,
            @Query("page") int PAGE_ID);

    @Headers({A1, A2})
    @GET("tvseries/filter/{genre}")
    Call<VideoList> getCategoryListSerial(
            @Path(value = "genre") String cat_id,
            @Query("page") int PAGE_ID);

    @Headers({A1, A2})
    @GET("video/{mobilinkid}")
    Call<SerialInfo> getLinkMp4(
            @Path(value = "mobilinkid") String mobilinkid);

    @Headers({A1, A2})
    @GET("tvseries")
    Call<VideoList> getLoadSerial(@Query("page") int PAGE_ID);

    /**
     * This overload and the six-argument one below share a name, and the number of arguments
     * chooses the endpoint: search/{searchword} here, tvseries/filter there.
     */
    @Headers({A1, A2})
    @GET("search/{searchword}")
    Call<VideoList> getLoadSearchSerials(
            @Path(value = "searchword") String searchword,
            @Query("page") int PAGE_ID);

    @Headers({A1, A2})
    @GET("tvseries/filter/{genre}/{year}/{geo}/{rating}/{sort}")
    Call<VideoList> getLoadSearchSerials(
            @Path(value = "genre") String genre,
            @Path(value = "year") String year,
            @Path(value = "geo") String geo,
            @Path(value = "rating") String rating,
            @Path(value = "sort") String sort,
            @Query("page") int PAGE_ID);

    @Headers({A1, A2})
    @GET("tvseries/{nameid}")
    Call<SerialInfo> getLoadSerialInfo(@Path("nameid") String nameid);

    /**
     * The int season number is converted to text in the path. For example, ("x", 2) requests
     * tvseries/x/season/2.
     */
    @Headers({A1, A2})
    @GET("tvseries/{nameid}/season/{seasonnumber}")
    Call<SeasonsInfo> getLoadSeasonInfo(@Path("nameid") String nameid, @Path("seasonnumber") int seasonnumber);

    @Headers({A1, A2})
    @GET("movies")
    Call<VideoList> getLoadFilms(@Query("page") int PAGE_ID);

    /**
     * Same path shape and parameters as the series filter above, but under movies.
     */
    @Headers({A1, A2})
    @GET("movies/filter/{genre}/{year}/{geo}/{rating}/{sort}")
    Call<VideoList> getLoadSearchFilms(
            @Path("genre") String genre,
            @Path("year") String year,
            @Path("geo") String geo,
            @Path("rating") String rating,
            @Path("sort") String sort,
            @Query("page") int PAGE_ID);

    /**
     * Film details are parsed into SerialInfo, the same model that getLoadSerialInfo and
     * getLoadMp4 return.
     */
    @Headers({A1, A2})
    @GET("movies/{nameid}")
    Call<SerialInfo> getLoadFilmInfo(@Path("nameid") String nameid);

}
