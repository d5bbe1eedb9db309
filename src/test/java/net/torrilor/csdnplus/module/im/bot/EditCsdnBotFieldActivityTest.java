/*
 * Checks that the field editor, opened for the description with an initial text longer than the
 * field allows, shows the text cut to the limit with the cursor after it.
 */
package net.torrilor.csdnplus.module.im.bot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import net.torrilor.csdnplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bot's name or description edited on a page of its own. */
@RunWith(RobolectricTestRunner.class)
public class EditCsdnBotFieldActivityTest {

    @Test
    public void aDescriptionLongerThanTheFieldOpensCutToTheLimitWithTheCursorAtItsEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCsdnBotFieldActivity.class)
                .putExtra(EditCsdnBotFieldActivity.EXTRA_FIELD_TYPE, EditCsdnBotFieldActivity.FIELD_TYPE_DESC)
                .putExtra(EditCsdnBotFieldActivity.EXTRA_INITIAL, "Answers Kotlin questions");
        EditCsdnBotFieldActivity screen = Robolectric.buildActivity(EditCsdnBotFieldActivity.class, intent).setup().get();

        EditText field = screen.findViewById(R.id.et_edit_field_desc);
        // "Answers Kotlin questions" has 24 characters. The assert expects the first 15, "Answers
        // Kotlin " with its trailing space, so the limit is 15 and the selection end sits at 15.
        assertEquals("Answers Kotlin ", field.getText().toString());
        assertEquals(15, field.getSelectionEnd());
    }
}
