/*
 * Exercises CSDNEditText's two views of its content. setText turns [at]{json}[/at] mention markup
 * into a shown "@name " carrying one colour span. getOriginText rebuilds the markup around later
 * edits. Further checks: an appended '@' calls the listener given to setOnEditAtUserListener, and
 * replacing part of plain text keeps the shown and published forms equal.
 */
package net.torrilor.view.edittext;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CSDNEditTextTest {

    @Test
    public void aMentionInADraftShowsAsANameAndIsPublishedAsItsTag() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CSDNEditText edit = new CSDNEditText(screen);
        List<Boolean> pickerOpened = new ArrayList<>();
        // Each listener call adds its argument to the list, so the list size counts how often the
        // picker was asked to open.
        edit.setOnEditAtUserListener(pickerOpened::add);

        String at = "[at]{\"u\":\"u1\",\"n\":\"Tom\"}[/at]";
        edit.setText("hi " + at);
        assertEquals("hi @Tom ", edit.getText().toString());
        ForegroundColorSpan[] highlight = edit.getText().getSpans(0, edit.length(), ForegroundColorSpan.class);
        assertEquals(1, highlight.length);
        // The span starts at 3, right after "hi ", so it covers the shown mention and not the text
        // before it.
        assertEquals(3, edit.getText().getSpanStart(highlight[0]));

        edit.getText().append("ok");
        // Text typed after the mention is published right after the original markup, not after the
        // shown "@Tom ".
        assertEquals("hi " + at + "ok", edit.getOriginText());

        edit.getText().append("@"); // typing @ opens the user picker
        assertEquals(1, pickerOpened.size());
    }

    @Test
    public void typingOverASelectionPublishesTheTextShown() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CSDNEditText edit = new CSDNEditText(screen);
        edit.setText("hello");
        edit.getText().replace(2, 4, "LL"); // "ll" selected and typed over
        assertEquals("heLLo", edit.getText().toString());
        assertEquals("heLLo", edit.getOriginText());
    }
}
