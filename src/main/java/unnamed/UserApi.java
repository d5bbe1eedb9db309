/*
 * Each static helper builds its request from the single UserApi that Holder.api() creates on first
 * use. Most of them hand the request to send(), which enqueues it and passes the ResponseResult's
 * data to a one-method callback. Holder's OkHttp client adds ApiClient's headers to every request,
 * worked out from that request's own url. getCourseTypes goes through ApiClient.getService()
 * instead of Holder. The profile edits use their own enqueue so that they can also report the
 * result code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.torrilor.csdnplus.bean.AppCheckFavorite;
import net.torrilor.csdnplus.bean.CourseType;
import net.torrilor.csdnplus.bean.Digg;
import com.torrilor.bbscomponent.bean.RecommendExperts;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.ResponseResult;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's own account requests (profile edits, relation, favorite and praise look-ups) as a
 * Retrofit service on ApiConfig's host, with static helpers that send them and hand the answer's
 * data to a callback. A failed request gives the callback null (or false).
 */
public interface UserApi {

    @GET("userApi/getRelation")
    ApiCall<ResponseResult<Relation>> getRelation(@Query("username") String username);

    @GET("userApi/checkFavorite")
    ApiCall<ResponseResult<AppCheckFavorite>> checkFavorite(@Query("url") String url);

    @POST("userApi/praise")
    ApiCall<ResponseResult<Digg>> praise(@Body Map<String, Object> body);

    @POST("userApi/updateProfile")
    ApiCall<ResponseResult<String>> updateProfile(@Body Map<String, Object> body);

    @GET("userApi/getRecommendExperts")
    ApiCall<ResponseResult<List<RecommendExperts>>> getRecommendExperts();

    interface ResponseCallback<T> {
        void onResponse(T data);
    }

    interface RelationCallback {
        void onRelation(int status, Relation relation);
    }

    interface FavoriteCallback {
        void onFavorite(AppCheckFavorite favorite);
    }

    interface PraiseCallback {
        void onPraise(Digg digg);
    }

    /** Whether a profile edit went through, and the value the server kept. */
    interface UpdateCallback {
        void onResult(boolean success, String value);
    }

    interface ExpertsCallback {
        void onExpertsLoaded(List<RecommendExperts> experts);
    }

    final class Holder {
        public static UserApi api;

        /**
         * Synchronized, so threads racing on the first call build only one client and one service;
         * later calls return the cached instance.
         */
        public static synchronized UserApi api() {
            if (api == null) {
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // The header set is rebuilt for each request from its full url, and header()
                    // replaces any header of the same name already on the request.
                    for (Map.Entry<String, String> header : ApiClient.buildHeaders(chain.request().url().toString(), null).entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(builder.build());
                }).build();
                // Retrofit needs a base url ending in "/", so that relative paths such as
                // userApi/getRelation resolve under BASE_HOST.
                api = new Retrofit.Builder().baseUrl(ApiConfig.BASE_HOST + "/").client(client)
                        .addCallAdapterFactory(new ApiClient.CallAdapterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(UserApi.class);
            }
            return api;
        }
    }

    /** Sends the call and hands the answer's data, or null on failure, to the callback. */
    static <T> void send(ApiCall<ResponseResult<T>> call, ResponseCallback<T> callback) {
        call.enqueue(new ApiCallback<ResponseResult<T>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<T>> c, ApiResponse<ResponseResult<T>> response) {
                // A missing body reads as null. A present body is unwrapped without checking its
                // result code, so the callback can also get null data from an answered request.
                callback.onResponse(response.body() == null ? null : response.body().getData());
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<T>> c, Throwable t) {
                callback.onResponse(null);
            }
        });
    }

    static void getRelation(Activity activity, RelationCallback callback, String username) {
        // With no relation the callback gets status -1 and a null relation, which is how a failed
        // look-up reaches the caller.
        send(Holder.api().getRelation(username), relation -> callback.onRelation(relation == null ? -1 : relation.getStatus(), relation));
    }

    static void checkFavorite(FavoriteCallback callback, String url) {
        send(Holder.api().checkFavorite(url), callback::onFavorite);
    }

    static void praise(PraiseCallback callback, String articleId) {
        Map<String, Object> body = new HashMap<>();
        // The article goes in the single field articleId, e.g. {"articleId": "123"} once Gson
        // writes the map.
        body.put("articleId", articleId);
        send(Holder.api().praise(body), callback::onPraise);
    }

    static void getCourseTypes(Activity activity, ResponseCallback<List<CourseType>> callback) {
        // Goes through ApiClient's shared service rather than Holder, so this request does not
        // pass through the header interceptor built above.
        send(ApiClient.getService().getCourseTypes(), callback);
    }

    static void updateNickname(Context context, UpdateCallback callback, String nickname) {
        updateProfile("nickname", nickname, callback);
    }

    static void updateSignature(Context context, UpdateCallback callback, String signature) {
        updateProfile("selfDesc", signature, callback);
    }

    static void updateGender(Context context, UpdateCallback callback, int gender) {
        // The gender goes into the body as a number, not a string, e.g. {"gender": 1}.
        updateProfile("gender", gender, callback);
    }

    static void updateProfile(String field, Object value, UpdateCallback callback) {
        Map<String, Object> body = new HashMap<>();
        // Each edit sends a body of one field; updateNickname with "Bo" sends {"nickname": "Bo"}.
        body.put(field, value);
        Holder.api().updateProfile(body).enqueue(new ApiCallback<ResponseResult<String>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                ResponseResult<String> result = response.body();
                // Success needs a body with code 200. The data is passed even when the code
                // differs, so a body with code 400 and data "x" gives (false, "x").
                callback.onResult(result != null && result.getCode() == 200, result == null ? null : result.getData());
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                // A failed request, like a missing body, reports false with no value.
                callback.onResult(false, null);
            }
        });
    }

    static void getRecommendExperts(ExpertsCallback callback) {
        send(Holder.api().getRecommendExperts(), callback::onExpertsLoaded);
    }
}
