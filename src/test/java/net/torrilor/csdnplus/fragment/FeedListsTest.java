/*
 * Drives the app, under Robolectric, to each screen whose list is a FeedListFragment, with a
 * LocalServer giving canned JSON for each request path and query. Each test registers answers with
 * ServerRows.put and starts MainActivity. It reaches a screen by a tab, a click, a deep link or a
 * direct intent, then checks the rows with assertPages or assertRows. assertPages waits for the
 * first page, scrolls to its end, lets pending work settle, sends a synthetic upward drag through
 * pullUp and expects the next page appended. The 2 and 4 passed there match the two rows each
 * paged answer holds. The server starts before each test and stops after it, once AppStart.close
 * has ended what the test opened.
 */
package net.torrilor.csdnplus.fragment;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;
import java.time.Duration;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.ServerRows;
import net.torrilor.csdnplus.activity.AtUserActivity;
import net.torrilor.csdnplus.activity.BlinListActivity;
import net.torrilor.csdnplus.activity.CourseListActivity;
import net.torrilor.csdnplus.activity.EpubCateListActivity;
import net.torrilor.csdnplus.activity.EpubHomeActivity;
import net.torrilor.csdnplus.activity.EpubListActivity;
import net.torrilor.csdnplus.activity.HotListActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.MyBbsActivity;
import net.torrilor.csdnplus.activity.MyBlogActivity;
import net.torrilor.csdnplus.activity.MyEpubActivity;
import net.torrilor.csdnplus.activity.MyHistoryActivity;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
import net.torrilor.csdnplus.dataviews.SearchContentView;
import net.torrilor.csdnplus.fragment.blog.BlogColumnFragment;
import net.torrilor.csdnplus.fragment.epub.EpubListFragment;
import net.torrilor.csdnplus.fragment.main.HomeFragment;
import net.torrilor.csdnplus.fragment.main.NotifyCationActivity;
import net.torrilor.csdnplus.fragment.search.SearchContainerFragment;
import net.torrilor.csdnplus.fragment.search.SearchUserFragment;
import net.torrilor.csdnplus.module.hotlist.HotRankFragment;
import net.torrilor.csdnplus.module.myorderlive.MyOderLiveActivity;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.localserver.LocalServer;
import net.torrilor.view.tablayout.SlidingTabLayout;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.ApolloCache;
import unnamed.AppPreferences;
import unnamed.DeepLinkRouter;
import unnamed.UserSession;

/**
 * The lists that screens hand to FeedListFragment, reached as the app reaches them: each shows the server's
 * rows, and pulling up at its end loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class FeedListsTest {
    /**
     * Answers the app's requests; it is built anew for each test and listens on the port taken
     * from ApiConfig.BASE_HOST.
     */
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Only the port is read from the base host, so requests the app sends to that host reach
        // this server.
        server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        // Set before any activity is built, so each screen starts as it does once the privacy
        // agreement is accepted.
        AppPreferences.setAgreePrivate(true);
    }

    @After
    public void stopServer() throws Exception {
        new AppStart().close(); // the screens, and the session, chat store and chat socket service a signed-in start leaves
        // The server stops last, after the screens and services that could still call it are
        // closed.
        server.stop();
    }

    @Test
    public void theMessagesTabEntriesListTheirMessagesPageByPage() throws Exception {
        // Signs the session in before MainActivity is built, so the app starts as a signed-in
        // start.
        UserSession.setUserName("alice");
        UserSession.setToken("token");
        AppStart.signedInHostGaps(); // the chat store and socket of a signed-in start
        // Every message page is keyed by this path plus its type query; a second page is answered
        // only for a request that adds pageIndex=2.
        String path = "/msg/v1/web/message/view/message";
        // praise is type 2, comments 0, fans 1; the second page answers the request of pageIndex 2
        put(path + "?type=2", messages("bob", "赞了你的文章", "Kotlin flows"));
        put(path + "?type=2&pageIndex=2", messages("dan", "收藏了你的文章", "Gradle caches"));
        put(path + "?type=0", messages("carol", "评论了你的文章", "nice post"));
        put(path + "?type=0&pageIndex=2", messages("erin", "回复了你的评论", "thanks"));
        put(path + "?type=1", messages("frank", "关注了你", ""));
        put(path + "?type=1&pageIndex=2", messages("gina", "关注了你", ""));

        // windowFocusChanged(true) gives the window focus after setup, and the idle runs the work
        // posted on the main looper before the tab is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom tab registered under the /homeMessage route; clicking its bar layout selects
        // it and attaches its fragment.
        MainActivity.HomeTagView messages = AppStart.tab(main, "/homeMessage");
        messages.barLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tab's fragment view was inflated through data binding, so its binding reaches the
        // three entry layouts clicked below.
        FragmentConversationListBinding page = DataBindingUtil.getBinding(messages.tabFragment.getView());
        // Expected first rows, in the order the entries are clicked below: the type=2, type=0 and
        // type=1 answers.
        String[] firstRows = {"bob", "carol", "frank"};
        int shown = 0;
        // 赞和收藏, 评论和@, 新增粉丝
        for (View entry : new View[]{page.fourthLayout, page.secondLayout, page.thirdLayout}) {
            // Each click queues the start of a new screen; its intent is taken from the shadow's
            // queue and built by open.
            entry.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            FragmentActivity screen = (FragmentActivity) open(next);
            // Each entry's screen hosts its list in R.id.framelayout.
            FeedListFragment list = (FeedListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.framelayout);
            // Two rows from the first page, then four after the pull up; shown++ steps to the next
            // entry's expected row.
            assertPages(list, firstRows[shown++], 2, 4);
        }
    }

    @Test
    public void theSearchTabsBlogUsersAndStoreListTheirResultsPageByPage() throws Exception {
        // The three tabs share one search path and differ only by type; the next page of each is
        // asked for with page=2.
        String path = "/pub/channel/app_search_result_v6";
        put(path + "?type=blog", hits("Kotlin coroutines", "Kotlin flows"));
        put(path + "?type=blog&page=2", hits("Kotlin channels", "Kotlin sequences"));
        // The user tab's answer is a bare array of users, not the hits object that the blog and
        // store tabs read.
        put(path + "?type=userinfo", "[{\"userName\":\"kt1\",\"nickName\":\"kotlin fan\"},{\"userName\":\"kt2\",\"nickName\":\"kotlin dev\"}]");
        put(path + "?type=userinfo&page=2", "[{\"userName\":\"kt3\",\"nickName\":\"kotlin coach\"},{\"userName\":\"kt4\",\"nickName\":\"kotlin team\"}]");
        put(path + "?type=sku", hits("Kotlin in Action", "Kotlin mug"));
        put(path + "?type=sku&page=2", hits("Kotlin stickers", "Kotlin cap"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Tapping the home search bar only queues the SearchActivity intent; AppStart.open then
        // builds the activity from it.
        home.getView().findViewById(R.id.layout_search_bar).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SearchActivity search = new AppStart().open(SearchActivity.class, next);
        // a blank search is refused
        TextView field = search.findViewById(R.id.et_search_content);
        View searchButton = search.findViewById(R.id.tv_search_search);
        SearchContentView results = search.findViewById(R.id.view_search_content);
        // Whitespace alone is a blank query: the click only shows the search_empty toast, checked
        // next.
        field.setText("  ");
        searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        field.setText("kotlin");
        searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs are found by title through results.titles, so their order in the strip does not
        // matter; the title view's parent is the part that takes the click.
        SlidingTabLayout tabs = results.findViewById(R.id.tab_layout);
        String[] firstRows = {"Kotlin coroutines", "kotlin fan", "Kotlin in Action"};
        int shown = 0;
        for (String tab : new String[]{"博客", "用户", "商城"}) {
            ((View) tabs.getTitleView(results.titles.indexOf(tab)).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = results.getCurrentFragment();
            // The user tab is a SearchUserFragment and the blog and store tabs are
            // SearchContainerFragments; each holds its list as feedFragment.
            FeedListFragment list = page instanceof SearchUserFragment ? ((SearchUserFragment) page).feedFragment : ((SearchContainerFragment) page).feedFragment;
            assertPages(list, firstRows[shown++], 2, 4);
        }
    }

    @Test
    public void theEbookHomeItsCategoriesAndTheBookshelfListTheirBooksPageByPage() throws Exception {
        // Signed in before MainActivity is built, as the bookshelf and bought lists below read the
        // session.
        UserSession.setUserName("alice");
        UserSession.setToken("token");
        String books = "/getEpubService/getEpubList";
        // The VIP list asks with type=2 and its next page with page=2 added.
        put(books + "?type=2", books("Java in depth", "Kotlin basics"));
        put(books + "?type=2&page=2", books("Go tour", "Rust book"));
        // Three column cells for the home; the test clicks the third, whose screen lists the
        // getApi categories, and its first category, id 5, asks with categoryId=5.
        put("/getEpubService/getColumns?type=1", "[{\"id\":7,\"columnName\":\"Java\"},{\"id\":8,\"columnName\":\"Go\"},{\"id\":9,\"columnName\":\"更多\"}]");
        put("/apiServiceFactory/getApi", "[{\"id\":\"5\",\"name\":\"后端\"},{\"id\":\"6\",\"name\":\"前端\"}]");
        put(books + "?categoryId=5", books("Spring guide", "JVM notes"));
        put(books + "?categoryId=5&page=2", books("Netty guide", "SQL notes"));
        // The shelf link lists joinType=1 and the buy icon lists joinType=2, each paging with
        // page=2.
        String rack = "/ebook/v1/book_rack/login/get_user_book_rack";
        put(rack + "?joinType=1", books("My Java book", "My Kotlin book"));
        put(rack + "?joinType=1&page=2", books("My Go book", "My Rust book"));
        put(rack + "?joinType=2", books("Bought Java book", "Bought Go book"));
        put(rack + "?joinType=2&page=2", books("Bought C book", "Bought Rust book"));

        // No window focus here, unlike the tab tests, since this test only goes by deep links and
        // clicks inside the opened screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the e-book home's link: its VIP list, then the category screen of its third cell
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/study/ebook/home", null);
        // The screen the deep link started from main.
        EpubHomeActivity home = (EpubHomeActivity) ServerRows.open(main);
        // Item 0 of the home's pager adapter is the VIP list checked here.
        EpubListFragment vip = (EpubListFragment) ((FragmentStatePagerAdapter) home.homeFragment.contentPager.getAdapter()).getItem(0);
        assertPages(vip.feedFragment, "Java in depth", 2, 4);
        RecyclerView cells = home.findViewById(R.id.rv_tag);
        // The tag cells arrive after the columns answer, so the test waits until a third child
        // exists before clicking index 2.
        waitUntil(() -> cells.getChildCount() > 2);
        cells.getChildAt(2).performClick();
        FragmentActivity categories = (FragmentActivity) ServerRows.open(home);
        // The category screen attaches its EpubListFragment only after its answer arrives; shown
        // returns null until then, which this wait relies on.
        waitUntil(() -> shown(categories, EpubListFragment.class) != null);
        EpubListFragment category = shown(categories, EpubListFragment.class);
        assertPages(category.feedFragment, "Spring guide", 2, 4);
        // the bookshelf's link
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/me/ebook", null);
        MyEpubActivity shelf = (MyEpubActivity) ServerRows.open(main);
        assertPages(shelf.feedFragment, "My Java book", 2, 4);
        // its bought books
        shelf.findViewById(R.id.iv_ebook_buy).performClick();
        FragmentActivity bought = (FragmentActivity) ServerRows.open(shelf);
        assertPages((FeedListFragment) bought.getSupportFragmentManager().findFragmentById(R.id.framelayout), "Bought Java book", 2, 4);
    }

    @Test
    public void theHotRankAndFollowChannelsListTheirRowsPageByPage() throws Exception {
        // The first rank tab asks by its channel name in child_channel; its next page adds page=2.
        put("/app/v1/hot-rank?child_channel=综合", "[{\"title\":\"Kotlin 2.0 released\",\"nick_name\":\"jb\"},{\"title\":\"Gradle 9 notes\",\"nick_name\":\"gr\"}]");
        put("/app/v1/hot-rank?child_channel=综合&page=2", "[{\"title\":\"Compose tips\",\"nick_name\":\"g\"},{\"title\":\"R8 rules\",\"nick_name\":\"r\"}]");
        // the follow feed pages by the offset its last page gave
        put("/getFeedService/getFollowFeed", "{\"offset\":\"o2\",\"items\":[" + followed("carol", "Carol on Compose") + "," + followed("dave", "Dave on Gradle") + "]}");
        // The next page is asked for with the o2 offset the first answer returned; its own o3 is
        // never used, as only one pull up is made.
        put("/getFeedService/getFollowFeed?offset=o2", "{\"offset\":\"o3\",\"items\":[" + followed("erin", "Erin on KMP") + "," + followed("fred", "Fred on R8") + "]}");
        // the server's channel strip: 热榜, and a follow feed list
        MMKV.initialize(RuntimeEnvironment.getApplication());
        ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blog/hotlisthome\",\"parameter\":{\"titleName\":\"热榜\",\"categorize\":\"new\",\"tagType\":1057,\"clazzType\":1016}},"
                + "{\"routUrl\":\"csdnapp://app.torrilor.net/blog/follow\",\"parameter\":{\"titleName\":\"动态\",\"categorize\":\"watchers\",\"tagType\":1051,\"clazzType\":1000}}],\"moreTags\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Tabs are picked by the titleName given in the saved strip.
        home.tabManager.selectTabByTitle("热榜");
        shadowOf(Looper.getMainLooper()).idle();
        // The rank tab holds its own list fragments, whose first is checked once its RecyclerView
        // exists.
        HotRankFragment rank = (HotRankFragment) home.tabManager.getCurrentFragment();
        waitUntil(() -> !rank.fragments.isEmpty() && ((FeedListFragment) rank.fragments.get(0)).getRecyclerView() != null); // its first tab shown
        assertPages((FeedListFragment) rank.fragments.get(0), "Kotlin 2.0 released", 2, 4);
        home.tabManager.selectTabByTitle("动态");
        shadowOf(Looper.getMainLooper()).idle();
        // The follow tab is itself the FeedListFragment, unlike the rank tab that holds several.
        assertPages((FeedListFragment) home.tabManager.getCurrentFragment(), "Carol on Compose", 2, 4);
    }

    @Test
    public void anEmptyEntryInARecommendChannelLeavesTheOtherRowsShown() throws Exception {
        // The middle entry is a JSON null between two real entries.
        put("/channelApi/getChannelFeed?channel=java", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Records in Java 21\",\"url\":\"https://blog.example/a/1\"}},null,"
                + "{\"style\":\"text_1\",\"extend\":{\"title\":\"Virtual threads at work\",\"url\":\"https://blog.example/a/2\"}}]");
        // the server's channel strip: one recommend list of the java channel
        MMKV.initialize(RuntimeEnvironment.getApplication());
        ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blog/follow\",\"parameter\":{\"titleName\":\"Java\",\"categorize\":\"java\",\"tagType\":1046,\"clazzType\":1000}}],\"moreTags\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        home.tabManager.selectTabByTitle("Java");
        shadowOf(Looper.getMainLooper()).idle();
        // A recommend channel's tab is itself the list fragment.
        FeedListFragment list = (FeedListFragment) home.tabManager.getCurrentFragment();
        waitUntil(() -> list.getRecyclerView() != null);
        // Exactly two rows, and both real entries shown, so the null neither ended the list nor
        // took a row's place.
        assertRows(list, "Virtual threads at work", 2);
        assertTrue(texts(list.getRecyclerView()).contains("Records in Java 21"));
    }

    @Test
    public void aRecommendChannelsRowsAreNotKeptAsTheHomeFeed() throws Exception {
        // The same channel as the previous test without the null, so both rows load.
        put("/channelApi/getChannelFeed?channel=java", "[{\"style\":\"text_1\",\"extend\":{\"title\":\"Records in Java 21\",\"url\":\"https://blog.example/a/1\"}},"
                + "{\"style\":\"text_1\",\"extend\":{\"title\":\"Virtual threads at work\",\"url\":\"https://blog.example/a/2\"}}]");
        MMKV.initialize(RuntimeEnvironment.getApplication());
        ApolloCache.saveChannelTags("{\"topTags\":[{\"routUrl\":\"csdnapp://app.torrilor.net/blog/follow\",\"parameter\":{\"titleName\":\"Java\",\"categorize\":\"java\",\"tagType\":1046,\"clazzType\":1000}}],\"moreTags\":[]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        home.tabManager.selectTabByTitle("Java");
        shadowOf(Looper.getMainLooper()).idle();
        FeedListFragment list = (FeedListFragment) home.tabManager.getCurrentFragment();
        waitUntil(() -> list.getRecyclerView() != null);
        // The rows must be shown first, so the channel's load has finished before the kept home
        // data is read.
        assertRows(list, "Records in Java 21", 2);
        // the page kept for the home feed's next start holds none of the channel's rows
        assertFalse(new Gson().toJson(AppPreferences.getLastHomeData()).contains("Records in Java 21"));
    }

    @Test
    public void theLinkedScreensListTheirRowsPageByPage() throws Exception {
        UserSession.setUserName("alice");
        UserSession.setToken("token");
        // Your articles ask with no page for the first page and page=2 for the next.
        put("/csdnApiClient/requestOwnPage", "[" + article("My Kotlin notes") + "," + article("My Gradle tips") + "]");
        put("/csdnApiClient/requestOwnPage?page=2", "[" + article("My R8 rules") + "," + article("My ART notes") + "]");
        // The blog's categories page the same way, each category's handle_title shown as a row.
        String categories = "/v2/me_blog/may_login/my_blog_type";
        put(categories, "[{\"id\":\"1\",\"handle_title\":\"Android\",\"sum\":\"3\"},{\"id\":\"2\",\"handle_title\":\"Kotlin\",\"sum\":\"5\"}]");
        put(categories + "?page=2", "[{\"id\":\"3\",\"handle_title\":\"Gradle\",\"sum\":\"1\"},{\"id\":\"4\",\"handle_title\":\"Go\",\"sum\":\"2\"}]");
        String orders = "/mp/wrapper/app/v1/live/appointmentLiveRoom";
        // Appointments are filtered by state=1 and page with pageNo=2; their rows come wrapped in
        // a list object.
        put(orders + "?state=1", "{\"list\":[" + order("Live: Compose") + "," + order("Live: R8") + "]}");
        put(orders + "?state=1&pageNo=2", "{\"list\":[" + order("Live: Gradle") + "," + order("Live: ART") + "]}");
        String replays = "/mp/live-room/v1.0/media/videoList";
        put(replays, "{\"list\":[{\"id\":1,\"title\":\"Replay: flows\"},{\"id\":2,\"title\":\"Replay: KMP\"}]}");
        put(replays + "?pageNo=2", "{\"list\":[{\"id\":3,\"title\":\"Replay: ktor\"},{\"id\":4,\"title\":\"Replay: exposed\"}]}");
        put("/v1/app/column/get-all-articles?column_id=9", "{\"list\":[{\"title\":\"Column part 1\"},{\"title\":\"Column part 2\"}]}");
        put("/getService/getUserLiveList?username=bob", "[{\"id\":1,\"title\":\"Live: flows\"},{\"id\":2,\"title\":\"Live: KMP\"}]");
        put("/getService/getUserLiveList?username=bob&page=2", "[{\"id\":3,\"title\":\"Live: ktor\"},{\"id\":4,\"title\":\"Live: exposed\"}]");
        put("/getService/getAllTopics?type=topic_all", "[{\"id\":1,\"title\":\"#Kotlin\"},{\"id\":2,\"title\":\"#Gradle\"}]");
        // The picture URL is on BASE_HOST, so its request goes to the local server too.
        put("/getService/getTopicDetail?topicId=1", "{\"id\":1,\"title\":\"#Kotlin\",\"pic\":\"" + ApiConfig.BASE_HOST + "/files/kotlin.png\"}");
        // The only blink is the card of the week's users; its two users become the rows of the
        // list its "more" opens.
        put("/blinkPublisher/getTopicBlinks", "{\"list\":[{\"type\":50,\"status\":true,\"content\":{\"title\":\"Week stars\",\"userInfoList\":"
                + "[{\"username\":\"ann\",\"nickname\":\"Ann\"},{\"username\":\"ben\",\"nickname\":\"Ben\"}]}}]}");
        // Users with a reason each, the answer the profile's recommended "more" is checked
        // against.
        put("/getService/getAddFocusUsers", "[{\"userInfo\":{\"username\":\"ann\",\"nickname\":\"Ann\"},\"ext\":{\"reason\":\"writes on Kotlin\"}},"
                + "{\"userInfo\":{\"username\":\"ben\",\"nickname\":\"Ben\"},\"ext\":{\"reason\":\"writes on Go\"}}]");
        // The article's detail names one column, c7, whose articles page through columnId=c7 and
        // page=2.
        put("/blogApi/getBlogDetail", "[{\"articleId\":\"101\",\"article\":{\"articleId\":\"101\",\"title\":\"Kotlin notes\",\"cover\":[]},"
                + "\"author\":{\"username\":\"bob\"},\"column\":[{\"id\":\"c7\",\"title\":\"Kotlin column\",\"sum\":4}]}]");
        put("/app/v1/column-article-list?columnId=c7", "{\"list\":[{\"articleId\":\"1\",\"title\":\"Part 1\"},{\"articleId\":\"2\",\"title\":\"Part 2\"}]}");
        put("/app/v1/column-article-list?columnId=c7&page=2", "{\"list\":[{\"articleId\":\"3\",\"title\":\"Part 3\"},{\"articleId\":\"4\",\"title\":\"Part 4\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Each deep link starts its screen from main, and ServerRows.open builds it.
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/me/blog?username=alice", null);
        MyBlogActivity blog = (MyBlogActivity) ServerRows.open(main);
        assertPages((FeedListFragment) blog.fragments.get(0), "My Kotlin notes", 2, 4); // your articles (1004)
        // The second child of titleView is the categories tab; the click attaches the second
        // fragment before its list is checked.
        blog.titleView.getChildAt(1).performClick(); // its categories page
        shadowOf(Looper.getMainLooper()).idle();
        assertPages((FeedListFragment) blog.fragments.get(1), "Android", 2, 4);

        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/me/appointmentLiveRoom", null);
        MyOderLiveActivity appointments = (MyOderLiveActivity) ServerRows.open(main);
        assertPages((FeedListFragment) appointments.fragments.get(0), "Live: Compose", 2, 4);

        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/other/videoList?userName=bob", null);
        FragmentActivity videos = (FragmentActivity) ServerRows.open(main);
        // The replay screen holds its list in R.id.frame_layout rather than the framelayout id
        // other screens use.
        assertPages((FeedListFragment) videos.getSupportFragmentManager().findFragmentById(R.id.frame_layout), "Replay: flows", 2, 4);

        // a column's articles come in one answer
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/column?column_id=9", null);
        FragmentActivity column = (FragmentActivity) ServerRows.open(main);
        assertRows((FeedListFragment) column.getSupportFragmentManager().findFragmentById(R.id.frame_layout), "Column part 2", 2);

        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/live/roomlist?username=bob", null);
        // This screen's list is found as its visible FeedListFragment.
        assertPages(shown((FragmentActivity) ServerRows.open(main), FeedListFragment.class), "Live: flows", 2, 4);
        // the topics, a topic's week rank and the people a profile recommends come in one page (their screens turn
        // load more off or hand the rows over)
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/topic", null);
        FragmentActivity topics = (FragmentActivity) ServerRows.open(main);
        // Two topics, one page: assertRows checks the count without a pull up.
        assertRows(shown(topics, FeedListFragment.class), "#Kotlin", 2);
        // a topic's blinks hold a card of the week's users, whose "more" lists them all
        shown(topics, FeedListFragment.class).getRecyclerView().getChildAt(0).performClick();
        Activity topic = ServerRows.open(topics);
        RecyclerView blinks = topic.findViewById(R.id.recycle_topic_blink_list);
        // The blinks load asynchronously; the first child is the week card from the answer.
        waitUntil(() -> blinks.getChildCount() > 0);
        blinks.getChildAt(0).findViewById(R.id.tv_more).performClick();
        // The "more" screen's list sits in R.id.frame_layout and shows the card's two users.
        assertRows((FeedListFragment) ((FragmentActivity) ServerRows.open(topic)).getSupportFragmentManager().findFragmentById(R.id.frame_layout), "Ann", 2);
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/me?username=bob", null);
        // The profile screen the link starts for the other user.
        Activity profile = ServerRows.open(main);
        profile.findViewById(R.id.tv_more_recoment).performClick(); // its recommended people's "more"
        assertRows(shown((FragmentActivity) ServerRows.open(profile), FeedListFragment.class), "Ann", 2);

        // an article's column icon opens its columns, each listing its articles
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/blog/detail?id=101&username=bob", null);
        BlogDetailActivity article = (BlogDetailActivity) ServerRows.open(main);
        // The detail loads asynchronously; the column icon is clicked only once it is there, as
        // the column the drawer lists comes from it.
        waitUntil(() -> article.getBlogDetail() != null);
        article.findViewById(R.id.bt_iv_column).performClick();
        FragmentActivity columns = (FragmentActivity) ServerRows.open(article);
        // the drawer opens, then lists the column
        waitUntil(() -> shown(columns, BlogColumnFragment.class) != null && shown(columns, BlogColumnFragment.class).feedListFragment != null);
        assertPages(shown(columns, BlogColumnFragment.class).feedListFragment, "Part 1", 2, 4);
    }

    @Test
    public void theCommunityOfALinkListsItsPostsPageByPage() throws Exception {
        // The header answer gives communityId c1, which the post list then asks with; the link
        // itself only names the community's user name.
        put("/getInstance/getCommunity", "{\"community\":{\"communityId\":\"c1\",\"name\":\"Kotlin club\",\"avatarUrl\":\"\"}}");
        put("/getInstance/getCommunityList?communityId=c1", "[" + post("Welcome to the club") + "," + post("Meetup on Friday") + "]");
        put("/getInstance/getCommunityList?communityId=c1&page=2", "[" + post("Slides are up") + "," + post("Next topic: KMP") + "]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/community/home?username=kotlinclub", null);
        FragmentActivity community = (FragmentActivity) ServerRows.open(main);
        // The list fragment is attached after the header answer, so the test waits for it before
        // asserting.
        waitUntil(() -> community.getSupportFragmentManager().findFragmentById(R.id.framelayout) != null);
        assertPages((FeedListFragment) community.getSupportFragmentManager().findFragmentById(R.id.framelayout), "Welcome to the club", 2, 4);
    }

    @Test
    public void theScreensNoCompiledScreenOpensListTheirRowsPageByPage() throws Exception {
        // no screen in the build starts these (their callers stay out of it): each starts as its intent has it
        String books = "/getEpubService/getEpubList";
        // The type extra given below, 4, is what this query's type=4 answers.
        put(books + "?type=4", books("VIP Java", "VIP Go"));
        put(books + "?type=4&page=2", books("VIP Rust", "VIP C"));
        put(books + "?categoryId=5", books("Spring guide", "JVM notes"));
        put(books + "?categoryId=5&page=2", books("Netty guide", "SQL notes"));
        // no course classes: the screen keeps its first list (with classes, the filtered reload races that first load)
        put("/getService/getCourseList", "[{\"course_name\":\"Android basics\"},{\"course_name\":\"Jetpack\"}]");
        put("/getService/getCourseList?page=2", "[{\"course_name\":\"Compose\"},{\"course_name\":\"Room\"}]");
        // A user's posts ask by username and page with page=2.
        put("/ms/api/v2/bbs/my_topics?username=bob", "[{\"id\":1,\"title\":\"How to cache\"},{\"id\":2,\"title\":\"Why R8\"}]");
        // The notice list reads message type=4, each row titled by its content's apptt field.
        put("/msg/v1/web/message/view/message?type=4", "{\"resultList\":[{\"id\":\"n1\",\"content\":{\"apptt\":\"Welcome\"}},{\"id\":\"n2\",\"content\":{\"apptt\":\"Rules updated\"}}]}");
        put("/msg/v1/web/message/view/message?type=4&pageIndex=2", "{\"resultList\":[{\"id\":\"n3\",\"content\":{\"apptt\":\"Week report\"}},{\"id\":\"n4\",\"content\":{\"apptt\":\"New badge\"}}]}");
        put("/ms/api/v2/bbs/my_topics?username=bob&page=2", "[{\"id\":3,\"title\":\"Gradle daemon\"},{\"id\":4,\"title\":\"ADB tips\"}]");
        // The history and hot-list rows carry their titles in a field named titile.
        put("/getService/getViewHistory", "[{\"titile\":\"Read: flows\"},{\"titile\":\"Read: R8\"}]");
        put("/getService/getViewHistory?page=2", "[{\"titile\":\"Read: KMP\"},{\"titile\":\"Read: ART\"}]");
        put("/getService/getHotList?type=read", "[{\"titile\":\"Hot: flows\"},{\"titile\":\"Hot: R8\"}]");
        put("/getService/getHotList?type=read&page=2", "[{\"titile\":\"Hot: KMP\"},{\"titile\":\"Hot: ART\"}]");
        // a user's blinks page on from the last one shown
        put("/getService/getBlinkList?lastBlinkId=0", "[" + blink("b1", "First blink") + "," + blink("b2", "Second blink") + "]");
        put("/getService/getBlinkList?lastBlinkId=b2", "[" + blink("b3", "Third blink") + "," + blink("b4", "Fourth blink") + "]");
        // The @ search pages with pageNum rather than page.
        put("/getBlinkApi/searchFans?keyword=kt", "[{\"username\":\"kt1\",\"nickname\":\"kt one\"},{\"username\":\"kt2\",\"nickname\":\"kt two\"}]");
        put("/getBlinkApi/searchFans?keyword=kt&pageNum=2", "[{\"username\":\"kt3\",\"nickname\":\"kt three\"},{\"username\":\"kt4\",\"nickname\":\"kt four\"}]");
        // A plain MainActivity serves as the context the intents below are built from.
        Activity app = Robolectric.buildActivity(MainActivity.class).setup().get();

        FragmentActivity vip = (FragmentActivity) open(new Intent(app, EpubListActivity.class).putExtra("type", 4));
        assertPages((FeedListFragment) vip.getSupportFragmentManager().findFragmentById(R.id.framelayout), "VIP Java", 2, 4);
        // The category goes in as an extra; id 5 selects the categoryId=5 answers.
        EpubCategory category = new EpubCategory();
        category.id = "5";
        category.name = "后端";
        FragmentActivity byCategory = (FragmentActivity) open(new Intent(app, EpubCateListActivity.class).putExtra("epub_category", category));
        assertPages((FeedListFragment) byCategory.getSupportFragmentManager().findFragmentById(R.id.framelayout), "Spring guide", 2, 4);
        // The course list starts from its type and is_member extras and reads the getCourseList
        // answers.
        FragmentActivity courses = (FragmentActivity) open(new Intent(app, CourseListActivity.class).putExtra("type", 3).putExtra("is_member", true));
        assertPages((FeedListFragment) courses.getSupportFragmentManager().findFragmentById(R.id.framelayout), "Android basics", 2, 4);
        FragmentActivity posts = (FragmentActivity) open(new Intent(app, MyBbsActivity.class).putExtra("username", "bob"));
        assertPages((FeedListFragment) posts.getSupportFragmentManager().findFragmentById(R.id.framelayout), "How to cache", 2, 4);
        FragmentActivity notices = (FragmentActivity) open(new Intent(app, NotifyCationActivity.class));
        // The notice screen keeps its list in R.id.fragment_container.
        assertPages((FeedListFragment) notices.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "Welcome", 2, 4);
        // These screens are checked through their visible list; "Read: R8" and "Hot: R8" are the
        // second rows of their first pages.
        assertPages(shown((FragmentActivity) open(new Intent(app, MyHistoryActivity.class)), FeedListFragment.class), "Read: R8", 2, 4);
        assertPages(shown((FragmentActivity) open(new Intent(app, HotListActivity.class)), FeedListFragment.class), "Hot: R8", 2, 4);
        assertPages(shown((FragmentActivity) open(new Intent(app, BlinListActivity.class).putExtra("userName", "bob")), FeedListFragment.class), "First blink", 2, 4);
        // the @ list searches what is typed
        FragmentActivity at = (FragmentActivity) open(new Intent(app, AtUserActivity.class));
        ((TextView) at.findViewById(R.id.et_search_content)).setText("kt");
        // Setting the text starts the search for kt, whose pages are keyed by keyword and pageNum.
        assertPages(shown(at, FeedListFragment.class), "kt one", 2, 4);
    }

    @Test
    public void theAtListOfAServerWithOneHelperShowsItsAssistantAndReturnsIt() throws Exception {
        // one helper: the assistant (position 0), no service entry (position 1)
        put("/getBlinkApi/getRecentlyFans", "{\"userList\":[{\"username\":\"kt1\",\"nickname\":\"kt one\"},{\"username\":\"kt2\",\"nickname\":\"kt two\"}],"
                + "\"helperList\":[{\"username\":\"csdn_helper\",\"nickname\":\"CSDN产品助手\"}]}");
        // The full user list the test waits on before reading the assistant.
        put("/getBlinkApi/getAllFans", "[{\"username\":\"ann\",\"nickname\":\"Ann\"},{\"username\":\"ben\",\"nickname\":\"Ben\"}]");
        Activity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentActivity at = (FragmentActivity) open(new Intent(app, AtUserActivity.class));
        TextView assistant = at.findViewById(R.id.tv_assistant_name);
        // Waiting on the all-users rows lets the answers load before the assistant name is read.
        waitUntil(() -> texts(at.findViewById(R.id.recycle_user_list)).contains("Ann"));
        // The name shown is shorter than the nickname in the answer; the exact text is pinned.
        assertEquals("产品助手", assistant.getText().toString());
        // the service row has no one to return
        at.findViewById(R.id.ll_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen stays open after the service row's click.
        assertTrue(!at.isFinishing());
        // The assistant row returns its user and finishes the screen.
        at.findViewById(R.id.ll_assistant).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(at.isFinishing());
        // The resultAt extra holds JSON whose u field is the helper's user name.
        assertTrue(shadowOf(at).getResultIntent().getStringExtra("resultAt").contains("\"u\":\"csdn_helper\""));
    }

    /** The list shows the first page's rows (one of them row), and a pull up at its end adds the next page's. */
    private static void assertPages(FeedListFragment list, String row, int first, int both) throws Exception {
        // The first page alone, before any pull up.
        assertRows(list, row, first);
        RecyclerView rows = list.getRecyclerView();
        // first - 1 is the last row of the first page; for two rows, index 1.
        rows.scrollToPosition(first - 1);
        // the refresh's end settles first, as a reader's pull comes after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A large scroll keeps the list at its bottom whatever the row heights are.
        rows.scrollBy(0, 10000);
        pullUp(list.refreshLayout);
        // Waits for at least both rows, then asserts exactly both, so a third page or duplicated
        // rows fail.
        waitUntil(() -> rows.getAdapter().getItemCount() >= both);
        assertEquals(both, rows.getAdapter().getItemCount());
    }

    /** The list shows count rows, one of them row. */
    private static void assertRows(FeedListFragment list, String row, int count) throws Exception {
        RecyclerView rows = list.getRecyclerView();
        // The adapter may be set late, so a null adapter is waited through before counting.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count);
        // An exact count: with two expected, a duplicated or extra row fails.
        assertEquals(count, rows.getAdapter().getItemCount());
        // texts collects the shown text, so the row must be among the attached views.
        assertTrue(texts(rows).contains(row));
    }

    /** A finger dragged up at the list's end. */
    private static void pullUp(View layout) {
        // Every event of the drag shares one down time, each later event a few milliseconds on.
        long at = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts 10 px above the layout's bottom edge, inside its bounds.
        float y = layout.getHeight() - 10f;
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, 60 and then 300 px up from the start, so the gesture reads as a drag and not
        // a tap.
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        // Lifts where the last move left off, ending the drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(at, at + 60, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Runs the work the gesture posted before the caller waits for rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One of your articles as the 1004 list reads it (MyBlog). */
    private static String article(String title) {
        // View and comment counts are fixed; only the title changes between rows.
        return "{\"Title\":\"" + title + "\",\"ViewCount\":12,\"CommentCount\":3}";
    }

    /** The channel search's answer (ElasticBlog) of two titles. */
    private static String hits(String title, String other) {
        // Each hit's row text is its _source title.
        return "{\"hits\":[{\"_source\":{\"title\":\"" + title + "\"}},{\"_source\":{\"title\":\"" + other + "\"}}]}";
    }

    /** A live appointment (MyOrderBean) of the title. */
    private static String order(String title) {
        // The live id is the title's hashCode, so rows of different titles get ids without a
        // counter; startTime is in epoch milliseconds.
        return "{\"liveId\":\"" + title.hashCode() + "\",\"liveRoomInfo\":{\"title\":\"" + title + "\",\"startTime\":1700000000000,\"userInfo\":{\"nickName\":\"bob\"}}}";
    }

    /** A followed user's item of one text card (FocusBean). */
    private static String followed(String user, String title) {
        // A followed user's item with one card whose title is the row text.
        return "{\"user_name\":\"" + user + "\",\"extends\":[{\"style\":\"TEXT_V2_11\",\"title\":\"" + title + "\"}]}";
    }

    /** A community post (CommunityListItemBean) of the title. */
    private static String post(String title) {
        // The post id is the title's hashCode, as in order.
        return "{\"content\":{\"id\":\"" + title.hashCode() + "\",\"title\":\"" + title + "\"},\"user\":{\"nickName\":\"ann\"}}";
    }

    /** A text blink (BlinkBean). */
    private static String blink(String id, String content) {
        // The blink id is given, as the next page is asked for by the last one shown.
        return "{\"blinkId\":\"" + id + "\",\"type\":1,\"content\":\"" + content + "\",\"username\":\"bob\",\"nickname\":\"bob\"}";
    }

    /** Two e-books, as the e-book lists and the bookshelf read them. */
    private static String books(String name, String other) {
        // Ids 1 and 2 recur on every page, so pages differ only by name.
        return "[{\"id\":1,\"name\":\"" + name + "\",\"description\":\"d\"},{\"id\":2,\"name\":\"" + other + "\",\"description\":\"d\"}]";
    }

    /** The fragment of the kind the screen shows. */
    private static <T extends Fragment> T shown(FragmentActivity screen, Class<T> kind) {
        // Returns the first visible fragment of the kind in the manager's order, or null when none
        // is, which the waitUntil calls rely on.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment) && fragment.isVisible()) {
                return kind.cast(fragment);
            }
        }
        return null;
    }

    /** The screen the intent starts, built as Android builds it; AppStart.close() ends it. */
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded by the name in the intent's component, so any activity an intent
        // names can be built.
        Activity screen = new AppStart().open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Runs the screen's posted start-up work before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** A page of messages (MessageList) of two users with the same action. */
    private static String messages(String user, String action, String title) {
        // countNum is 2, the two rows of the page; messages("x", …) gives ids x1 and x2 with users
        // x and X, so the two rows differ.
        return "{\"countNum\":2,\"resultList\":["
                + message(user + "1", user, action, title) + "," + message(user + "2", user.toUpperCase(), action, title) + "]}";
    }

    private static String message(String id, String user, String action, String title) {
        // The nickname and the user name hold the same string.
        return "{\"id\":\"" + id + "\",\"time\":\"1小时前\",\"content\":{\"nicknames\":\"" + user + "\",\"usernames\":\"" + user
                + "\",\"tt\":\"" + action + "\",\"title\":\"" + title + "\"}}";
    }

    @Test
    public void aSignedInUserFollowsACommunityWhoseRelationDidNotLoad() throws Exception {
        UserSession.setUserName("alice");
        UserSession.setToken("token");
        AppStart.signedInHostGaps(); // the chat store and socket of a signed-in start
        // Only the header is answered, so the user's relation to the community never loads.
        put("/getInstance/getCommunity", "{\"community\":{\"communityId\":\"c1\",\"name\":\"Kotlin club\",\"avatarUrl\":\"\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/community/home?username=kotlinclub", null);
        FragmentActivity community = (FragmentActivity) ServerRows.open(main);
        // Waits for the list fragment, a sign the header has been shown.
        waitUntil(() -> community.getSupportFragmentManager().findFragmentById(R.id.framelayout) != null);
        // the server holds no relation of alice to the community: the follow button stays as it starts
        community.findViewById(R.id.tv_focus).performClick();
        // Waits until the button is enabled again before the received requests are read.
        waitUntil(() -> community.findViewById(R.id.tv_focus).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // The follow request must carry the community's user name from the link; the received text
        // is the failure message.
        assertTrue(received("/getService/follow"), received("/getService/follow").contains("kotlinclub"));
    }

    @Test
    public void aUserOfATopicsWeekCardOpensTheirProfileUnderTheirNickname() throws Exception {
        // A single topic, so its row is child 0.
        put("/getService/getAllTopics?type=topic_all", "[{\"id\":1,\"title\":\"#Kotlin\"}]");
        put("/getService/getTopicDetail?topicId=1", "{\"id\":1,\"title\":\"#Kotlin\",\"pic\":\"" + ApiConfig.BASE_HOST + "/files/kotlin.png\"}");
        put("/blinkPublisher/getTopicBlinks", "{\"list\":[{\"type\":50,\"status\":true,\"content\":{\"title\":\"Week stars\",\"userInfoList\":"
                + "[{\"username\":\"ann\",\"nickname\":\"Ann\"}]}}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/topic", null);
        FragmentActivity topics = (FragmentActivity) ServerRows.open(main);
        assertRows(shown(topics, FeedListFragment.class), "#Kotlin", 1);
        shown(topics, FeedListFragment.class).getRecyclerView().getChildAt(0).performClick();
        Activity topic = ServerRows.open(topics);
        RecyclerView blinks = topic.findViewById(R.id.recycle_topic_blink_list);
        waitUntil(() -> blinks.getChildCount() > 0);
        // The week card holds its own nested list of users; the first card's layout takes the
        // click.
        RecyclerView users = blinks.getChildAt(0).findViewById(R.id.recycler_user);
        waitUntil(() -> users.getChildCount() > 0);
        users.getChildAt(0).findViewById(R.id.layout_card).performClick();
        // The started profile intent carries the clicked user's nickname.
        assertEquals("Ann", shadowOf(topic).getNextStartedActivity().getStringExtra("nickname"));
    }

    @Test
    public void aBoughtPaidBookOpensFromItsReadTag() throws Exception {
        UserSession.setUserName("alice");
        UserSession.setToken("token");
        // One paid book, price 99, marked bought by isBuy=1.
        put("/getEpubService/getEpubList?type=2", "[{\"id\":3,\"name\":\"Paid Java\",\"price\":99,\"isBuy\":1}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/study/ebook/home", null);
        EpubHomeActivity home = (EpubHomeActivity) ServerRows.open(main);
        EpubListFragment vip = (EpubListFragment) ((FragmentStatePagerAdapter) home.homeFragment.contentPager.getAdapter()).getItem(0);
        // One row, the paid book.
        assertRows(vip.feedFragment, "Paid Java", 1);
        // The row's tag is clicked, not the row.
        vip.feedFragment.getRecyclerView().getChildAt(0).findViewById(R.id.tv_tag).performClick();
        // the book the user owns opens, not its shop page
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(".EpubActivity"));
    }

    @Test
    public void aStoreResultWithoutALinkOpensNoOtherResultsPage() throws Exception {
        StringBuilder hits = new StringBuilder("{\"hits\":[");
        // Nineteen linked results, i from 1 to 19, plus the unlinked one give the twenty rows
        // waited for below.
        for (int i = 1; i < 20; i++) {
            hits.append("{\"_source\":{\"title\":\"Kotlin mug ").append(i).append("\",\"url\":\"csdnapp://app.torrilor.net/study/ebook/home\"}},");
        }
        // The last hit has no url.
        put("/pub/channel/app_search_result_v6?type=sku", hits + "{\"_source\":{\"title\":\"Kotlin sold out\"}}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        home.getView().findViewById(R.id.layout_search_bar).performClick();
        SearchActivity search = new AppStart().open(SearchActivity.class, shadowOf(main).getNextStartedActivity());
        SearchContentView results = search.findViewById(R.id.view_search_content);
        ((TextView) search.findViewById(R.id.et_search_content)).setText("kotlin");
        search.findViewById(R.id.tv_search_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SlidingTabLayout tabs = results.findViewById(R.id.tab_layout);
        ((View) tabs.getTitleView(results.titles.indexOf("商城")).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store tab's list, through its SearchContainerFragment.
        RecyclerView rows = ((SearchContainerFragment) results.getCurrentFragment()).feedFragment.getRecyclerView();
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 20);
        // scrolled down to the last row, whose holder showed a linked result before
        View soldOut = null;
        // Scrolls 50 px at a time, at most 100 steps, checking each attached child until the
        // unlinked row shows.
        for (int step = 0; step < 100 && soldOut == null; step++) {
            rows.scrollBy(0, 50);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (texts(rows.getChildAt(i)).contains("Kotlin sold out")) {
                    // The row's root view, which takes the click.
                    soldOut = rows.getChildAt(i).findViewById(R.id.rl_root_sku);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue of earlier starts.
        while (shadowOf(search).getNextStartedActivity() != null) {
            // what opened before, if anything
        }
        soldOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unlinked row starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
