/*
 * Drives the me tab of the main activity against a local server and follows its cards into the
 * medals, favourites, folder, fans and settings screens. Screens opened by a tap are fetched with
 * open, or read from the next started intent. Each page fills itself from a server answer that
 * arrives later, so every check waits first. Answers are registered with put before the screen
 * that asks for them shows, and are replaced mid-test where a pull down must load fresh data. The
 * first test sets the session fields by hand; the others sign in through the shared AppStart,
 * which @After closes.
 */
package net.torrilor.csdnplus.fragment.main;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.pullDown;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.upload;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;

import javax.imageio.ImageIO;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.FrameworkViewAnimator;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.activity.MyCollectActivity;
import net.torrilor.csdnplus.activity.MyRelationshipActivity;
import net.torrilor.csdnplus.activity.NewCollectDetailActivity;
import net.torrilor.csdnplus.activity.SetActivity;
import net.torrilor.csdnplus.module.medal.NewMedalActivityV2;
import net.torrilor.csdnplus.module.relationship.MyRelationshipFragment;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ApiConfig;
import unnamed.AppPreferences;
import unnamed.UserSession;

/** The me tab of a signed-in user: the counts and cards the server gives, and the medals and favourites cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FrameworkViewAnimator.class, qualifiers = "w411dp-h891dp")
public class MyV2FragmentTest {

    private final AppStart start = new AppStart();

    @After
    public void signOut() throws Exception {
        start.close();
    }

    @Test
    public void theMeTabShowsTheUsersCountsAndCardsAndTheCardsOpenMedalsAndFavourites() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // Instead of signing in, the test sets the user name, token and privacy flag directly,
            // then adds the chat parts a signed-in start would create.
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            AppPreferences.setAgreePrivate(true);
            AppStart.signedInHostGaps(); // the chat store and socket of a signed-in start
            // The counts are served as display strings, and each one is asserted below exactly as
            // sent.
            put("/getUserApi/getMyInfo", "{\"username\":\"alice\",\"nickname\":\"Alice W\",\"fansNumDesc\":\"12\",\"followNumDesc\":\"3\",\"viewCountDesc\":\"4567\",\"rankDesc\":\"890\"}");
            // The order of the two base items fixes the card positions used below: 0 opens medals
            // and 1 opens favourites.
            put("/getConfigApi/getMyConfig", "{\"base\":{\"item\":[{\"text\":\"我的勋章\",\"androidUrl\":\"csdnapp://app.torrilor.net/me/medal\"},"
                    + "{\"text\":\"我的收藏\",\"androidUrl\":\"csdnapp://app.torrilor.net/me/fav\"}]},\"module\":[]}");
            // Two medals in one month group; total 2 is what the medals screen's count must show.
            put("/getService/getUserMedals", "{\"total\":2,\"userInfo\":{\"nickname\":\"Alice W\"},\"list\":[{\"years\":\"2026\",\"yearsTotal\":2,\"month\":\"11\","
                    + "\"medalUserShowList\":[{\"medalName\":\"Blink star\"},{\"medalName\":\"Code ninja\"}]}]}");
            // Two folders: Reading list (id 7) comes first, so tapping the first folder row opens
            // the folder whose files are served below.
            put("/getService/getCollectFolders", "{\"total\":2,\"list\":[{\"id\":7,\"name\":\"Reading list\",\"username\":\"alice\",\"favoriteNum\":2},{\"id\":8,\"name\":\"Kotlin\",\"username\":\"alice\"}]}");
            put("/getService/getCollectContents", "{\"total\":2,\"list\":[{\"title\":\"Coroutines in depth\",\"source\":\"BLOG\"},{\"title\":\"Room migrations\",\"source\":\"BLOG\"}]}");
            put("/getService/getFolderFiles", "{\"folderDTO\":{\"id\":7,\"name\":\"Reading list\"},\"total\":2,\"list\":[{\"title\":\"Coroutines in depth\",\"url\":\"https://blog.example/a/1\"},"
                    + "{\"title\":\"Flows and channels\",\"url\":\"https://blog.example/a/2\"}]}");

            // The activity is built, given window focus and then idled, so the bottom tabs exist
            // before AppStart.tab looks one up by its route.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
            shadowOf(Looper.getMainLooper()).idle();
            MainActivity.HomeTagView me = AppStart.tab(main, "/homeMe");
            me.barLayout.performClick();
            MyV2Fragment page = (MyV2Fragment) me.tabFragment;
            // Waits for both the name and the two cards, because the user info and the config come
            // from separate answers.
            waitUntil(() -> "Alice W".contentEquals(page.name.getText()) && page.baseTopRecycler.getChildCount() == 2);
            assertEquals("12", page.fansNum.getText().toString());
            assertEquals("3", page.followNum.getText().toString());
            assertEquals("4567", page.visitNum.getText().toString());
            assertEquals("890", page.rankNum.getText().toString());
            // In the text that texts returns, the card's label is followed by a line break.
            assertTrue(texts(page.baseTopRecycler).contains("我的勋章\n"));

            page.baseTopRecycler.getChildAt(0).performClick();
            // open(main) returns the activity started from main by the tap; the cast fails if
            // another screen opened.
            NewMedalActivityV2 medals = (NewMedalActivityV2) open(main);
            RecyclerView medalList = medals.findViewById(R.id.medal_list);
            waitUntil(() -> texts(medalList).contains("Code ninja"));
            assertTrue(texts(medalList).contains("Blink star"));
            // The count shows the answer's total of 2.
            assertEquals("2", medals.tv_count.getText().toString());

            page.baseTopRecycler.getChildAt(1).performClick();
            MyCollectActivity favourites = (MyCollectActivity) open(main);
            // The first page of the favourites screen lists the collected contents by default.
            View favouritesPage = favourites.fragments.get(0).getView();
            RecyclerView list = favouritesPage.findViewById(R.id.recycle_collect_list);
            waitUntil(() -> list.getChildCount() == 2);
            // The first argument makes a failed assertion print the list's text.
            assertTrue(texts(list), texts(list).contains("Coroutines in depth"));
            // by folder, and a folder's contents
            favouritesPage.findViewById(R.id.tv_collect_display_change).performClick();
            // After the switch, the list shows folders; the wait is on the second folder's name.
            waitUntil(() -> texts(list).contains("Kotlin"));
            // The first row is Reading list, id 7, which matches the folderDTO of the files
            // answer.
            list.getChildAt(0).performClick();
            NewCollectDetailActivity folder = (NewCollectDetailActivity) open(favourites);
            RecyclerView files = folder.findViewById(R.id.recycle_file_list);
            waitUntil(() -> files.getChildCount() == 2);
            assertTrue(texts(files), texts(files).contains("Flows and channels"));

            // the fans count, a row with its word, opens the fans list where it stands (Carol wrote no description); a tap on a row where it stands opens that user's page
            put("/getService/getFansList", "{\"list\":[{\"username\":\"bob\",\"nickname\":\"Bob K\",\"description\":\"Gradle fan\",\"relation\":2},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol D\",\"relation\":3}]}");
            // shown gives the count and the word below it on separate lines.
            assertEquals("12\n粉丝", shown(page.fansLayout));
            tap(page.fansLayout);
            MyRelationshipActivity relations = (MyRelationshipActivity) open(main);
            // The second page of the relationship screen is the fans list.
            RecyclerView fans = ((MyRelationshipFragment) relations.fragments.get(1)).recyclerView;
            waitUntil(() -> fans.getChildCount() == 2);
            // Bob has a description, so his row shows it under his nickname.
            assertEquals("Bob K\nGradle fan", shown(fans.getChildAt(0).findViewById(R.id.rrLayout)));
            // Carol's row has no description, so only her nickname shows.
            assertEquals("Carol D", shown(fans.getChildAt(1).findViewById(R.id.rrLayout)));
            tap(fans.getChildAt(1).findViewById(R.id.rrLayout));
            // The tap does not open the user page through open; the test reads the intent the
            // relationship screen started and checks its class and username extra.
            Intent user = shadowOf(relations).getNextStartedActivity();
            assertEquals(PersonalCenterActivity.class.getName(), user.getComponent().getClassName());
            assertEquals("carol", user.getStringExtra("username"));

            // a finger's pull down on the list reloads it from the server (Dave has followed since)
            put("/getService/getFansList", "{\"list\":[{\"username\":\"dave\",\"nickname\":\"Dave P\",\"relation\":2},"
                    + "{\"username\":\"bob\",\"nickname\":\"Bob K\",\"relation\":2}]}");
            pullDown(fans);
            // The new answer puts Dave first, so a list starting with his name can only come from
            // the reload.
            waitUntil(() -> texts(fans).startsWith("Dave P"));
            assertTrue(texts(fans), texts(fans).startsWith("Dave P") && texts(fans).contains("Bob K"));
        } finally {
            // A fresh AppStart is closed here because this test never signed in through the shared
            // one.
            new AppStart().close(); // the session, chat store and chat socket service a signed-in start leaves
            server.stop();
        }
    }

    @Test
    public void theServersRightHeaderIconShowsOverTheBundledConfigAndOpensSettings() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A 48x48 image is encoded as PNG in memory; upload returns the address the config
            // answer uses as the icon image.
            ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "png", png);
            String gear = upload("gear.png", png.toByteArray());
            // the second icon has no image: it is left out
            put("/getConfigApi/getMyConfig", "{\"header\":{\"left\":[],\"right\":[{\"text\":\"设置\",\"img\":\"" + gear + "\",\"androidUrl\":\"csdnapp://app.torrilor.net/me/setting\"},"
                    + "{\"text\":\"消息\",\"img\":\"\",\"androidUrl\":\"csdnapp://app.torrilor.net/message\"}]},\"base\":{\"item\":[]},\"module\":[]}");
            // Signs in after the config answer is registered, so the me page's first request
            // receives it.
            MainActivity main = start.signIn("alice", "s3cret");
            MainActivity.HomeTagView me = AppStart.tab(main, "/homeMe");
            me.barLayout.performClick();
            MyV2Fragment page = (MyV2Fragment) me.tabFragment;
            // Exactly one icon child with a drawable and a laid-out width must appear; the entry
            // with an empty img adds none.
            waitUntil(() -> page.navRightLayout.getChildCount() == 1 && ((ImageView) page.navRightLayout.getChildAt(0)).getDrawable() != null
                    && page.navRightLayout.getChildAt(0).getWidth() > 0); // a rebound icon takes taps from its first frame on
            // The icon carries no text, so shown is empty.
            assertEquals("", shown(page.navRightLayout)); // the header's right end, 40x48 dp: the 24 dp icon and its margin, a tap at its middle lands on the icon

            tap(page.navRightLayout);
            // The tap's result is read as the next activity intent started from main.
            Intent settings = shadowOf(main).getNextStartedActivity();
            assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
            // start.open builds SetActivity from that intent, and the test expects it not to
            // finish at once.
            assertFalse(start.open(SetActivity.class, settings).isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFolderEmptiedSinceItOpenedShowsNoFilesAfterAPullDown() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getConfigApi/getMyConfig", "{\"base\":{\"item\":[{\"text\":\"我的收藏\",\"androidUrl\":\"csdnapp://app.torrilor.net/me/fav\"}]},\"module\":[]}");
            // One folder, id 7, with favoriteNum 2, which matches the two files served for it.
            put("/getService/getCollectFolders", "{\"total\":1,\"list\":[{\"id\":7,\"name\":\"Reading list\",\"username\":\"alice\",\"favoriteNum\":2}]}");
            put("/getService/getFolderFiles", "{\"folderDTO\":{\"id\":7,\"name\":\"Reading list\"},\"total\":2,\"list\":[{\"title\":\"Coroutines in depth\",\"url\":\"https://blog.example/a/1\"},"
                    + "{\"title\":\"Flows and channels\",\"url\":\"https://blog.example/a/2\"}]}");
            MainActivity main = start.signIn("alice", "s3cret");
            MainActivity.HomeTagView me = AppStart.tab(main, "/homeMe");
            me.barLayout.performClick();
            MyV2Fragment page = (MyV2Fragment) me.tabFragment;
            // Only the favourites card is configured, so it is the first and only child.
            waitUntil(() -> page.baseTopRecycler.getChildCount() == 1);
            page.baseTopRecycler.getChildAt(0).performClick();
            MyCollectActivity favourites = (MyCollectActivity) open(main);
            View favouritesPage = favourites.fragments.get(0).getView();
            RecyclerView list = favouritesPage.findViewById(R.id.recycle_collect_list);
            // the page opens on the contents (none here): a switch before their answer would be hidden by it
            waitUntil(() -> "0个内容".contentEquals(((TextView) favouritesPage.findViewById(R.id.tv_collect_count)).getText()));
            favouritesPage.findViewById(R.id.tv_collect_display_change).performClick();
            waitUntil(() -> texts(list).contains("Reading list"));
            list.getChildAt(0).performClick();
            // Opened from the favourites screen, not from main, because that is the screen the
            // folder row's tap starts from.
            NewCollectDetailActivity folder = (NewCollectDetailActivity) open(favourites);
            RecyclerView files = folder.findViewById(R.id.recycle_file_list);
            waitUntil(() -> files.getChildCount() == 2);

            // both files were taken out of the folder elsewhere: a pull down shows it empty
            put("/getService/getFolderFiles", "{\"folderDTO\":{\"id\":7,\"name\":\"Reading list\"},\"total\":0,\"list\":[]}");
            // The pull down reloads the folder from the emptied answer registered just above.
            pullDown(files);
            waitUntil(() -> files.getChildCount() == 0);
            // No rows means the text that texts returns is an empty string.
            assertEquals("", texts(files));
        } finally {
            server.stop();
        }
    }
}
