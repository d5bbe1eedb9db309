/*
 * Checks that RecordService, started with a null intent as a sticky restart delivers it, returns
 * START_STICKY and does not stop itself. The controller is destroyed at the end.
 */
package net.torrilor.csdnplus.audio.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordServiceTest {

    @Test
    public void aStickyRestartWithoutAnIntentKeepsTheServiceUp() {
        // After the system kills the process, it recreates the sticky service and starts it with no intent.
        ServiceController<RecordService> controller = Robolectric.buildService(RecordService.class).create();
        RecordService service = controller.get();

        // A null intent must not throw. START_STICKY asks the system to recreate the service again
        // if it is killed.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // Destroying ends the service created by the controller.
        controller.destroy();
    }
}
