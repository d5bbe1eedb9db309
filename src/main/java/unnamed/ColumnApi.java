/*
 * Retrofit endpoint declarations for column operations: showing, deleting, recycling and paging
 * columns, and deleting, pinning, unpinning and setting preview reading on column articles. Reads
 * send their arguments as query parameters, and writes send a ColumnBaseRequest or
 * AritcleBaseRequest as the JSON body.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.column.model.ColumnDetailResponse;
import net.torrilor.csdnplus.module.creationList.model.AritcleBaseRequest;
import net.torrilor.csdnplus.module.creationList.model.ColumnBaseRequest;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call returns a Retrofit Call of ResponseResult (getAllArticles an ApiCall, as its caller passes an
 * ApiCallback); calls with no typed payload use Object.
 */
public interface ColumnApi {
    /**
     * Retrofit requires a base URL that ends in '/', and the relative paths below resolve against
     * it.
     */
    String BASE_URL = ApiConfig.API_HOST + "/";

    //显示专栏
    @GET("v1/app/column/show")
    Call<ResponseResult<Object>> getColumn(@Query("column_id") String columnId);

    //专栏深层删除
    @POST("v1/app/column/deep-del")
    Call<ResponseResult<Object>> deleteColumnDeep(@Body ColumnBaseRequest request);

    //专栏删除
    @POST("v1/app/column/del")
    Call<ResponseResult<Object>> deleteColumn(@Body ColumnBaseRequest request);

    //专栏文章删除
    @POST("v1/app/column/article-del")
    Call<ResponseResult<Object>> deleteArticle(@Body AritcleBaseRequest request);

    //专栏文章置顶
    @POST("v1/app/column/article-top")
    Call<ResponseResult<Object>> setArticleTop(@Body AritcleBaseRequest request);

    //专栏回收站
    @POST("v1/app/column/recycle")
    Call<ResponseResult<Object>> recycleColumn(@Body ColumnBaseRequest request);

    //专栏状态类别我的专栏筛选
    @GET("v1/app/column/status-list")
    Call<ResponseResult<List<CreationTableEntity>>> getStatusList();

    //专栏列表
    @GET("v1/app/column/list")
    Call<ResponseResult<List<CreationListEntity>>> getColumnList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    //专栏文章取消置顶
    @POST("v1/app/column/article-un-top")
    Call<ResponseResult<Object>> setArticleUnTop(@Body AritcleBaseRequest request);

    //专栏全部文章
    @GET("v1/app/column/get-all-articles")
    ApiCall<ResponseResult<ColumnDetailResponse>> getAllArticles(@Query("column_id") String columnId);

    //专栏文章设置预览阅读
    @POST("v1/app/column/set-preview-read")
    Call<ResponseResult<Object>> setPreviewRead(@Body AritcleBaseRequest request);
}
