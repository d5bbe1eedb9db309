/*
 * Checks that the read-history preferences keep one last chapter per book. A later addHistory for
 * the same book replaces its chapter, other books keep theirs, and a book never added reads as an
 * empty string.
 */
package com.gallelio.model.sp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadHistoryPrefsTest {

    @Test
    public void eachBookReopensAtItsLastChapter() {
        // The Robolectric application is handed to AppContextHolder before any ReadHistoryPrefs
        // call.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        assertEquals("", ReadHistoryPrefs.getHistoryByBook("b1"));
        ReadHistoryPrefs.addHistory("b1", "c3");
        assertEquals("c3", ReadHistoryPrefs.getHistoryByBook("b1"));
        ReadHistoryPrefs.addHistory("b2", "c7");
        ReadHistoryPrefs.addHistory("b1", "c5");
        assertEquals("c5", ReadHistoryPrefs.getHistoryByBook("b1"));
        assertEquals("c7", ReadHistoryPrefs.getHistoryByBook("b2"));
        assertEquals("", ReadHistoryPrefs.getHistoryByBook("b9"));
    }
}
