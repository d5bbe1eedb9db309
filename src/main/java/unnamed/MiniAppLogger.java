package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.aliLog.AliLogAnalysis;

/**
 * Writes mini app events to a log store: the parameters as JSON, with the event's name under
 * "event".
 */
public class MiniAppLogger {
    public static final MiniAppLogger INSTANCE = new MiniAppLogger();

    public static MiniAppLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String logStore, String event, Map<String, Object> params) {
        Map<String, Object> log = new HashMap<>(params);
        log.put("event", event);
        AliLogAnalysis.upJson(logStore, new Gson().toJson(log));
    }
}
