/*
 * Creates a quick reply holder for room 4711 against a local server and taps it. It then polls
 * what the server received on the room's message send path until that record's data is an object.
 * The parsed message must carry the command and event numbers the test expects, the room id as its
 * group and the reply's text.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.commentinput.quick;

import static net.torrilor.csdnplus.ServerRows.received;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;

import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;

@RunWith(RobolectricTestRunner.class)
public class LiveQuickHolderTest {

    @Test
    public void tappingAQuickReplySendsItAsAChatMessageOfTheRoom() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            LiveDetailRepository repository = new LiveDetailRepository();
            repository.setLiveId("4711");
            // The holder takes the repository carrying the room id, and a callback that does
            // nothing.
            LiveQuickHolder holder = LiveQuickHolder.create(activity, repository, new FrameLayout(activity), () -> {
            });
            holder.bindData("主播好");
            holder.itemView.performClick();

            JsonObject sent = null;
            // Up to 100 polls 100 ms apart give the send about 10 seconds; if none arrives, sent
            // stays null and the first assertion fails.
            for (int i = 0; i < 100 && sent == null; i++) {
                Thread.sleep(100);
                JsonElement data = JsonParser.parseString(received("/mp/live-message/v1.0/event/send?liveId=4711")).getAsJsonObject().get("data");
                // Until the request arrives, data is not a JSON object, so the loop keeps polling.
                if (data.isJsonObject()) {
                    sent = data.getAsJsonObject();
                }
            }
            assertEquals(300, sent.get("cmdId").getAsInt());
            assertEquals(10, sent.get("event").getAsInt());
            // groupId carries the id set on the repository, 4711.
            assertEquals("4711", sent.get("groupId").getAsString());
            assertEquals("主播好", sent.get("content").getAsString());
        } finally {
            server.stop();
        }
    }
}
