package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.Audio;
import net.torrilor.csdnplus.bean.blin.Blin;

/**
 * The app's event reports of LogReportUtils under the names their callers use, plus blink actions.
 */
public class BlinTracker extends LogReportUtils {

    /**
     * Reports an action (post, forward, shared, ...) on a blink of the type, with the target (such as
     * the share channel) as its sub-type and the blink's id among the parameters.
     */
    public static void blinEvent(Blin blin, int type, String action, String target, Map<String, Object> params) {
        Map<String, Object> eventParams = params == null ? new HashMap<>() : new HashMap<>(params);
        eventParams.put("type", type);
        if (blin != null) {
            eventParams.put("id", blin.id);
        }
        uploadEvent(action, target == null ? "" : target, eventParams);
    }

    public static void blinEvent(Blin blin, int type, String action, Map<String, Object> params) {
        blinEvent(blin, type, action, null, params);
    }

    public static void uploadClick(Audio audio) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", audio.getId());
        params.put("title", audio.getTitile());
        uploadClick(params, "audio");
    }
}
