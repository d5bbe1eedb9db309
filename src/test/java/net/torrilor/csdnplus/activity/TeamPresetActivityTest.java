/*
 * Checks that a preset switch whose save the server refuses turns back to its old state and shows
 * a failure toast. The path runs through the all-teams list, which can create a team once getPower
 * says alice may. It opens the create screen, picks the free charge from a dialog, enters a name,
 * and creating opens the preset screen for team 12. The replies for every step are staged before
 * the link opens, including the refusing alterTeamConfig. The screens, the session and the server
 * are torn down in finally.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The settings page a new team opens on: each switch saves its setting on the server as it is tapped. */
@RunWith(RobolectricTestRunner.class)
public class TeamPresetActivityTest {

    @Test
    public void aSwitchTheServerRefusesToSaveTurnsBackWithAMessage() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getService/getPower", "{\"isCreateGroup\":true}");
            put("/getService/getAllGroups", "{\"next_msg_id\":\"\",\"list\":[{\"id\":11,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\",\"user_count\":\"120\"}]}");
            put("/getTeamService/getTeamDetail", "{\"id\":12,\"name\":\"Compose club\",\"desc\":\"\"}");
            // show_user_list true is why the member switch starts out selected; the other fields
            // fill the rest of the preset screen.
            put("/getService/getTeamConfig", "{\"cent\":0,\"pay_term_day\":0,\"join_need_audit\":false,\"user_can_comment\":true,\"user_can_feed\":true,\"show_user_list\":true}");
            put("/getService/alterTeamConfig", "{\"ok\":false}"); // the server keeps the old setting

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=all");
            // The create action is clicked only after canCreate reflects getPower's isCreateGroup.
            waitUntil(() -> list.canCreate); // the server's answer: alice may create teams
            list.findViewById(R.id.toDo).performClick();
            Activity create = open(list);
            create.findViewById(R.id.rl_charge).performClick();
            // The charge picker opens as a dialog; idling lets it show before
            // ShadowDialog.getLatestDialog() reads it.
            shadowOf(Looper.getMainLooper()).idle();
            // The options are reached by position inside the dialog's content, so reordering them
            // changes which one is clicked.
            ViewGroup charges = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            charges.getChildAt(1).performClick(); // 免费
            ((EditText) create.findViewById(R.id.edit_team_name)).setText("Compose club");
            // Creating with these inputs opens the preset screen, whose team comes from the staged
            // getTeamDetail reply.
            create.findViewById(R.id.tv_create).performClick();
            TeamPresetActivity preset = (TeamPresetActivity) open(create);
            SelectView member = preset.findViewById(R.id.svTeamMember);
            waitUntil(() -> member.isSelected()); // the config's show_user_list

            // Tapping flips the switch and asks the server to save; the {"ok":false} reply must
            // turn it back.
            member.performClick();
            // The wait ends on the failure toast, and after it the switch must be selected again,
            // as it was before the tap.
            waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
            assertTrue(member.isSelected());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
