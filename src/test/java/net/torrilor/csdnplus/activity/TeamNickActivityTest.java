/*
 * Drives one owner's path through the team screens against a local HTTP server bound to the port
 * of ApiConfig.BASE_HOST: the user's team list, then the first team's page, its options, and the
 * members, management and nickname screens opened from the options. Every JSON reply the screens
 * read is staged with put before the deep link opens the list. The session is set before that as
 * well. The finally block closes the opened screens and the session before stopping the server.
 * The nickname editor is checked three ways: a one-letter name keeps confirm disabled, an
 * unchanged name gets a toast, and a new name is sent and ends the screen with RESULT_OK.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.shown;
import static net.torrilor.csdnplus.ServerRows.tap;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
import unnamed.UserSession;

/** The team options that the team's page opens: its members, its management and the owner's team nickname, edited there. */
@RunWith(RobolectricTestRunner.class)
public class TeamNickActivityTest {

    @Test
    public void theOwnerReachesTheOptionsFromTheTeamPageOpensMembersAndManageAndChangesTheNickname() throws Exception {
        // The server listens on the port parsed from ApiConfig.BASE_HOST, so the app's requests to
        // its base address reach it without any other setup.
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // The user name and token make up the signed-in session; alice is also the username
            // the team list link below asks for.
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Two teams, so the wait below counts two rows. The first, id 11 "Kotlin fans", is the
            // one tapped, and its id and name reappear on the options page.
            put("/getService/getUserGroups?username=alice", "{\"next_msg_id\":\"\",\"list\":[{\"id\":11,\"name\":\"Kotlin fans\",\"user_count\":\"120\"},"
                    + "{\"id\":12,\"name\":\"Rust club\",\"user_count\":\"80\"}]}");
            // identity owner is what the later wait on tv_exit relies on: the owner's options page
            // hides the leave row.
            put("/getService/getMemberStatus", "{\"isMember\":true,\"identity\":\"owner\"}");
            put("/getService/getTeamNick", "{\"groupNickName\":\"Ali\"}");
            put("/getService/getTeamConfig", "{\"show_user_list\":true}");
            put("/getInstance/getTeamConfig", "{\"join_need_audit\":true,\"user_can_comment\":false}");
            // userInfo.count 120 is the number the members row later shows as "120 人".
            put("/service/getTeamDetail", "{\"groupInfo\":{\"id\":11,\"name\":\"Kotlin fans\"},\"userInfo\":{\"count\":120}}");

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=user&username=alice");
            RecyclerView teams = list.findViewById(R.id.recycle_team_list);
            // The child count only reaches 2 once both teams from the reply are laid out, so the
            // first row exists before it is clicked.
            waitUntil(() -> teams.getChildCount() == 2);
            teams.getChildAt(0).performClick();
            TeamBlinListActivity team = (TeamBlinListActivity) open(list);
            team.findViewById(R.id.tv_option).performClick();
            TeamOptionActivity options = (TeamOptionActivity) open(team);
            // The nickname and the team name arrive through separate requests, so the wait covers
            // both before any row is read.
            waitUntil(() -> texts(options.findViewById(R.id.tv_nick)).contains("Ali") && texts(options.findViewById(R.id.tv_name)).contains("Kotlin fans"));
            assertEquals("大本营ID:11", texts(options.findViewById(R.id.tv_group_id)).trim());

            // the owner's options: its members, its management (each switch row with its word and state), its nickname
            waitUntil(() -> !options.findViewById(R.id.tv_exit).isShown()); // an owner does not leave
            // a finger scrolls the page up to its rows
            options.findViewById(R.id.sv_content).scrollTo(0, options.findViewById(R.id.ll_member_list).getTop());
            // Idling the main looper runs the scroll and the layout it posts, so the rows below
            // are on screen for shown() and tap().
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("大本营成员\n120 人", shown(options.findViewById(R.id.ll_member_list)));
            tap(options.findViewById(R.id.ll_member_list));
            // Only the members screen's type is checked; the next rows are still read from the
            // options screen.
            assertTrue(open(options) instanceof TeamMemberActivity);
            assertEquals("群组管理", shown(options.findViewById(R.id.layout_mgr)));
            tap(options.findViewById(R.id.layout_mgr));
            TeamManageActivity manage = (TeamManageActivity) open(options);
            // The empty view hides once the management config is loaded. join_need_audit true and
            // user_can_comment false map to the two switch states checked next.
            waitUntil(() -> !manage.emptyView.isShown());
            assertEquals("加入需审核", shown(manage.findViewById(R.id.svTeamInto)));
            assertTrue(manage.joinAuditSwitch.isSelected());
            assertFalse(manage.commentSwitch.isSelected());
            assertEquals("编辑大本营昵称\nAli", shown(options.findViewById(R.id.layout_nick)));
            tap(options.findViewById(R.id.layout_nick));
            TeamNickActivity nick = (TeamNickActivity) open(options);
            assertEquals("编辑大本营昵称", nick.titleView.getText().toString());
            // A one-letter nickname must leave the confirm view disabled.
            nick.nickEdit.setText("A");
            assertFalse(nick.confirmView.isEnabled());
            nick.nickEdit.setText("Ali");
            // Submitting the same nickname that getTeamNick returned is refused with a toast
            // instead of being saved.
            nick.findViewById(R.id.toDo).performClick();
            assertEquals("未修改", ShadowToast.getTextOfLatestToast());
            nick.nickEdit.setText("Alice K");
            nick.findViewById(R.id.toDo).performClick();
            // The save goes through the server, so finishing is waited for. After that, the toast,
            // the result code and the sent body, which must hold the new name, are checked.
            waitUntil(nick::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
            assertTrue(received("/getInstance/updateTeamNick").contains("Alice K"));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
