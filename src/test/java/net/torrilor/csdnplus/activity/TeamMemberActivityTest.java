/*
 * One Robolectric test follows a team owner from the teams list to the team's member page against
 * a LocalServer on the port of BASE_HOST. The staged status makes alice a member with the owner
 * identity, so tapping the team opens its blinks page, whose option button opens
 * TeamOptionActivity, and that screen's member row opens TeamMemberActivity. There the staged
 * admins, alice as owner and bob as admin, must land in the admin list and the staged members,
 * carol and dave, in the member list, with no name crossing over.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** A team's member page, which its owner opens from the team's options: the admins and the members, each in its list. */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberActivityTest {

    @Test
    public void theOwnerSeesTheAdminsInTheAdminListAndTheMembersInTheMemberList() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getService/getAllGroups", "{\"next_msg_id\":\"\",\"list\":[{\"id\":21,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\",\"user_count\":\"4\"}]}");
            put("/getService/getMemberStatus", "{\"isMember\":true,\"identity\":\"owner\"}");
            put("/service/getTeamDetail", "{\"groupInfo\":{\"id\":21,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\"},\"userInfo\":{\"count\":4}}");
            put("/getService/getTeamConfig", "{\"cent\":0,\"pay_term_day\":0,\"show_user_list\":true}");
            // Alice carries the owner flag and Bob the admin flag; both come back in the single
            // admin array.
            put("/getInstance/getGroupAdmins", "{\"admin\":[{\"username\":\"alice\",\"nickName\":\"Alice\",\"owner\":true},"
                    + "{\"username\":\"bob\",\"nickName\":\"Bob\",\"admin\":true}]}");
            put("/getInstance/getGroupMembers", "{\"next_msg_time\":\"\",\"user\":[{\"username\":\"carol\",\"nickName\":\"Carol\"},"
                    + "{\"username\":\"dave\",\"nickName\":\"Dave\"}]}");

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=all");
            RecyclerView teams = list.findViewById(R.id.recycle_team_list);
            // One staged team gives one row.
            waitUntil(() -> teams.getChildCount() == 1);
            teams.getChildAt(0).performClick(); // a member's tap opens the team's blinks
            TeamBlinListActivity blinks = (TeamBlinListActivity) open(list);
            blinks.findViewById(R.id.tv_option).performClick();
            TeamOptionActivity options = (TeamOptionActivity) open(blinks);
            // The member row is looked up once and clicked after the wait; the view belongs to the
            // options screen, which stays open.
            View members = options.findViewById(R.id.ll_member_list);
            // the row shows from the layout on; a tap goes through once the owner's status has come (exit hidden)
            waitUntil(() -> options.findViewById(R.id.tv_exit).getVisibility() == View.GONE);
            members.performClick();
            TeamMemberActivity page = (TeamMemberActivity) open(options);
            RecyclerView memberList = page.findViewById(R.id.memberList);
            RecyclerView adminList = page.findViewById(R.id.adminList);
            // Each list must hold exactly its two staged entries before the texts are compared.
            waitUntil(() -> memberList.getChildCount() == 2 && adminList.getChildCount() == 2);

            assertTrue(texts(memberList), texts(memberList).contains("Carol") && texts(memberList).contains("Dave"));
            // Bob is an admin, so his name must not appear in the member list; likewise Carol must
            // not appear among the admins.
            assertFalse(texts(memberList), texts(memberList).contains("Bob"));
            assertTrue(texts(adminList), texts(adminList).contains("Alice") && texts(adminList).contains("Bob"));
            assertFalse(texts(adminList), texts(adminList).contains("Carol"));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
