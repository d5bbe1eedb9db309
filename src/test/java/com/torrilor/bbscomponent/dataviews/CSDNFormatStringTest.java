/*
 * Builds clickable, link-formatted text on a real Activity, takes its first ClickableSpan and
 * clicks it. It then checks that the Activity started an ACTION_VIEW intent whose data is exactly
 * the URL, without the words around it.
 */
package com.torrilor.bbscomponent.dataviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A post's text with a link, formatted for a screen (an Activity, as mentions need), and its link tapped. */
@RunWith(RobolectricTestRunner.class)
public class CSDNFormatStringTest {

    @Test
    public void tappingTheLinkOnAScreenOpensItsAddress() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CSDNFormatString text = CSDNFormatString.builder().setNeedClick(true).setFormatLink(true)
                .setContent("notes at https://docs.example.org/build and more").build(screen);
        // Index 0 assumes the link is the first clickable span in the text.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        link.onClick(new TextView(screen));
        // Robolectric records started intents instead of launching them, so the test can read the
        // intent back here.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://docs.example.org/build", opened.getDataString());
    }
}
