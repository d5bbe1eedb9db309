/*
 * Drives the favourites screen the way a user reaches it: a signed-in user opens the me tab, taps
 * the one favourites entry the canned config gives, and lands on MyCollectActivity. One test
 * checks that a folder name of only spaces is refused with a toast while the dialog stays open.
 * The other opens the followed-folders tab and checks the follow label in a row's menu. Each test
 * serves canned JSON from a local server and stops it in finally.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;
import net.torrilor.csdnplus.dataviews.CreatCollectDialog;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class MyCollectActivityTest {

    /**
     * Both tests share this instance; signIn on it returns the MainActivity they start from, and
     * signOut closes it after each test.
     */
    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void aNewFolderNamedOnlyWithSpacesIsRefusedAndNothingIsSent() throws Exception {
        // The server listens on the port of ApiConfig.BASE_HOST, so the app's requests reach it;
        // the finally block stops it even when an assert fails.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The config answer has one base item whose androidUrl is the favourites link, so the
            // me page's top list holds exactly the one row clicked below.
            put("/getConfigApi/getMyConfig", "{\"base\":{\"item\":[{\"text\":\"我的收藏\",\"androidUrl\":\"csdnapp://app.torrilor.net/me/fav\"}]},\"module\":[]}");
            put("/getService/getCollectFolders", "{\"total\":1,\"list\":[{\"id\":7,\"name\":\"Reading list\",\"username\":\"alice\",\"favoriteNum\":2}]}");
            MainActivity main = start.signIn("alice", "s3cret");
            MainActivity.HomeTagView me = AppStart.tab(main, "/homeMe");
            me.barLayout.performClick();
            MyV2Fragment page = (MyV2Fragment) me.tabFragment;
            waitUntil(() -> page.baseTopRecycler.getChildCount() == 1);
            page.baseTopRecycler.getChildAt(0).performClick();
            MyCollectActivity favourites = (MyCollectActivity) open(main);

            favourites.findViewById(R.id.tv_create).performClick();
            CreatCollectDialog dialog = (CreatCollectDialog) ShadowDialog.getLatestDialog();
            dialog.dirNameEdit.setText("   ");
            // The button is still enabled for a blank name, so the refusal must come from the
            // click itself rather than from a disabled button.
            assertTrue(dialog.completeButton.isEnabled());
            dialog.completeButton.performClick();
            // The condition is never true, so this waits as long as waitUntil allows, giving any
            // request the click might start time to arrive before the checks.
            waitUntil(() -> false);

            assertEquals("请添加收藏夹标题", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            String sent = received("/getService/createCollectFolder");
            // The record kept for the create path must show an empty data list; if the assert
            // fails, that record is its message.
            assertTrue(sent, sent.contains("\"data\":[]"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theMenuOfAFollowedFolderShowsThatItIsFollowed() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getConfigApi/getMyConfig", "{\"base\":{\"item\":[{\"text\":\"我的收藏\",\"androidUrl\":\"csdnapp://app.torrilor.net/me/fav\"}]},\"module\":[]}");
            put("/getService/getFollowedFolders", "{\"total\":2,\"list\":[{\"folderId\":9,\"folder\":{\"name\":\"Go notes\",\"username\":\"bob\",\"favoriteNum\":4}},"
                    + "{\"folderId\":10,\"folder\":{\"name\":\"Rust notes\",\"username\":\"carol\",\"favoriteNum\":1}}]}");
            // The follow query answers 1 for folder 9, the first row, and that row's menu is the
            // one opened below.
            put("/getService/queryFolderFollow?folderId=9", "1");
            MainActivity main = start.signIn("alice", "s3cret");
            MainActivity.HomeTagView me = AppStart.tab(main, "/homeMe");
            me.barLayout.performClick();
            MyV2Fragment page = (MyV2Fragment) me.tabFragment;
            waitUntil(() -> page.baseTopRecycler.getChildCount() == 1);
            page.baseTopRecycler.getChildAt(0).performClick();
            MyCollectActivity favourites = (MyCollectActivity) open(main);

            ((ViewGroup) favourites.tabLayout.getChildAt(0)).getChildAt(1).performClick(); // the followed folders
            // fragments.get(1) pairs with the second tab clicked above; two rows are expected
            // because the canned answer lists folders 9 and 10.
            RecyclerView list = favourites.fragments.get(1).getView().findViewById(R.id.recycle_collect_list);
            waitUntil(() -> list.getChildCount() == 2);
            assertEquals(2, list.getChildCount());
            list.getChildAt(0).findViewById(R.id.img_collect_more).performClick();
            TextView follow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_collect_folder);
            // The label may change once the follow query answers, so the test waits for it before
            // asserting.
            waitUntil(() -> "取消关注".contentEquals(follow.getText()));
            assertEquals("取消关注", follow.getText().toString());
        } finally {
            server.stop();
        }
    }
}
