package net.torrilor.csdnplus.module.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchedWordsOpenTheResultsAndAreRememberedNewestFirstOnTheNextSearchScreen() {
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        for (String word : new String[]{"kotlin", "java", "kotlin"}) {
            search(first.get(), word);
        }
        assertEquals(View.VISIBLE, first.get().searchContentView.getVisibility());
        assertEquals("kotlin", first.get().searchContentView.keywords);
        first.pause().stop();

        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, next.historyView.getVisibility());
        assertEquals(Arrays.asList("kotlin", "java"), next.historyView.historyList);
    }

    @Test
    public void theSameWordTypedBackAfterAnEditIsSearchedAgainAndItsResultsShown() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(screen, "kotlin");
        screen.contentEdit.setText("kotli");
        screen.contentEdit.setText("kotlin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, screen.searchContentView.getVisibility());

        screen.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.searchContentView.getVisibility());
        assertEquals("kotlin", screen.searchContentView.keywords);
    }

    private static void search(SearchActivity screen, String word) {
        screen.contentEdit.setText(word);
        screen.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
