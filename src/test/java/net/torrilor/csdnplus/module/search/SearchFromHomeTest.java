/*
 * Launches the app through AppStart against a LocalServer on the API host's port, backs out of the
 * sign-in offer and reaches MainActivity, then follows a hot word into SearchActivity. Canned
 * answers supply the hot words, the all, download and course results, and two skill trees. The
 * assertions check that rows without the word are left out of each tab. The tab helper taps a
 * SlidingTabLayout title and polls the current page's text, because results arrive asynchronously.
 * FrameworkViewAnimator is installed as a shadow for both tests.
 */
package net.torrilor.csdnplus.module.search;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static net.torrilor.csdnplus.ServerRows.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.LoginActivity;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.localserver.LocalServer;
import net.torrilor.view.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/**
 * The home search bar shows the server's hot words; a tap opens search with the word, and its result tabs (all,
 * files, courses) list the server's items that hold the word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class SearchFromHomeTest {

    /**
     * Each test instance gets a new AppStart, which lists the activities it started and is closed
     * in finally.
     */
    private final AppStart start = new AppStart();

    @Test
    public void aHotWordFromTheHomeBarIsSearchedInAllFilesAndCourses() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getApi/getHotWords", "{\"items\":[{\"product_id\":\"kotlin\"},{\"product_id\":\"compose\"}]}");
            // Of the three all-tab rows, the first has Kotlin in its title and the third has
            // kotlin only in its description. Java streams holds the word in neither.
            put("/pub/channel/app_search_result_v6?type=all_v2", "[{\"so_type\":\"blog\",\"title\":\"Kotlin coroutines guide\"},"
                    + "{\"so_type\":\"blog\",\"title\":\"Java streams\"},{\"so_type\":\"blog\",\"title\":\"Flows\",\"description\":\"kotlin flows\"}]");
            put("/getInstance/searchByChannel?type=download", "{\"hits\":[{\"_source\":{\"title\":\"kotlin-cheatsheet.pdf\"}},{\"_source\":{\"title\":\"go.pdf\"}}]}");
            put("/pub/channel/app_search_result_v6?type=appcourse", "[{\"course_name\":\"Kotlin for Android\"},{\"course_name\":\"Go in practice\"}]");
            ((LoginActivity) start.launch()).findViewById(R.id.tv_back).performClick(); // not now: the start's sign-in offer
            // The main screen is taken as the second-to-last entry of start.started, after the
            // sign-in offer was backed out of.
            MainActivity main = (MainActivity) start.started.get(start.started.size() - 2);
            ViewGroup hotWords = main.findViewById(R.id.tv_search_content);
            waitUntil(() -> hotWords.getChildCount() == 2);
            // The two hot words come back in the order the server listed them.
            assertEquals("kotlin\ncompose\n", texts(hotWords));

            hotWords.getChildAt(0).performClick();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals("kotlin", search.contentEdit.getHint().toString());
            // A box of spaces is refused with the search_empty toast. An empty box falls back to
            // the hint, which holds the tapped hot word.
            search.contentEdit.setText("  ");
            search.searchButton.performClick();
            assertEquals(search.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
            search.contentEdit.setText("");
            search.searchButton.performClick(); // searches the hot word

            String all = tab(search, 0, "Kotlin coroutines guide");
            assertFalse(all.contains("Java streams"));
            // The all tab keeps two of its three rows: the title match and the description match.
            assertEquals(2, search.searchContentView.feedFragment.getRecyclerView().getAdapter().getItemCount());
            // Tab index 2 shows the download results and index 4 the courses. Each must drop the
            // row that lacks kotlin.
            assertFalse(tab(search, 2, "kotlin-cheatsheet.pdf").contains("go.pdf"));
            assertFalse(tab(search, 4, "Kotlin for Android").contains("Go in practice"));
        } finally {
            start.close();
            server.stop();
        }
    }

    @Test
    public void aSkillTreeFoundByASecondSearchListsTheChildrenOfItsTappedNode() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getApi/getHotWords", "{\"items\":[{\"product_id\":\"kotlin\"}]}");
            // Both trees have a Syntax node with different children. The child shown after tapping
            // Syntax therefore tells which tree's node was tapped.
            put("/pub/channel/app_search_result_v6?type=all_v2", "[{\"so_type\":\"skillTree\",\"title\":\"Kotlin tree\",\"list\":["
                    + "{\"nodeName\":\"Basics\",\"children\":[{\"nodeName\":\"Variables\"}]},{\"nodeName\":\"Syntax\",\"children\":[{\"nodeName\":\"Lambdas\"}]}]},"
                    + "{\"so_type\":\"skillTree\",\"title\":\"Swift tree\",\"list\":["
                    + "{\"nodeName\":\"Syntax\",\"children\":[{\"nodeName\":\"Optionals\"}]},{\"nodeName\":\"Concurrency\",\"children\":[{\"nodeName\":\"Actors\"}]}]}]");
            ((LoginActivity) start.launch()).findViewById(R.id.tv_back).performClick(); // not now: the start's sign-in offer
            MainActivity main = (MainActivity) start.started.get(start.started.size() - 2);
            ViewGroup hotWords = main.findViewById(R.id.tv_search_content);
            waitUntil(() -> hotWords.getChildCount() == 1);
            hotWords.getChildAt(0).performClick();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            search.searchButton.performClick(); // searches the hot word
            // Variables is a child of the Kotlin tree's first node, and the all tab is expected to
            // show it without any node being tapped.
            tab(search, 0, "Variables");

            search.contentEdit.setText("swift");
            search.searchButton.performClick();
            // Waiting for Optionals ensures the swift results have replaced the kotlin ones before
            // a node is tapped.
            waitUntil(() -> texts(search.searchContentView.getCurrentFragment().getView()).contains("Optionals"));
            withText(search.searchContentView.getCurrentFragment().getView(), "Syntax").performClick(); // its first node
            // The pattern accepts either child, so the wait ends whichever tree answered. The
            // assertions below then tell the two apart.
            waitUntil(() -> texts(search.searchContentView.getCurrentFragment().getView()).matches("(?s).*(Optionals|Lambdas).*")); // its children shown
            String shown = texts(search.searchContentView.getCurrentFragment().getView());
            assertTrue(shown, shown.contains("Optionals"));
            assertFalse(shown, shown.contains("Lambdas"));
        } finally {
            start.close();
            server.stop();
        }
    }

    /** Taps the result tab; its page's texts once they hold the row. */
    private static String tab(SearchActivity search, int index, String row) throws InterruptedException {
        ((View) ((SlidingTabLayout) search.findViewById(R.id.tab_layout)).getTitleView(index).getParent()).performClick();
        // The tap lands on the parent of the tab's title view. Because the page loads
        // asynchronously, its text is polled until it holds the row.
        waitUntil(() -> texts(search.searchContentView.getCurrentFragment().getView()).contains(row));
        // Asserting again makes the test fail here, with the page text as context, if the wait
        // ended without the row.
        assertTrue(texts(search.searchContentView.getCurrentFragment().getView()).contains(row));
        return texts(search.searchContentView.getCurrentFragment().getView());
    }
}
