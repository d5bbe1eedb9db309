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

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** A member's team nickname, edited from the team options that the team's page opens. */
@RunWith(RobolectricTestRunner.class)
public class TeamNickActivityTest {

    @Test
    public void aMemberReachesTheOptionsFromTheTeamPageAndChangesTheNickname() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getService/getUserGroups?username=alice", "{\"next_msg_id\":\"\",\"list\":[{\"id\":11,\"name\":\"Kotlin fans\",\"user_count\":\"120\"},"
                    + "{\"id\":12,\"name\":\"Rust club\",\"user_count\":\"80\"}]}");
            put("/getService/getMemberStatus", "{\"isMember\":true,\"identity\":\"member\"}");
            put("/getService/getTeamNick", "{\"groupNickName\":\"Ali\"}");
            put("/service/getTeamDetail", "{\"groupInfo\":{\"id\":11,\"name\":\"Kotlin fans\"},\"userInfo\":{\"count\":120}}");

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=user&username=alice");
            RecyclerView teams = list.findViewById(R.id.recycle_team_list);
            waitUntil(() -> teams.getChildCount() == 2);
            teams.getChildAt(0).performClick();
            TeamBlinListActivity team = (TeamBlinListActivity) open(list);
            team.findViewById(R.id.tv_option).performClick();
            TeamOptionActivity options = (TeamOptionActivity) open(team);
            waitUntil(() -> texts(options.findViewById(R.id.tv_nick)).contains("Ali") && texts(options.findViewById(R.id.tv_name)).contains("Kotlin fans"));
            assertEquals("大本营ID:11", texts(options.findViewById(R.id.tv_group_id)).trim());

            options.findViewById(R.id.layout_nick).performClick();
            TeamNickActivity nick = (TeamNickActivity) open(options);
            assertEquals("编辑大本营昵称", nick.titleView.getText().toString());
            nick.nickEdit.setText("A");
            assertFalse(nick.confirmView.isEnabled());
            nick.nickEdit.setText("Ali");
            nick.findViewById(R.id.toDo).performClick();
            assertEquals("未修改", ShadowToast.getTextOfLatestToast());
            nick.nickEdit.setText("Alice K");
            nick.findViewById(R.id.toDo).performClick();
            waitUntil(nick::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
            assertTrue(received("/getInstance/updateTeamNick").contains("Alice K"));
        } finally {
            UserSession.clear();
            server.stop();
        }
    }
}
