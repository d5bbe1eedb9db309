/*
 * Checks that a LiveReserveListHolder, rebound from one form field to another, writes edited text
 * only into the field bound at that moment. Both fields are parsed from JSON with Gson, and the
 * holder is built with a PublishLiveActivity as its context.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.entity.LiveReserveFormEntity;
import net.torrilor.csdnplus.module.live.publish.PublishLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveReserveListHolderTest {

    @Test
    public void aRowBoundToAnotherFieldWritesOnlyIntoThatField() {
        OriginActivity activity = Robolectric.buildActivity(PublishLiveActivity.class).setup().get();
        // The empty lambda fills the holder's callback parameter, and the test never observes it.
        LiveReserveListHolder holder = LiveReserveListHolder.create(activity, new FrameLayout(activity), () -> { });
        LiveReserveFormEntity name = field("{\"title\":\"姓名\",\"content\":\"Alice\",\"check\":\"text\"}");
        LiveReserveFormEntity company = field("{\"title\":\"公司\",\"content\":\"Acme\",\"check\":\"text\"}");

        holder.bind(name);
        // The holder is bound to the first field and then to the second. Editing the text
        // afterwards must reach only the second field, so the first keeps Alice.
        holder.bind(company);
        ((EditText) holder.itemView.findViewById(R.id.et_item_live_reserve_form_content)).setText("Initech");

        assertEquals("Alice", name.getContent());
        assertEquals("Initech", company.getContent());
    }

    private static LiveReserveFormEntity field(String json) {
        return new Gson().fromJson(json, LiveReserveFormEntity.class);
    }
}
