/*
 * Retrofit interface that declares the ebook and blog HTTP endpoints, each a path relative to
 * baseUrl. Every method returns an ApiCall that wraps a ResponseResult typed with the expected
 * payload. GET methods send their arguments as query parameters, and POST methods send one request
 * object as the body.
 */
package unnamed;

import java.util.List;

import net.torrilor.csdnplus.bean.EBookDownload;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.epub.EpubReadNum;
import net.torrilor.csdnplus.bean.gw.BlogClassifyColumn;
import net.torrilor.csdnplus.bean.gw.BlogClassifyColumnItem;
import net.torrilor.csdnplus.bean.gw.EpubSearchDetailResp;
import net.torrilor.csdnplus.bean.gw.EpubSearchRequest;
import net.torrilor.csdnplus.bean.gw.EpubSearchResultData;
import net.torrilor.csdnplus.bean.gw.EpubSearchResultRequest;
import net.torrilor.csdnplus.bean.gw.ReportReadedNumRequest;
import net.torrilor.csdnplus.bean.gw.VipAndBuyEbookResp;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EbookApi {
    /**
     * Interface fields are implicitly static and final, so this is a shared constant. Retrofit
     * needs a base URL that ends in a slash to resolve relative paths such as v1/ebook/..., so the
     * slash is appended to the host.
     */
    String baseUrl = ApiConfig.API_HOST + "/";

    @POST("v1/ebook/login/reported")
    ApiCall<ResponseResult<EpubReadNum>> reportReadedNum(@Body ReportReadedNumRequest reportReadedNumRequest);

    /**
     * Both arguments are appended as query parameters, for example ebookId=42&preview=true.
     */
    @GET("v1/ebook/login/get_encrypt_keys")
    ApiCall<ResponseResult<EBookEncrypt>> getEncryptKeys(@Query("ebookId") long eBookId, @Query("preview") boolean preview);


    //书籍信息
    @GET("v1/ebook/may_login/ebook_info")
    ApiCall<ResponseResult<Epub>> getEbookInfo(@Query("ebookId") long ebookId);


    // 是否为VIP及是否已购买该书
    @GET("v1/ebook/login/is_vip_and_buy_book")
    ApiCall<ResponseResult<VipAndBuyEbookResp>> getVipAndBuyStatus(@Query("ebookId") long ebookId);

    /**
     * Uses the same path as getVipAndBuyStatus but sends no ebookId parameter.
     */
    @GET("v1/ebook/login/is_vip_and_buy_book")
    ApiCall<ResponseResult<VipAndBuyEbookResp>> getVipAndBuyStatusNoId();

    @GET("v1/ebook/login/download")
    ApiCall<ResponseResult<EBookDownload>> downloadEbook(@Query("ebookId") long ebookId,@Query("buyType") String buyType);

    @GET("v1/ebook/may_login/guess_like")
    ApiCall<ResponseResult<List<RecommendEpub>>> guessLike(@Query("ebookId") long ebookId);

    @GET("v1/ebook/carousels")
    ApiCall<ResponseResult<List<MemberCarouselsBean.CarouselsBean>>> getCarousels();

    /**
     * The query key is spelled eBookId with a capital B, unlike the ebookId key used elsewhere,
     * and that exact spelling is what goes on the wire.
     */
    @GET("v1/ebook/login/get_read_words")
    ApiCall<ResponseResult<EpubReadNum>> getReadWords(@Query("eBookId") long eBookId);

    //搜索
    @POST("v2/home_page/search_ebook_by_eid")
    ApiCall<ResponseResult<EpubSearchResultData>> searchEbookByEid(@Body EpubSearchResultRequest request);

    //搜索详细信息
    @POST("v2/home_page/search_ebook_chapter_byid")
    ApiCall<ResponseResult<EpubSearchDetailResp>> searchEbookChapter(@Body EpubSearchRequest epubSearchRequest);

    /**
     * page and size are sent as plain query integers for paging through the named user's articles
     * in one category.
     */
    @GET("v2/me_blog/may_login/column_article_list")
    ApiCall<ResponseResult<List<BlogClassifyColumnItem>>> getColumnArticleList(@Query("userName") String userName,
                                                                               @Query("categoryId") int categoryId,
                                                                               @Query("page") int page,
                                                                               @Query("size") int size);

    @GET("v2/me_blog/may_login/my_blog_type")
    ApiCall<ResponseResult<List<BlogClassifyColumn>>> getMyBlogType(@Query("userName") String userName, @Query("page") int page, @Query("size") int size);

}
