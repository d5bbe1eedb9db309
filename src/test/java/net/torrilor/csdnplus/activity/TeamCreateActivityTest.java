/*
 * Runs the create-team flow end to end on Robolectric against a LocalServer on the port of
 * BASE_HOST: a signed-in user with create permission opens the team list by its deep link, opens
 * the create screen, picks a paid charge, types a price and creates the team. The test checks the
 * charge label, that creation finishes the screen and starts TeamPresetActivity, and what the
 * request body carried. firstEditText finds the price field inside the price dialog's view tree,
 * which the test cannot reach by id.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.open;
import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** Creating a paid team from the teams (大本营) list: the price typed in yuan goes to the server in cents. */
@RunWith(RobolectricTestRunner.class)
public class TeamCreateActivityTest {

    @Test
    public void aPaidTeamIsCreatedWithThePriceTypedInWholeCents() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getService/getPower", "{\"isCreateGroup\":true}");
            put("/getService/getAllGroups", "{\"next_msg_id\":\"\",\"list\":[{\"id\":11,\"name\":\"Kotlin fans\",\"desc\":\"All things Kotlin\",\"user_count\":\"120\"}]}");

            TeamListActivity list = (TeamListActivity) openLink("csdnapp://app.torrilor.net/me/group?type=all");
            // canCreate is read from the list activity; the create button is tapped only after the
            // getPower answer has set it.
            waitUntil(() -> list.canCreate); // the server's answer: alice may create teams
            list.findViewById(R.id.toDo).performClick();
            Activity create = open(list);
            create.findViewById(R.id.rl_charge).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The charge picker's content view wraps one ViewGroup whose children are the options.
            ViewGroup charges = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            charges.getChildAt(0).performClick(); // 付费
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
            // The price dialog's input is reached by searching its decor view for the first
            // EditText.
            EditText yuan = firstEditText(price.getWindow().getDecorView());
            yuan.setText("1.17");
            price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Confirming the price updates the charge label, which must contain "1.17元".
            assertTrue(texts(create.findViewById(R.id.tv_charge)), texts(create.findViewById(R.id.tv_charge)).contains("1.17元"));
            ((EditText) create.findViewById(R.id.edit_team_name)).setText("Compose club");
            create.findViewById(R.id.tv_create).performClick();
            waitUntil(() -> create.isFinishing());

            assertEquals(TeamPresetActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
            String sent = received("/getInstance/request");
            // 1.17 yuan is 117 cents, and the body must carry that as the string "117" under cent,
            // together with the team name.
            assertTrue(sent, sent.contains("Compose club") && sent.contains("\"cent\":\"117\""));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    /**
     * Depth-first, pre-order search: the view itself is returned if it is an EditText, otherwise
     * each child is searched in index order and the first hit wins. Returns null when the tree
     * holds no EditText, and the caller would then fail on setText with a NullPointerException.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
