/*
 * Opens the envelope page for bob against a local server and checks the send button twice over. A
 * tap with no amount typed sends no request, and two taps in a row send only one. Requests are
 * counted from what the server received on the send path.
 */
package net.torrilor.csdnplus.module.im.redenvelope;

import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** A red envelope sent to a chat partner from its own page. */
@RunWith(RobolectricTestRunner.class)
public class SendEnvelopeActivityTest {
    /**
     * The path of the send request; sends() counts requests in the text the server received on it.
     */
    private static final String SENT = "/mp/live-gift/v1.0/redPacket/sendRedPacket";

    @Test
    public void anEmptyAmountSendsNothingAndTwoQuickTapsSendOneEnvelope() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            put("/getInstance/getUserAmount", "{\"availableAmount\":\"1250\",\"sendAmount\":\"0\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendEnvelopeActivity.class).putExtra("toUsername", "bob");
            SendEnvelopeActivity screen = Robolectric.buildActivity(SendEnvelopeActivity.class, intent).setup().get();
            View send = screen.findViewById(R.id.send_ll);
            // This tap comes before the balance has loaded and before any amount is typed, and it
            // must add nothing to the count checked at the end.
            send.performClick(); // no amount typed yet

            TextView balance = screen.findViewById(R.id.usermoneycount_tv);
            waitUntil(() -> "12.5".contentEquals(balance.getText()));
            ((EditText) screen.findViewById(R.id.etit_num)).setText("5");
            // Two clicks with no wait between them; only one of them may reach the server.
            send.performClick();
            send.performClick();
            // Waiting for a second send gives a duplicate time to arrive before the count is held
            // to exactly one.
            waitUntil(() -> sends() >= 2);
            assertEquals(received(SENT), 1, sends());
            // The typed 5 goes out as 500, in the same hundredths as the 1250 balance that is
            // shown as 12.5.
            assertTrue(received(SENT), received(SENT).contains("\"money\":\"500\""));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    private static int sends() {
        // Counts requests by counting directUsernames in the received text: two occurrences give
        // three pieces, and three minus one is two. The limit -1 keeps trailing empty pieces, so
        // an occurrence at the very end is still counted.
        return received(SENT).split("directUsernames", -1).length - 1;
    }
}
