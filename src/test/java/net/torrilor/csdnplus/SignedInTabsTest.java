/*
 * Drives a signed-in main screen through its message tab, its me tab and then the settings screen
 * reached by link. Two conversations are stored in the local chat database before the main screen
 * starts. Each tab is switched by clicking its bar and idling the main looper, and each tab's
 * fragment and animation are read through the tab lookup by route. The shared AppStart runs the
 * main screen and is closed after the test.
 */
package net.torrilor.csdnplus;

import static net.torrilor.csdnplus.AppStart.tab;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.module.im.common.dao.ChatStores.conversation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.databinding.FragmentConversationListBinding;
import net.torrilor.csdnplus.fragment.main.MyV2Fragment;
import net.torrilor.csdnplus.module.im.common.dao.IMDBDao;
import net.torrilor.csdnplus.module.im.common.dao.IMDatabaseSqlHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DeepLinkRouter;
import unnamed.Md5Utils;

/** The main screen's tabs for a signed-in user, on the start's own screen size: messages, me, and settings from there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class)
public class SignedInTabsTest {

    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        // Runs after every test, passed or failed, so the session and screens it started do not
        // reach the next test.
        start.close();
    }

    @Test
    public void theMessagesTabShowsBothConversationsAndTheMeTabItsVipButtonAndSettingsTheVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnnotatedRoutesTest.signIn("alice");
        IMDatabaseSqlHelper store = AppStart.signedInHostGaps();
        // The conversation table has to exist under this name before the two inserts below write
        // into it.
        store.createConversationTableWithUserName(Md5Utils.getDecodedString());
        IMDBDao.getInstance(app).insertConversation(conversation("carol", "see you", "1000"));
        // Bob's row carries the larger "2000" value, and the check below expects carol's "1000"
        // row in the second position.
        IMDBDao.getInstance(app).insertConversation(conversation("bob", "lunch at noon?", "2000"));

        MainActivity main = (MainActivity) start.run();

        tab(main, "/homeMessage").barLayout.performClick();
        // The click only posts the tab switch; idling runs it so the fragment's view exists before
        // its binding is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = DataBindingUtil.<FragmentConversationListBinding>getBinding(tab(main, "/homeMessage").tabFragment.getView()).recyclerView;
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list.getChildAt(1)).contains("see you"));
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight()); // the second row whole, not cut off
        // The animation runs over time, so this waits for it to reach its end instead of reading
        // it once.
        ServerRows.waitUntil(() -> tab(main, "/homeMessage").lottieView.getProgress() == 1f); // its art turns to selected
        assertEquals(0f, tab(main, "/newHomePage").lottieView.getProgress(), 0f); // and the home tab's back to unselected

        tab(main, "/homeMe").barLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyV2Fragment me = (MyV2Fragment) tab(main, "/homeMe").tabFragment;
        assertEquals("立即开通", me.openVipButton.getText().toString());

        DeepLinkRouter.openUrl(main, "csdnapp://app.torrilor.net/me/setting", null);
        // Robolectric records a started intent instead of launching it, so the settings screen is
        // built by hand from that intent.
        Intent settings = shadowOf(main).getNextStartedActivity();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, settings).setup().get();
        assertEquals("v 6.9.4", ((TextView) set.findViewById(R.id.iv_version)).getText().toString());
    }
}
