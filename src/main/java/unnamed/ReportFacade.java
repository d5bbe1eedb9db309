/*
 * Static entry points over ReportBuilder, plus the callback and delegate interfaces it works with.
 * The three start methods all go through startInternal, passing null for the directory or callback
 * they lack. Each call builds a new ReportBuilder, so no builder instance is reused between
 * starts. The create methods return builders prepared by configure, withLogger or useDefaults for
 * callers to finish.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class ReportFacade {

    public interface NativeLibraryInstaller {
        void install(Context context, String[] libraryPaths, String databaseName, File nativeLibDir, ReportBuilder configuration);
    }

    public interface ResultCallback {
        public void success();
        public void onError(Throwable t);
    }

    public interface Logger2 {
        void log(String message);
    }

    public interface NativeLibraryDelegate {
        String[] getLibraries();

        String resolveLibraryPath(String root);

        String resolvePath(String path);

        void recordLoaded(String path);

        void loadLibrary(String filePath);
    }

    public static ReportBuilder createBuilder() {
        return new ReportBuilder().configure();
    }

    public static void start(Context context, String dbName) {
        startInternal(context, dbName, null, null);
    }

    public static void startWithCallback(Context context, String dbName, ResultCallback callback) {
        startInternal(context, dbName, null, callback);
    }

    public static void startWithDirectory(Context context, String dbName, String dbDirectory) {
        startInternal(context, dbName, dbDirectory, null);
    }

    /**
     * dbDirectory and callback may be null here, as start and startWithCallback pass them, and
     * they reach ReportBuilder.start unchanged.
     */
    public static void startInternal(Context context, String dbName, String dbDirectory, ResultCallback callback) {
        new ReportBuilder().start(
                context,
                dbName,
                dbDirectory,
                callback
        );
    }

    public static ReportBuilder createBuilderWithLogger(Logger2 logger) {
        return new ReportBuilder().withLogger(logger);
    }

    public static ReportBuilder createDefaultBuilder() {
        return new ReportBuilder().useDefaults();
    }
}
