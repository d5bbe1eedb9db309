/*
 * One Robolectric test joins a free team from the all-teams list. It stages two teams, the second
 * team's detail, a config with zero price and no audit, and a non-member status on a LocalServer
 * at the port of BASE_HOST, then opens the list by deep link, taps the second row, waits for the
 * detail page to fill in, taps join and waits for the page to finish. It checks the success toast
 * and that the waiting dialog tracked by DialogUtils closed along with the page.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.DialogUtils;
import unnamed.UserSession;

/** A team's page for a user who has not joined it: joining a free team. */
@RunWith(RobolectricTestRunner.class)
public class TeamDetailActivityTest {

    @Test
    public void joiningAFreeTeamClosesTheWaitDialogWithThePage() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getService/getAllGroups", "{\"next_msg_id\":\"\",\"list\":[{\"id\":11,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\",\"user_count\":\"120\"},"
                    + "{\"id\":12,\"name\":\"Rust club\",\"desc\":\"Borrow checker talk\",\"user_count\":\"80\"}]}");
            put("/service/getTeamDetail", "{\"groupInfo\":{\"id\":12,\"name\":\"Rust club\",\"desc\":\"Borrow checker talk\"},\"userInfo\":{\"count\":80}}");
            put("/service/getTeamConfig", "{\"cent\":0,\"pay_term_day\":0,\"join_need_audit\":false}");
            put("/getService/getMemberStatus", "{\"isMember\":false}");

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=all");
            RecyclerView teams = list.findViewById(R.id.recycle_team_list);
            // Both staged teams must be laid out as rows before a row can be tapped.
            waitUntil(() -> teams.getChildCount() == 2);
            // Row index 1 is the second staged team, id 12, which matches the detail answer staged
            // for it.
            teams.getChildAt(1).performClick();
            TeamDetailActivity detail = (TeamDetailActivity) open(list);
            // Join is tapped only once the bottom button has a label longer than one character and
            // the name shows Rust club, that is after the page has filled in from the staged
            // answers.
            waitUntil(() -> texts(detail.findViewById(R.id.tv_join_bottom)).length() > 1 && texts(detail.findViewById(R.id.tv_name)).contains("Rust club"));
            detail.findViewById(R.id.tv_join_bottom).performClick();
            // With cent 0 and join_need_audit false, the tap joins directly and the page finishes
            // on success.
            waitUntil(() -> detail.isFinishing());

            assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
            assertFalse(DialogUtils.isShowing()); // the "申请加入中..." dialog went with the page
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
