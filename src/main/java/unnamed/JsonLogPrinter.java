/*
 * Logs a message once on a single line, then, only when the entity asks for formatted JSON, logs
 * it again pretty-printed with a 4-space indent between a top and a bottom border, each line
 * prefixed with a box-drawing bar.
 */
package unnamed;

import net.torrilor.csdnplus.module.common.utils.glog.core.entity.GLogEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式化输出
 */
public class JsonLogPrinter {
    public static void printBlock(final GLogEntity entity, final String tag, String msg, final String headString) {
        // head
        EntityLogPrinter.print(entity, entity.getJsonType(), tag, headString + msg);
        if (!entity.isFormatJson()) {
            return;
        }

        String message;
        // Trimming first keeps leading whitespace from hiding the opening brace or bracket.
        msg = msg.trim();
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        String lineSeparator = LogConstants.LINE_SEPARATOR;
        StringBuilder jsonBuilder = new StringBuilder();
        // The head string becomes the first bordered line, so the header and body get the same
        // prefix.
        jsonBuilder.append(headString).append(lineSeparator).append(message);
        LogBorderPrinter.printBorder(tag, true);
        if (lineSeparator != null) {
            for (String line : jsonBuilder.toString().split(lineSeparator)) {
                LogLinePrinter.print(entity.getJsonType(), tag, "\u2551 " + line);
            }
        }
        // bottom
        LogBorderPrinter.printBorder(tag, false);
    }
}
