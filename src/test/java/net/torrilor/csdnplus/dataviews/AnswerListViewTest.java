/*
 * Checks that a reply tap on an answer added from a later page of AnswerListView starts the reply
 * screen with that answer's id and its position in the whole list.
 */
package net.torrilor.csdnplus.dataviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AnswerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnswerListViewTest {

    /**
     * Builds an answer under question 50 by bob with a fixed time; only id and body differ between
     * calls.
     */
    private static AnswerList.AnswerItem answer(int id, String body) {
        AnswerList.AnswerItem answer = new AnswerList.AnswerItem();
        answer.id = id;
        answer.question_id = 50;
        answer.body = body;
        answer.username = "bob";
        answer.created_at = "2024-01-02 03:04:05";
        return answer;
    }

    @Test
    public void aReplyTapOnAnAnswerOfTheNextPageRepliesToThatAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerListView answers = new AnswerListView(activity);
        answers.setAnswerItems(new ArrayList<>(List.of(answer(1, "Use G1."), answer(2, "Measure first."))));
        answers.addAnswerItems(List.of(answer(3, "Half the RAM.")));

        // Child 2 is the answer added by addAnswerItems; its expected pos is 2, its index across
        // both pages, not 0, its index within the added page.
        answers.getChildAt(2).findViewById(R.id.llcomment).performClick();
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, reply.getIntExtra("id", 0));
        assertEquals(2, reply.getIntExtra("pos", -1));
    }
}
