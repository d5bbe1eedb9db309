/*
 * Checks the focus label PhoneContactsListAdapter shows for contacts parsed from a csdnUsers JSON
 * list: focus false offers follow, focus true reads as followed.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NetContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactsListAdapterTest {

    @Test
    public void aContactNotYetFollowedOffersFollowAndAFollowedOneSaysFollowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetContacts contacts = new Gson().fromJson("{\"csdnUsers\":["
                + "{\"userName\":\"ann\",\"nickName\":\"Ann\",\"mobileName\":\"Ann M\",\"focus\":false},"
                + "{\"userName\":\"bob\",\"nickName\":\"Bob\",\"mobileName\":\"Bob M\",\"focus\":true}]}", NetContacts.class);
        PhoneContactsListAdapter adapter = new PhoneContactsListAdapter(activity, contacts);
        FrameLayout parent = new FrameLayout(activity);

        // ann and bob are bound at positions 1 and 2, one past their index in csdnUsers, and each
        // holder is created for the view type of its own position.
        RecyclerView.ViewHolder ann = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(ann, 1);
        RecyclerView.ViewHolder bob = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(bob, 2);

        // Both rows come from one adapter, so the different labels follow from the focus values
        // false and true.
        assertEquals("关注", ((TextView) ann.itemView.findViewById(R.id.tv_focus)).getText().toString());
        assertEquals("已关注", ((TextView) bob.itemView.findViewById(R.id.tv_focus)).getText().toString());
    }
}
