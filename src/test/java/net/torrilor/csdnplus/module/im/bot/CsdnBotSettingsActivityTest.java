/*
 * Checks that when the bot service refuses a delete, the settings page stays open and toasts the
 * service's message. A local server subclass answers the delete path itself with a 200 whose JSON
 * body carries code 403 and status false. It passes every other path to the stored rows, where the
 * bot detail is put. The test opens the page for bot 7, taps delete, confirms in the latest
 * dialog, and then checks the toast and that the page is not finishing.
 */
package net.torrilor.csdnplus.module.im.bot;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;

import fi.iki.elonen.NanoHTTPD;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.ServerRows;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/** A bot's settings page. */
@RunWith(RobolectricTestRunner.class)
public class CsdnBotSettingsActivityTest {

    @Test
    public void aDeleteTheServerRefusesKeepsThePageOpenAndShowsWhy() throws Exception {
        // the bot service refuses the delete with its error envelope
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort()) {
            @Override
            public Response serve(IHTTPSession session) {
                if (session.getUri().endsWith("/getInstance/deleteBot")) {
                    try {
                        // The posted body is read before answering; a failure to read it becomes
                        // an IllegalStateException thrown out of serve.
                        session.parseBody(new HashMap<>());
                    } catch (IOException | NanoHTTPD.ResponseException e) {
                        throw new IllegalStateException(e);
                    }
                    // The HTTP status is OK, so only the body's code, status and msg fields tell
                    // the app that the delete was refused and why.
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=UTF-8",
                            "{\"code\":403,\"status\":false,\"msg\":\"无权删除该 Bot\",\"data\":null}");
                }
                return super.serve(session);
            }
        };
        server.start();
        AppStart start = new AppStart();
        try {
            put("/getInstance/getBotDetail", "{\"botId\":7,\"name\":\"Kotlin helper\",\"description\":\"Answers Kotlin questions\"}");
            Activity from = start.open(Activity.class, null);
            CsdnBotSettingsActivity.start(from, 7L);
            CsdnBotSettingsActivity settings = (CsdnBotSettingsActivity) ServerRows.open(from);
            settings.findViewById(R.id.tv_bot_settings_delete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.tv_csdn_bot_dialog_yes).performClick();
            // The wait ends on either outcome, the toast or the page finishing, so the asserts
            // below, not the wait, report which one happened.
            waitUntil(() -> "无权删除该 Bot".equals(ShadowToast.getTextOfLatestToast()) || settings.isFinishing());
            assertEquals("无权删除该 Bot", ShadowToast.getTextOfLatestToast());
            assertFalse(settings.isFinishing());
        } finally {
            start.close();
            server.stop();
        }
    }
}
