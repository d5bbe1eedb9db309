package net.torrilor.csdnplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeamNickActivityTest {

    @Test
    public void confirmIsEnabledOnlyForANickOfTwoOrMoreCharacters() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamNickActivity.class)
                .putExtra("KEY_GROUP_ID", 7)
                .putExtra("KEY_NICK", "a");
        TeamNickActivity screen = Robolectric.buildActivity(TeamNickActivity.class, intent).setup().get();

        assertEquals(7, screen.groupId);
        assertEquals("编辑大本营昵称", screen.titleView.getText().toString());
        assertEquals("a", screen.nickEdit.getText().toString());
        assertFalse(screen.confirmView.isEnabled());

        screen.nickEdit.setText("ab");
        assertTrue(screen.confirmView.isEnabled());
    }
}
