/*
 * Logs a GLogEntity together with the current call stack, but only when the entity forces display
 * or GLogConfig.debug is set. The trace is filtered, formatted by GLogFormatter and printed
 * through GLogPrinter.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.torrilor.csdnplus.module.common.utils.glog.core.entity.GLogEntity;

public class StackTraceLogger {

    public static void logWithStackTrace(GLogEntity logEntity) {
        if (!logEntity.isForceShow() && !GLogConfig.debug) {
            return;
        }
        // A Throwable created but not thrown records the stack at this call, and its printed trace
        // is collected as a string.
        Throwable throwable = new Throwable();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        String stack = stringWriter.toString();


        // Splitting on newline plus tab puts each "at" frame in its own piece. Frames whose text
        // contains the given logger package are dropped.
        String[] stackString = stack.split("\\n\\t");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        for (String s : stackString) {
            if (s.contains("at anda.travel.driver.common.tools.logger")) {
                continue;
            }
            stringBuilder.append(s).append("\n");
        }


        // The formatter's result is read as tag, log index and message; the index is appended
        // after the message before printing.
        String[] result = GLogFormatter.format(logEntity, null, stringBuilder.toString());
        String tag = result[0];
        String logindex = result[1];
        String msg = result[2];
        GLogPrinter.print(logEntity, 2, tag, msg + logindex);
    }

}
