/*
 * Covers the personal center page in three ways. Another user's page, opened by a me link, shows
 * tabs built from getPcTitles plus a trailing 更多 tab and fills the first tab's feed. One's own
 * page, reached from the me tab of MainActivity, shows an edit button that opens the profile
 * editor. The achievement row fills each template's ### placeholders from its variable. Pages
 * opened by links are cleaned up by a fresh AppStart's close, and the signed-in test by its own
 * instance.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import static net.torrilor.csdnplus.AppStart.tab;
import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.withText;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.module.editinfo.NewDisPlayInfoActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;

/** Another user's page: its content tabs and their rows; one's own page: its edit button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class PersonalCenterActivityTest {

    @Test
    public void anotherUsersPageShowsItsContentTabsWithTheirRows() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Only the blog title carries a total, so only that tab gets the "· 2" suffix; the
            // feed answer is keyed by feedType=blog, the first tab's type.
            put("/mainService/getPcTitles", "[{\"name\":\"博客\",\"type\":\"blog\",\"total\":2},{\"name\":\"资源\",\"type\":\"download\"}]");
            put("/feedApi/getPcFeed?feedType=blog", "{\"total\":2,\"list\":[{\"style\":\"TEXT_V2_11\",\"extend\":{\"title\":\"Kotlin flows\"}},"
                    + "{\"style\":\"TEXT_V2_11\",\"extend\":{\"title\":\"Gradle caches\"}}]}");

            PersonalCenterActivity page = (PersonalCenterActivity) openLink("csdnapp://app.torrilor.net/me?username=bob");
            ViewPager pager = page.findViewById(R.id.view_pager);
            // Two server titles give three pages, the third being 更多, so a count of 3 shows the
            // titles have been applied.
            waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
            // In the expected string each tab label is followed by an empty line, and the last tab
            // is 更多, which the server did not send.
            assertEquals("博客 · 2\n\n资源\n\n更多\n\n", texts(page.findViewById(R.id.slide_tab)));
            assertFalse(withText(page.getWindow().getDecorView(), "此账户处于禁言状态，如有疑问联系客服").isShown()); // bob is not silenced

            // The pager's first page holds the blog feed, whose rows are counted once both served
            // items are bound.
            RecyclerView rows = pager.getChildAt(0).findViewById(R.id.recycle_feed);
            waitUntil(() -> rows.getChildCount() == 2);
            assertTrue(texts(rows), texts(rows.getChildAt(0)).contains("Kotlin flows"));
            assertTrue(texts(rows.getChildAt(1)).contains("Gradle caches"));
        } finally {
            new AppStart().close(); // the screens it opened
            server.stop();
        }
    }

    @Test
    public void ownPageFromTheMeTabOpensTheEditPageFromItsEditButton() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        AppStart start = new AppStart();
        try {
            put("/mainService/getPcTitles", "[{\"name\":\"博客\",\"type\":\"blog\"},{\"name\":\"资源\",\"type\":\"download\"}]");
            MainActivity main = start.signIn("alice", "s3cret");
            // Clicking the tab's bar selects the me tab, and idling the looper lets its fragment
            // view exist before it is searched.
            tab(main, "/homeMe").barLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View me = tab(main, "/homeMe").tabFragment.getView();
            // The me header comes in two layouts; whichever one is shown is clicked, so the test
            // works with either variant.
            View header = me.findViewById(R.id.rl_my_info).isShown() ? me.findViewById(R.id.rl_my_info) : me.findViewById(R.id.rl_my_info_v3);
            header.performClick();
            PersonalCenterActivity page = (PersonalCenterActivity) open(main);
            View edit = page.mBinding.editButton;
            assertEquals("编辑资料", shown(edit));
            tap(edit);
            // The screen started by the edit tap must be the display info editor.
            assertTrue(open(page) instanceof NewDisPlayInfoActivity);
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void eachAchievementShowsItsTemplateFilledWithItsPiecesAsWritten() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/mainService/getPcTitles", "[{\"name\":\"博客\",\"type\":\"blog\"}]");
            // the second template has one placeholder more than its pieces, the third's piece holds a dollar sign
            put("/app/v1/homepage/achievements-and-labels", "{\"achievementModule\":[{\"template\":\"原创 ### 篇\",\"variable\":\"12\"},"
                    + "{\"template\":\"获得 ### 个 ###\",\"variable\":\"3\"},{\"template\":\"赞赏 ###\",\"variable\":\"US$5\"}]}");

            PersonalCenterActivity page = (PersonalCenterActivity) openLink("csdnapp://app.torrilor.net/me?username=bob");
            View achievements = page.mBinding.followRoundLayout;
            // Three children mean that each achievement item has been added to the layout.
            waitUntil(() -> ((ViewGroup) achievements).getChildCount() == 3);
            // Worked through: "原创 ### 篇" with 12 gives "原创 12 篇"; "获得 ### 个 ###" with 3 fills only
            // the first ###, and the second stays literal; "赞赏 ###" with US$5 keeps the dollar
            // sign verbatim. Blank lines are collapsed and the result is trimmed, so the three
            // items compare one per line.
            assertEquals("原创 12 篇\n获得 3 个 ###\n赞赏 US$5", texts(achievements).replace("\n\n", "\n").trim());
        } finally {
            new AppStart().close(); // the screens it opened
            server.stop();
        }
    }
}
