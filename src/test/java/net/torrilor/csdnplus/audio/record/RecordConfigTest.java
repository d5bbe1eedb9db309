/*
 * Checks the recorder's output names and folder cleanup. A name must be eight digits followed by
 * three underscore-separated pairs of digits, ending in .mp3. clearOutputDir must delete the files
 * inside the output folder while keeping the folder itself.
 */
package net.torrilor.csdnplus.audio.record;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordConfigTest {

    @Test
    public void recordingsAreNamedByTimeAsMp3AndANewRecordingClearsTheOldOnes() throws Exception {
        RecordConfig config = new RecordConfig();
        assertTrue(config.createOutputFileName().matches("\\d{8}_\\d{2}_\\d{2}_\\d{2}\\.mp3"));

        File dir = new File(config.getOutputDir());
        // The folder may not exist yet in a fresh test sandbox, so it is created when missing.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File old = new File(dir, "old.mp3");
        assertTrue(old.createNewFile());
        config.clearOutputDir();
        assertFalse(old.exists());
        assertTrue(dir.isDirectory());
    }
}
