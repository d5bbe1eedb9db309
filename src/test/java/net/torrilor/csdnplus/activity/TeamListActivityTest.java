/*
 * A long Robolectric scenario over the teams list for a signed-in user allowed to create teams,
 * run against a LocalServer on the port of BASE_HOST. It joins the first team from its detail
 * page, checks that the join request carried the team's id, then reads the two staged blinks on
 * the page the detail opened. Back on the list it creates a free team, first with a one-character
 * name that is refused, then with a longer one, and checks that TeamPresetActivity starts and the
 * name reached the server. Each step waits on the asynchronous answers with waitUntil before
 * acting on them.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The teams (大本营) list that the /me/group link opens: creating a team and joining one. */
@RunWith(RobolectricTestRunner.class)
public class TeamListActivityTest {

    @Test
    public void aUserWhoMayCreateTeamsJoinsAFreeOneSeesItsBlinksAndCreatesOne() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getService/getPower", "{\"isCreateGroup\":true}");
            put("/getService/getAllGroups", "{\"next_msg_id\":\"\",\"list\":[{\"id\":11,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\",\"user_count\":\"120\"},"
                    + "{\"id\":12,\"name\":\"Rust club\",\"desc\":\"Borrow checker talk\",\"user_count\":\"80\"}]}");
            put("/service/getTeamDetail", "{\"groupInfo\":{\"id\":11,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\"},\"userInfo\":{\"count\":120}}");
            put("/service/getTeamConfig", "{\"cent\":0,\"pay_term_day\":0,\"join_need_audit\":false}");
            put("/getService/getMemberStatus", "{\"isMember\":false}"); // the team list's check

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=all");
            RecyclerView teams = list.findViewById(R.id.recycle_team_list);
            // The create button's visibility follows the getPower answer and the rows follow
            // getAllGroups; waiting for both keeps the later clicks from racing those requests.
            waitUntil(() -> teams.getChildCount() == 2 && list.findViewById(R.id.toDo).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, list.findViewById(R.id.toDo).getVisibility());
            assertTrue(texts(teams), texts(teams).contains("Rust club"));

            // Row 0 is Kotlin fans, id 11, which matches the detail staged above.
            teams.getChildAt(0).performClick();
            TeamDetailActivity detail = (TeamDetailActivity) open(list);
            waitUntil(() -> texts(detail.findViewById(R.id.tv_join_bottom)).length() > 1 && texts(detail.findViewById(R.id.tv_name)).contains("Kotlin fans"));
            detail.findViewById(R.id.tv_join_bottom).performClick();
            waitUntil(() -> detail.isFinishing());
            assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
            // The joinGroup request must mention 11, the id of the joined team.
            assertTrue(received("/service/joinGroup").contains("11"));
            put("/service/getMemberStatus", "{\"isMember\":true}"); // joined: the team page's check answers a member
            // These answers are staged after the join and before the next page is fetched, so that
            // page loads them as a member's page.
            put("/getBlinkService/getTeamBlinkList?groupId=11", "{\"next_msg_id\":\"102\",\"list\":[{\"id\":101,\"type\":1,\"status\":true,\"nickName\":\"alice\",\"content\":{\"text\":\"Flow or Channel?\"}},"
                    + "{\"id\":102,\"type\":1,\"status\":true,\"nickName\":\"alice\",\"content\":{\"text\":\"K2 compiler is fast\"}}]}");
            // open(detail) returns the activity the detail page started, which the cast requires
            // to be a TeamBlinListActivity.
            TeamBlinListActivity members = (TeamBlinListActivity) open(detail);
            RecyclerView blinks = members.findViewById(R.id.recycle_team_list);
            // The blinks page reuses the id recycle_team_list for its list; two staged blinks give
            // two rows.
            waitUntil(() -> blinks.getChildCount() == 2);
            assertTrue(texts(blinks), texts(blinks).contains("Flow or Channel?") && texts(blinks).contains("K2 compiler is fast"));
            // null from getNextStartedActivity means the blinks page started nothing after it
            // opened.
            assertEquals(null, shadowOf(members).getNextStartedActivity()); // a member's page stays, opens no other
            assertFalse(members.isFinishing());

            list.findViewById(R.id.toDo).performClick();
            Activity create = open(list);
            create.findViewById(R.id.rl_charge).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup charges = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            // Child 1 of the picker is the free option, so no price dialog follows.
            charges.getChildAt(1).performClick(); // 免费
            ((EditText) create.findViewById(R.id.edit_team_name)).setText("K");
            create.findViewById(R.id.tv_create).performClick();
            // "K" has one character, fewer than the two the toast asks for, so creation is
            // refused.
            assertEquals("大本营名字，2-10个字", ShadowToast.getTextOfLatestToast());
            ((EditText) create.findViewById(R.id.edit_team_name)).setText("Compose club");
            create.findViewById(R.id.tv_create).performClick();
            waitUntil(() -> create.isFinishing());
            assertEquals(TeamPresetActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
            // The creation request goes to /getInstance/request and carries the chosen name.
            assertTrue(received("/getInstance/request").contains("Compose club"));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
