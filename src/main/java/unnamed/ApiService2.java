package unnamed;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.bean.AddBlogCommentBean;
import net.torrilor.csdnplus.bean.AllBlogStatisticsBean;
import net.torrilor.csdnplus.bean.ArticlePosterBean;
import net.torrilor.csdnplus.bean.BlogColumn;
import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.BlogRecommendResult;
import net.torrilor.csdnplus.bean.BlogRewardData;
import net.torrilor.csdnplus.bean.BlogStatisticsBean;
import net.torrilor.csdnplus.bean.BlogUrl;
import net.torrilor.csdnplus.bean.Bury;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.bean.EditorArticleBean;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.HotRankUserBean;
import net.torrilor.csdnplus.bean.LangStudyBean;
import net.torrilor.csdnplus.bean.PcFeedDataBean;
import net.torrilor.csdnplus.bean.PcTitleBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.StudyColumnInfoBean;
import net.torrilor.csdnplus.bean.StudyGuessLikeBean;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.module.creationcenteractivity.CreationCenterBannerBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 博客相关服务接口
 *
 * 所有方法返回 ApiCall 对象。
 */
public interface ApiService2 {
    /**
     * 接口基础地址
     *
     * 所有接口相对于该地址拼接具体路径。
     */
    String BASE_URL = ApiConfig.BLOG_HOST + "/";

    /**
     * 获取文章列表
     *
     * GET app/v1/get-landing-page-article-list
     *
     * @param page 页码
     * @param size 每页数量
     * @return 文章信息列表
     */
    @GET("app/v1/get-landing-page-article-list")
    ApiCall<ResponseResult<StudyColumnInfoBean>> getLandingArticleList(@Query("page") int page, @Query("size") int size);

    /**
     * 删除文章
     *
     * GET app/v1/article-delete
     *
     * @param id     文章 ID
     * @param isDeep 是否彻底删除
     * @return 删除结果
     */
    @GET("app/v1/article-delete")
    ApiCall<ResponseResult<Boolean>> deleteArticle(@Query("articleId") String id, @Query("isDeep") boolean isDeep);

    /**
     * 获取推荐列表
     *
     * GET app/v1/recommend
     *
     * @param id 文章 ID
     * @return 推荐列表
     */
    @GET("app/v1/recommend")
    ApiCall<ResponseResult<BlogRecommendResult>> getRecommendResult(@Query("articleId") String id);

    /**
     * 获取文章基础信息
     *
     * GET app/v1/get-article-basic-info
     *
     * @param id   文章 ID
     * @param skin 皮肤参数
     * @return 文章详细信息
     */
    @GET("app/v1/get-article-basic-info")
    ApiCall<ResponseResult<BlogDetail>> getArticleBasicInfo(@Query("articleId") String id, @Query("skin") String skin);

    /**
     * 获取全部文章统计数据
     *
     * GET app/v1/data/all-article
     *
     * @return 统计数据
     */
    @GET("app/v1/data/all-article")
    ApiCall<ResponseResult<AllBlogStatisticsBean>> getAllArticleStatistics();

    /**
     * 点赞评论
     *
     * POST app/v1/comment/like
     *
     * @param params 参数
     * @return 点赞结果
     */
    @POST("app/v1/comment/like")
    ApiCall<ResponseResult<Object>> likeComment(@Body Map<String, Object> params);

    /**
     * Likes an article through POST app/v1/article/like. The params map is sent as the request
     * body, and the result carries LikeData.
     */
    @POST("app/v1/article/like")
    ApiCall<ResponseResult<LikeData>> likeArticle(@Body Map<String, Object> params);

    /**
     * 获取专栏文章列表
     *
     * GET app/v1/column-article-list
     *
     * @param columnId 专栏 ID
     * @param page     页码
     * @param size     每页数量
     * @return 文章信息列表
     */
    @GET("app/v1/column-article-list")
    ApiCall<ResponseResult<BlogColumn>> getColumnArticleList(@Query("columnId") String columnId, @Query("page") int page, @Query("size") int size);

    /**
     * 预加载文章数据
     *
     * GET app/v1/article-preloading
     *
     * @param postId 文章 ID
     * @param skin   皮肤参数
     * @return 预加载数据
     */
    @GET("app/v1/article-preloading")
    ApiCall<ResponseResult<BlogPreLoad>> getArticlePreload(@Query("articleId") String postId, @Query("skin") String skin);

    /**
     * 获取用户信息
     *
     * GET app/v1/homepage/user-info
     *
     * @param username 用户名
     * @return 用户详细信息
     */
    @GET("app/v1/homepage/user-info")
    ApiCall<ResponseResult<UcProfile>> getUserInfo(@Query("username") String username);

    /**
     * 获取热榜列表
     *
     * GET app/v1/hot-list
     *
     * @param page     页码
     * @param pageSize 每页数量
     * @return 首页信息列表结果
     */
    @GET("app/v1/hot-list")
    ApiCall<ResponseResult<HomeInformationResult>> getHotList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取评论列表
     *
     * GET app/v1/comment/list
     *
     * @param query 查询参数 Map
     * @return 评论列表结果
     */
    @GET("app/v1/comment/list")
    ApiCall<ResponseResult<BlogCommentResult>> getCommentList(@QueryMap Map<String, String> query);

    /**
     * 获取分类列表
     *
     * GET app/v1/category/get-list
     *
     * @return 专栏分类列表
     */
    @GET("app/v1/category/get-list")
    ApiCall<ResponseResult<List<ColumnCategoryBean>>> getCategoryList();

    /**
     * 获取打赏记录
     *
     * GET app/v1/reward/get-my-record-user-list
     *
     * @param articleId 文章 ID
     * @param page      页码
     * @param pageSize  每页数量
     * @return 打赏记录结果
     */
    @GET("app/v1/reward/get-my-record-user-list")
    ApiCall<ResponseResult<BlogRewardData>> getRewardRecords(@Query("articleId") String articleId, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 删除评论
     *
     * POST app/v1/comment/delete
     *
     * @param params 参数
     * @return 删除结果
     */
    @POST("app/v1/comment/delete")
    ApiCall<ResponseResult<Object>> deleteComment(@Body Map<String, Object> params);

    /**
     * 获取专栏列表（按分类、类型筛选）
     *
     * GET app/v1/get-column-category-list
     *
     * @param categorySlug 分类标识
     * @param type         类型
     * @param page         页码
     * @param pageSize     每页数量
     * @return 专栏列表
     */
    @GET("app/v1/get-column-category-list")
    ApiCall<ResponseResult<List<ColumnHomeBean>>> getColumnCategoryList(@Query("category") String categorySlug, @Query("type") String type, @Query("page") int page, @Query("size") int pageSize);

    /**
     * 获取热门榜单列表
     *
     * GET app/v1/hot-rank
     *
     * @param childChannel 子频道
     * @param page         页码
     * @param pageSize     每页数量
     * @return 热门榜单列表
     */
    @GET("app/v1/hot-rank")
    ApiCall<ResponseResult<List<HotRankBean>>> getHotRank(@Query("child_channel") String childChannel, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取用户成就和标签
     *
     * GET app/v1/homepage/achievements-and-labels
     *
     * @param username 用户名
     * @return 成就数据结果
     */
    @GET("app/v1/homepage/achievements-and-labels")
    ApiCall<ResponseResult<AchieveMents>> getAchievements(@Query("username") String username);

    /**
     * 获取专栏折扣列表
     *
     * GET app/v1/get-landing-page-discount-list
     *
     * @param page 页码
     * @param size 每页数量
     * @return 专栏列表结果
     */
    @GET("app/v1/get-landing-page-discount-list")
    ApiCall<ResponseResult<List<ColumnHomeBean>>> getDiscountList(@Query("page") int page, @Query("size") int size);

    /**
     * 置顶文章
     *
     * POST console/v1/app/article/top
     *
     * @param params 参数
     * @return 置顶结果
     */
    @POST("console/v1/app/article/top")
    ApiCall<ResponseResult<Object>> topArticle(@Body Map<String, Object> params);

    /**
     * 获取周榜排行
     *
     * GET app/v1/rank?rankType=weekly_author
     *
     * @param page     页码
     * @param pageSize 每页数量
     * @return 周榜列表结果
     */
    @GET("app/v1/rank?rankType=weekly_author")
    ApiCall<ResponseResult<HotRankUserBean>> getWeeklyAuthorRank(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * 获取猜你喜欢列表
     *
     * GET app/v1/get-landing-page-guess-list
     *
     * @param page          页码
     * @param size          每页数量
     * @param categoryEnums 分类枚举
     * @return 猜你喜欢列表
     */
    @GET("app/v1/get-landing-page-guess-list")
    ApiCall<ResponseResult<StudyGuessLikeBean>> getGuessLikeList(@Query("page") int page, @Query("size") int size, @Query("categoryEns") String categoryEnums);

    /**
     * 获取专栏列表
     *
     * GET app/v1/get-landing-page-column-list
     *
     * @param page 页码
     * @param size 每页数量
     * @return 专栏列表结果
     */
    @GET("app/v1/get-landing-page-column-list")
    ApiCall<ResponseResult<List<ColumnHomeBean>>> getLandingColumnList(@Query("page") int page, @Query("size") int size);

    /**
     * 获取博客统计数据
     *
     * GET app/v1/data/get-blog-statistics-data
     *
     * @return 统计数据
     */
    @GET("app/v1/data/get-blog-statistics-data")
    ApiCall<ResponseResult<BlogStatisticsBean>> getBlogStatistics();

    /**
     * 获取横幅通知
     *
     * GET app/v1/get-banner-notice
     *
     * @return 横幅通知数据
     */
    @GET("app/v1/get-banner-notice")
    ApiCall<ResponseResult<CreationCenterBannerBean>> getBannerNotice();

    /**
     * 提交评论
     *
     * POST app/v1/comment/submit
     *
     * @param params 参数
     * @return 评论结果
     */
    @POST("app/v1/comment/submit")
    ApiCall<ResponseResult<AddBlogCommentBean>> submitComment(@Body Map<String, String> params);

    /**
     * 调用文章 bury 接口
     *
     * GET app/v1/article/bury
     *
     * @param articleId 文章 ID
     * @return bury 结果
     */
    @GET("app/v1/article/bury")
    ApiCall<ResponseResult<Bury>> buryArticle(@Query("articleId") String articleId);

    /**
     * 获取精选专栏分页信息
     *
     * GET app/v1/get-best-column-page-Info
     *
     * @param page 页码
     * @param size 每页数量
     * @return 专栏列表结果
     */
    @GET("app/v1/get-best-column-page-Info")
    ApiCall<ResponseResult<List<StudyLimitDiscountItemBean>>> getBestColumnPage(@Query("page") int page, @Query("size") int size);

    /**
     * 获取文章 URL
     *
     * GET api/v1/get-blog-url/{id}
     *
     * @param id 文章 ID
     * @return URL 数据
     */
    @GET("api/v1/get-blog-url/{id}")
    ApiCall<ResponseResult<BlogUrl>> getBlogUrl(@Path("id") String id);

    /**
     * 获取文章海报信息
     *
     * GET app/v1/article-poster
     *
     * @return 文章海报列表
     */
    @GET("app/v1/article-poster")
    ApiCall<ResponseResult<List<ArticlePosterBean>>> getArticlePoster();

    /**
     * 取消置顶文章
     *
     * POST console/v1/app/article/un-top
     *
     * @param params 参数
     * @return 取消置顶结果
     */
    @POST("console/v1/app/article/un-top")
    ApiCall<ResponseResult<Object>> unTopArticle(@Body Map<String, Object> params);

    /**
     * 获取活动信息（编辑器用）
     *
     * GET app/v1/write-active/get-active-info-for-editor
     *
     * @param activityId 活动 ID
     * @return 活动信息结果
     */
    @GET("app/v1/write-active/get-active-info-for-editor")
    ApiCall<ResponseResult<EditorArticleBean>> getActiveInfoForEditor(@Query("activityId") String activityId);

    /**
     * 获取落地页信息
     *
     * GET app/v1/get-landing-page-info
     *
     * @return 页面信息
     */
    @GET("app/v1/get-landing-page-info")
    ApiCall<ResponseResult<LangStudyBean>> getLandingPageInfo();

    /**
     * 获取频道内容列表
     *
     * GET api/v1/channel/list
     *
     * @param xTime    时间参数
     * @param size     每页数量
     * @param category 频道
     * @return 列表结果
     */
    @GET("api/v1/channel/list")
    ApiCall<ResponseResult<HomeInformationResult>> getChannelList(@Query("time") String xTime, @Query("size") int size, @Query("channel") int category);

    /**
     * 获取用户主页导航信息
     *
     * GET app/v1/homepage/navigation-info
     *
     * @param username 用户名
     * @return 导航信息数据
     */
    @GET("app/v1/homepage/navigation-info")
    ApiCall<ResponseResult<List<PcTitleBean>>> getNavigationInfo(@Query("username") String username);


    /**
     * 获取主页业务列表
     *
     * GET app/v1/homepage/get-business-list
     *
     * @param id           用户名
     * @param page         页码
     * @param size         每页大小
     * @param businessType 业务类型
     * @return 业务列表
     */
    @GET("app/v1/homepage/get-business-list")
    ApiCall<ResponseResult<PcFeedDataBean>> getBusinessList(@Query("username") String id, @Query("page") int page, @Query("size") int size, @Query("businessType") String businessType);
}
