/*
 * Checks how RichTextBuilder renders post markup. <em> text is highlighted. Web links show by host
 * and open by full URL. [at]{json}[/at] mentions show as "@name ". build installs a
 * LinkActionHandler that records each click in opened, then builds with clicks, mentions, URLs and
 * web links all enabled, so the tests can tap spans and read what would have opened. Malformed
 * markup must come through unchanged with no clickable span.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextBuilderTest {

    private final List<String> opened = new ArrayList<>();

    private RichTextBuilder build(String text) {
        // The handler is set through a static method, so each build replaces it with one that
        // writes to this instance's list.
        RichTextBuilder.setLinkActionHandler(new LinkActionHandler() {
            @Override
            public void onMentionClick(Context context, String userId, String nickname) {
                opened.add("user " + userId + " " + nickname);
            }

            @Override
            public void onLinkClick(RichTextBuilder.LinkClickListener listener, Context context, String link) {
                opened.add("link " + link);
            }
        });
        return RichTextBuilder.newBuilder().setText(text).setNeedClick(true).setMentionEnabled(true)
                .setUrlEnabled(true).setWebLinkEnabled(true).build(RuntimeEnvironment.getApplication());
    }

    @Test
    public void markupShowsAsHighlightLinkAndMentionThatOpen() {
        String at = "[at]{\"u\":\"u1\",\"n\":\"Tom\"}[/at]";
        RichTextBuilder text = build("find <em>java</em> at https://blog.example.com/a?id=3 by " + at + "!");
        // The URL shows as its host followed by two spaces, and the mention as "@Tom " with a
        // trailing space.
        assertEquals("find java at blog.example.com  by @Tom !", text.toString());

        ForegroundColorSpan[] highlight = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, highlight.length);
        // Only the <em> text is coloured. The link and the mention carry click spans but no colour
        // span.
        assertEquals("java", text.subSequence(text.getSpanStart(highlight[0]), text.getSpanEnd(highlight[0])).toString());

        ClickableSpan[] clicks = text.getSpans(0, text.length(), ClickableSpan.class);
        // Two click spans: one for the link and one for the mention.
        assertEquals(2, clicks.length);
        for (ClickableSpan click : clicks) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // taps apart, not a double tap
            click.onClick(null);
        }
        assertTrue(opened.contains("link https://blog.example.com/a?id=3"));
        assertTrue(opened.contains("user u1 Tom"));
    }

    @Test
    public void brokenMarkupStaysText() {
        // The mention lacks its name field and the <em> tag is never closed, so neither may become
        // a span.
        String bad = "hi [at]{\"u\":\"u1\"}[/at] <em>x";
        RichTextBuilder text = build(bad);
        assertEquals(bad, text.toString());
        assertEquals(0, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }
}
