/*
 * Declares Retrofit endpoints under blogApi/. Each returns an ApiCall of the server's
 * ResponseResult wrapper, which callers enqueue.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogRecommendResult;
import net.torrilor.csdnplus.bean.ResponseResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The comment and article service that ApiClient.blogApi() returns.
 */
public interface CommentApi {
    /**
     * The map is sent as the request body, so the caller decides its keys. cancelArticleTop takes
     * its body the same way.
     */
    @POST("blogApi/setArticleTop")
    ApiCall<ResponseResult<Object>> setArticleTop(@Body Map<String, Object> map);

    @POST("blogApi/cancelArticleTop")
    ApiCall<ResponseResult<Object>> cancelArticleTop(@Body Map<String, Object> map);

    /**
     * skinName is sent with articleId as a second query parameter.
     */
    @GET("blogApi/getBlogDetail")
    ApiCall<ResponseResult<BlogDetail>> getBlogDetail(@Query("articleId") String articleId, @Query("skinName") String skinName);

    /**
     * The query comes from a map, so the caller chooses the keys; CommentListLoader sends
     * articleId, page and size.
     */
    @GET("blogApi/getComments")
    ApiCall<ResponseResult<BlogCommentResult>> getComments(@QueryMap Map<String, String> map);

    @GET("blogApi/getRecommend")
    ApiCall<ResponseResult<BlogRecommendResult>> getRecommend(@Query("articleId") String articleId);

    /**
     * Although this is a POST, p0 and recycle travel as query parameters and no body is sent.
     */
    @POST("blogApi/deleteArticleById")
    ApiCall<ResponseResult<Object>> deleteArticleById(@Query("p0") String p0, @Query("recycle") boolean recycle);

    @GET("blogApi/getInputHints")
    ApiCall<ResponseResult<List<String>>> getInputHints(@Query("articleId") String articleId);
}
