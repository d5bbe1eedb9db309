/*
 * Walks from settings through message settings to PushSetActivity with canned push options. The
 * first test turns quiet hours on and follows the save request, the time picker and the blacklist.
 * The second opens the screen with no session set. The third taps the stranger switch twice in a
 * row on both MessageSetActivity and PushSetActivity, and checks that the stored attention state
 * keeps the value the server gave.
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

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.SelectView;
import net.torrilor.csdnplus.module.im.setting.BlackListActivity2;
import net.torrilor.csdnplus.module.im.setting.MessageSetActivity;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The message settings' push options (reached from settings' push row) and the blacklist they open. */
@RunWith(RobolectricTestRunner.class)
public class PushSetActivityTest {

    @Test
    public void quietHoursTurnedOnAreSavedAndTheBlacklistListsTheBlockedUsers() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Option values are JSON strings, not booleans: isDisturb "false" keeps the
            // quiet-hours start row hidden, and isCommentPush "true" selects the comment switch.
            put("/getPushApi/fetchPushOption", "{\"isDisturb\":\"false\",\"startTime\":\"22:00\",\"endTime\":\"08:00\",\"isCommentPush\":\"true\",\"isDigPush\":\"false\"}");
            // Two blocked users, each with a nickname and an update time, for the blacklist screen
            // opened at the end.
            put("/getImService/getBlackList", "{\"records\":[{\"username\":\"bob\",\"nickname\":\"Bob\",\"updateTime\":\"2026-12-01\"},"
                    + "{\"username\":\"carol\",\"nickname\":\"Carol\",\"updateTime\":\"2026-12-02\"}]}");

            Activity settings = openLink("csdnapp://app.torrilor.net/me/setting");
            settings.findViewById(R.id.ll_push).performClick();
            MessageSetActivity messages = (MessageSetActivity) open(settings);
            assertEquals("推送通知设置", shown(messages.findViewById(R.id.ll_message_push)));
            messages.findViewById(R.id.ll_message_push).performClick();
            PushSetActivity push = (PushSetActivity) open(messages);
            // pushOption is set once the fetched options arrive; the checks below read the state
            // they produced.
            waitUntil(() -> push.pushOption != null);
            assertEquals(View.GONE, push.llStartTime.getVisibility());
            assertTrue(push.svComment.isSelected());

            assertEquals("免打扰", shown(push.svNotrouble));
            tap(push.svNotrouble);
            assertEquals(View.VISIBLE, push.llStartTime.getVisibility());
            // The save is asynchronous, so the test waits for a saved body with isDisturb true;
            // the next assert shows that isCommentPush keeps its fetched "true".
            waitUntil(() -> saved().contains("\"isDisturb\":\"true\""));
            assertTrue(saved(), saved().contains("\"isDisturb\":\"true\""));
            assertTrue(saved().contains("\"isCommentPush\":\"true\""));

            // the quiet hours' start opens its picker, at the start time
            assertEquals("开始时间\n下午 22:00", shown(push.llStartTime));
            tap(push.llStartTime);
            // Tapping the start row opens a TimePickerDialog, which is dismissed before the
            // blacklist row is tapped.
            assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
            ShadowDialog.getLatestDialog().dismiss();

            assertEquals("黑名单管理", shown(push.ll_black));
            push.ll_black.performClick();
            BlackListActivity2 blacklist = (BlackListActivity2) open(push);
            RecyclerView list = blacklist.findViewById(R.id.list_im_conversation_list);
            waitUntil(() -> list.getChildCount() == 2);
            // texts(list) gives Bob's row as his nickname and then the update time on the next
            // line, and the whole text is the failure message; Carol is checked by nickname only.
            assertTrue(texts(list), texts(list).contains("Bob\n2026-12-01"));
            assertTrue(texts(list).contains("Carol"));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    /**
     * Unlike the other tests, this one sets no UserSession values, so the screen opens as signed
     * out.
     */
    @Test
    public void aSignedOutUserWithNotificationsOnSeesNoPerTypeRows() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            Activity settings = openLink("csdnapp://app.torrilor.net/me/setting");
            settings.findViewById(R.id.ll_push).performClick();
            MessageSetActivity messages = (MessageSetActivity) open(settings);
            messages.findViewById(R.id.ll_message_push).performClick();
            PushSetActivity push = (PushSetActivity) open(messages);
            // The push alert switch is on, yet the digg and private-message rows stay hidden for a
            // signed-out user.
            assertTrue(push.svPushAlert.isSelected());
            assertEquals(View.GONE, push.llDigg.getVisibility());
            assertEquals(View.GONE, push.ll_private.getVisibility());
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    /** What the server received as saved push options. */
    private static String saved() {
        return received("/getPushApi/savePushOption");
    }

    @Test
    public void aSecondTapOnTheStrangerSwitchBeforeTheServerAnswersTurnsItBack() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // only followed users may write to alice: the stranger switch shows off
            put("/v1/im/onlyAllowAttention/getAttention", "{\"isSetAttention\":true}");
            // A second attention endpoint gives the same true answer, so both screens start with
            // the stranger switch off.
            put("/getAccountApi/fetchAttentionState", "{\"isSetAttention\":true}");

            Activity settings = openLink("csdnapp://app.torrilor.net/me/setting");
            settings.findViewById(R.id.ll_push).performClick();
            MessageSetActivity messages = (MessageSetActivity) open(settings);
            SelectView strangers = messages.findViewById(R.id.sv_stranger_chat);
            // getState becomes non-null once MessageSetActivity holds its attention state; only
            // then is the switch's starting state checked.
            waitUntil(() -> MessageSetActivity.getState(messages) != null);
            assertFalse(strangers.isSelected());
            // on, then off again, both before the first answer comes
            strangers.performClick();
            assertTrue(strangers.isSelected());
            strangers.performClick();
            assertFalse(strangers.isSelected());
            // After the two quick taps the switch is off and the stored state still has
            // isSetAttention true, the value the server gave.
            assertTrue(MessageSetActivity.getState(messages).isSetAttention);

            messages.findViewById(R.id.ll_message_push).performClick();
            PushSetActivity push = (PushSetActivity) open(messages);
            // The same double tap is repeated on PushSetActivity once its attentionState has
            // loaded.
            waitUntil(() -> push.attentionState != null);
            assertFalse(push.sv_stranger_chat.isSelected());
            push.sv_stranger_chat.performClick();
            assertTrue(push.sv_stranger_chat.isSelected());
            push.sv_stranger_chat.performClick();
            assertFalse(push.sv_stranger_chat.isSelected());
            assertTrue(push.attentionState.isSetAttention);
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }
}
