/*
 * Opens the upload editor by deep link for resource 7. After only the description is changed, a
 * save must send that resource's stored price unchanged. paid() builds each element of the
 * edit-info array the editor reads. The array holds two resources, so the editor must pick the one
 * whose sourceId matches the link's id. The sent body is parsed as JSON, and its data array must
 * hold exactly that one entry.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.openLink;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;

import net.torrilor.csdnplus.AppStart;
import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ApiConfig;
import unnamed.UserSession;

/** The editor of an uploaded resource, as its row's edit link opens it: the stored form, and what a save sends. */
@RunWith(RobolectricTestRunner.class)
public class UploadEditActivityTest {

    @Test
    public void savingAPaidResourceWithoutTouchingItsPriceKeepsThePrice() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            UserSession.setUserName("alice");
            UserSession.setToken("token");
            // Prices are stored as hundredths: 1990 is shown as ¥19.9 below and must come back as
            // 1990 in the save.
            put("/getService/getUploadEditInfo", "[" + paid("7", "Kotlin notes", 1990) + "," + paid("8", "Gradle tips", 2990) + "]");

            UploadEditActivity edit = (UploadEditActivity) openLink("sampleapp://portal.example/mine/upload/edit?id=7");
            EditText name = edit.findViewById(R.id.edit_upload_res_name);
            // The name field fills from the edit info after the screen opens, so it is waited for
            // before the form is read.
            waitUntil(() -> "Kotlin notes".equals(name.getText().toString()));
            assertEquals("¥19.9", ((TextView) edit.findViewById(R.id.tv_upload_res_price_num)).getText().toString());

            // only the description changes; the price picker is never opened
            ((EditText) edit.findViewById(R.id.edit_upload_res_desc)).setText("coroutines and flows");
            edit.findViewById(R.id.tv_upload_commit).performClick();
            // Waiting until the body holds the new description makes sure the save request has
            // arrived before it is parsed.
            waitUntil(() -> received("/getService/updateUploadSource").contains("coroutines and flows"));
            JSONArray saved = new JSONObject(received("/getService/updateUploadSource")).getJSONArray("data");
            assertEquals(1, saved.length());
            assertEquals("7", saved.getJSONObject(0).getString("sourceId"));
            // The price is compared as the stored integer, so a save that rebuilt it from the
            // shown ¥19.9 text in other units would fail here.
            assertEquals(1990, saved.getJSONObject(0).getInt("price"));
        } finally {
            new AppStart().close(); // the screens it opened, and the session
            server.stop();
        }
    }

    /** A paid resource as the edit info holds it: its form, and the categories its picker offers. */
    private static String paid(String id, String title, int price) {
        // sourceId and result.id both carry the given id. categoryId c2 is the child Kotlin under
        // Dev in the category tree, and paySourcePriceList is the set of prices the picker offers,
        // which includes 1990 and 2990.
        return "{\"sourceId\":\"" + id + "\",\"result\":{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"description\":\"notes\",\"pubType\":4,"
                + "\"price\":" + price + ",\"categoryId\":\"c2\",\"tag\":{\"tagName\":\"kotlin\"},\"paySourcePriceList\":[990,1990,2990]},"
                + "\"category\":{\"category\":[{\"label\":\"Dev\",\"value\":\"c1\",\"children\":[{\"label\":\"Kotlin\",\"value\":\"c2\"}]}]}}";
    }
}
