/*
 * Formats one log record as a single text entry. Builder captures the time, process id and thread
 * id when it is created and takes the level, tag and an optional header. LogEntry copies those
 * values through Builder's private static getters and renders them in toString as a bracketed
 * header, a message, an optional stack trace and a trailing newline.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {

    /**
     * Each entry has its own formatter, so no SimpleDateFormat is shared between threads; it uses
     * the device default locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    private final long timestamp;
    private final long processId;
    private final long threadId;
    private final int level;
    private final String tag;
    private final String detail;
    private final int sequence;
    private final String message;
    private final String stackTrace;

    /**
     * The names cross over here: the entry's message comes from the builder's header, and the
     * entry's stackTrace comes from the builder's message.
     */
    private LogEntry(Builder builder) {
        timestamp = Builder.getTimestamp(builder);
        processId = Builder.getProcessId(builder);
        threadId = Builder.getThreadId(builder);
        level = Builder.getLevel(builder);
        tag = Builder.getTag(builder);
        detail = Builder.getDetail(builder);
        sequence = Builder.getSequence(builder);
        message = Builder.getHeader(builder);
        stackTrace = Builder.getMessage(builder);
    }

    /**
     * Maps android.util.Log level constants to one letter; VERBOSE and any unknown value both give
     * 'V'.
     */
    public static char levelToChar(int level) {
        switch (level) {
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            case Log.ASSERT:
                return 'A';
            case Log.VERBOSE:
            default:
                return 'V';
        }
    }


    public static Builder builder(int level, String tag) {
        return new Builder(level, tag);
    }

    /**
     * With the builder defaults (detail "", sequence 0), a WARN entry tagged Net from pid 100, tid
     * 101 renders as "[<time> W/Net 100:101 :0]".
     */
    public void appendHeader(StringBuilder builder) {
        builder
                .append("[")
                .append(timeFormat.format(timestamp))
                .append(" ")
                .append(levelToChar(level))
                .append("/")
                .append(tag)
                .append(" ")
                .append(processId)
                .append(":")
                .append(threadId)
                .append(" ")
                .append(detail)
                .append(":")
                .append(sequence)
                .append("]");
    }

    /**
     * This is the builder's header value; if setHeader was never called, StringBuilder appends the
     * text "null".
     */
    public void appendMessage(StringBuilder builder) {
        builder.append(message);
    }

    public void appendStackTrace(StringBuilder builder) {
        // The builder starts its message as "" and Builder exposes no setter for it, so this
        // section is skipped unless that value is non-empty.
        if (stackTrace != null && !stackTrace.isEmpty()) {
            builder.append('\n').append(stackTrace);
        }
    }

    @Override
    public String toString() {


        // Output: header, a space, the message, the stack trace on its own line when present, then
        // a final newline.
        StringBuilder builder = new StringBuilder();
        appendHeader(builder);
        builder.append(" ");
        appendMessage(builder);
        appendStackTrace(builder);
        builder.append("\n");
        return builder.toString();
    }

    public static class Builder {

        private final long timestamp;
        private final long processId;
        private final long threadId;
        private final int level;
        private final String tag;
        private String detail;
        private int sequence;
        private String header;
        private String message;

        private static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        private static long getProcessId(Builder builder) {
            return builder.processId;
        }

        private static long getThreadId(Builder builder) {
            return builder.threadId;
        }

        private static int getLevel(Builder builder) {
            return builder.level;
        }

        private static String getTag(Builder builder) {
            return builder.tag;
        }

        private static String getDetail(Builder builder) {
            return builder.detail;
        }

        private static int getSequence(Builder builder) {
            return builder.sequence;
        }

        private static String getHeader(Builder builder) {
            return builder.header;
        }

        private static String getMessage(Builder builder) {
            return builder.message;
        }

        /**
         * Time, pid and tid are taken here, when the builder is created, not when build() is
         * called.
         */
        private Builder(int level, String tag) {
            timestamp = System.currentTimeMillis();
            processId = Process.myPid();
            threadId = Process.myTid();
            this.level = level;
            this.tag = tag;

            detail = "";
            sequence = 0;
            message = "";
        }

        public Builder setHeader(String header) {
            this.header = header;
            return this;
        }

        public LogEntry build() {
            return new LogEntry(this);
        }
    }
}
