package net.torrilor.csdnplus.activity;

import static net.torrilor.csdnplus.ServerRows.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppOptions;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @After
    public void dayAgain() {
        CSDNApp.isDayMode = true;
    }

    @Test
    public void theNightSwitchTurnsNightModeOnAndOffAndKeepsTheChoice() {
        ActivityController<SetActivity> screen = Robolectric.buildActivity(SetActivity.class).setup();
        screen.get().findViewById(R.id.sv_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CSDNApp.isDayMode);
        assertFalse(AppOptions.isDayMode());
        assertFalse(CSDNApp.isDarkModeFollowSystem);

        SetActivity recreated = screen.get();
        recreated.findViewById(R.id.sv_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CSDNApp.isDayMode);
        assertTrue(AppOptions.isDayMode());
    }

    @Test
    public void clearingTheCacheAfterConfirmingEmptiesTheCacheFolder() throws Exception {
        SetActivity screen = Robolectric.buildActivity(SetActivity.class).setup().get();
        File folder = new File(screen.getCacheDir(), "images");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "a.jpg"))) {
            out.write(new byte[300 * 1024]);
        }

        screen.findViewById(R.id.tv_cleancache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View ok = withText(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, screen.getCacheDir().listFiles().length);
        assertEquals("0.0KB ", screen.tv_cleancache.getText().toString());
    }
}
