/*
 * Exercises the browsing history screen's footprint list against a local server that serves the
 * visit list. Each test replaces the server's list and builds the screen. It then waits until the
 * recycler view lays out rows before reading texts or the adapter count. The clear test also reads
 * back what the screen posted, and visited builds each entry's JSON.
 */
package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.pullDown;
import static net.torrilor.csdnplus.ServerRows.put;
import static net.torrilor.csdnplus.ServerRows.received;
import static net.torrilor.csdnplus.ServerRows.texts;
import static net.torrilor.csdnplus.ServerRows.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.net.URI;

import net.torrilor.csdnplus.R;
import net.torrilor.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/**
 * Each test starts and stops its own local server on the API host's port.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistoryActivityTest {

    @Test
    public void theFootprintTabListsTheVisitedArticlesTheServerKeeps() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // put sets what the server holds for this path, here two visits in this order.
            put("/getHistoryService/getHistoryList", "[" + visited("Kotlin coroutines in practice") + "," + visited("Reading the JVM memory model") + "]");
            // "/me/footprint" opens this screen
            BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
            RecyclerView list = activity.footprintFragment.recyclerView;
            // Rows appear once the asynchronous load returns, so the wait comes before any count.
            waitUntil(() -> list.getChildCount() >= 2);
            assertEquals(2, list.getAdapter().getItemCount());
            // With two entries loaded, the empty placeholder stays hidden.
            assertEquals(View.GONE, activity.footprintFragment.emptyView.getVisibility());
            assertTrue(texts(list).contains("Kotlin coroutines in practice"));
            assertTrue(texts(list).contains("Reading the JVM memory model"));

            // a finger's pull down on the list reloads it from the server (one more article visited since)
            put("/getHistoryService/getHistoryList", "[" + visited("Gradle caches explained") + "," + visited("Kotlin coroutines in practice") + "]");
            pullDown(list);
            waitUntil(() -> texts(list).contains("Gradle caches explained"));
            // The list's texts are the failure message, showing what the list held instead.
            assertTrue(texts(list), texts(list).contains("Gradle caches explained") && texts(list).contains("Kotlin coroutines"));
            // The dropped article being gone shows the list was replaced, not appended to.
            assertFalse(texts(list).contains("Reading the JVM memory model"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aVisitedEntryWithoutItsArticleDoesNotTakeTheFootprintListDown() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            // the second entry's article is gone: the server keeps the visit without its details
            put("/getHistoryService/getHistoryList", "[" + visited("Kotlin coroutines in practice") + ",{}]");
            BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
            RecyclerView list = activity.footprintFragment.recyclerView;
            waitUntil(() -> list.getChildCount() >= 2);
            // The entry without details still takes a row, making two.
            assertEquals(2, list.getAdapter().getItemCount());
            assertTrue(texts(list).contains("Kotlin coroutines in practice"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void clearingWithNoEntryTickedAsksTheServerToDeleteNothing() throws Exception {
        LocalServer server = new LocalServer(URI.create(ApiConfig.BASE_HOST).getPort());
        server.start();
        try {
            put("/getHistoryService/getHistoryList", "[" + visited("Kotlin coroutines in practice") + "," + visited("Reading the JVM memory model") + "]");
            BrowsingHistoryActivity activity = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
            RecyclerView list = activity.footprintFragment.recyclerView;
            waitUntil(() -> list.getChildCount() >= 2);

            // the header's clear icon opens the select mode; its 清除 is tapped with no entry ticked
            activity.findViewById(R.id.iv_clear).performClick();
            assertEquals(View.VISIBLE, activity.footprintFragment.clearMenu.getVisibility());
            activity.footprintFragment.clearAllText.performClick();
            waitUntil(() -> false);

            assertEquals("请选择需要清除的足迹", ShadowToast.getTextOfLatestToast());
            // received gives the body posted to clearFootprint, which must carry an empty data
            // list.
            String sent = received("/getHistoryService/clearFootprint");
            assertTrue(sent, sent.contains("\"data\":[]"));
            // With nothing ticked, both entries stay in the list.
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    private static String visited(String title) {
        return "{\"extend\":{\"title\":\"" + title + "\",\"url\":\"https://example.org/a\"}}";
    }
}
