/*
 * Drives SearchActivity through its edit box and search button. It checks which keyword the
 * results view holds, and that history survives into a new screen newest first, without
 * duplicates. It also checks that retyping the same word needs a fresh tap, and that the
 * clear-history question ignores the volume key but clears on confirm. Every search idles the main
 * looper so posted work finishes before the assertions.
 */
package net.torrilor.csdnplus.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.torrilor.csdnplus.R;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchedWordsOpenTheResultsAndAreRememberedNewestFirstOnTheNextSearchScreen() {
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        // The word kotlin is searched twice, yet the next screen's history is expected to list it
        // once, ahead of java.
        for (String word : new String[]{"kotlin", "java", "kotlin"}) {
            search(first.get(), word);
        }
        assertEquals(View.VISIBLE, first.get().searchContentView.getVisibility());
        assertEquals("kotlin", first.get().searchContentView.keywords);
        // A second instance reads the words, so history must be kept beyond the first screen's
        // instance.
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
        // Editing to kotli and back to kotlin hides the results, even though the text ends where
        // it started.
        screen.contentEdit.setText("kotli");
        screen.contentEdit.setText("kotlin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, screen.searchContentView.getVisibility());

        screen.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.searchContentView.getVisibility());
        assertEquals("kotlin", screen.searchContentView.keywords);
    }

    @Test
    public void aVolumeKeyLeavesTheClearHistoryQuestionOpenAndItsConfirmClearsTheWords() {
        // A throwaway screen records kotlin in history, so the next screen opens with history to
        // clear.
        search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "kotlin");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.historyView.findViewById(R.id.layout_search_history_clear).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // Both the down and the up event of the volume key are sent, so the dialog receives a
        // complete key press.
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(question.isShowing());

        question.findViewById(R.id.tv_common_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming empties the list and hides the whole history view, not just its rows.
        assertEquals(View.GONE, screen.historyView.getVisibility());
        assertEquals(0, screen.historyView.historyList.size());
    }

    /**
     * Sets the text, taps search and idles the main looper. All three tests search through this
     * helper.
     */
    private static void search(SearchActivity screen, String word) {
        screen.contentEdit.setText(word);
        screen.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
