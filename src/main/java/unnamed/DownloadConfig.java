/*
 * Holds the settings for a download run, each with a default that applies until a setter replaces
 * it. Every field is public, so callers can set it directly or through its setter and get the same
 * result. Setters store the value as given, with no range check.
 */
package unnamed;

public class DownloadConfig {
    public int threadCount;
    /**
     * Final, so the request method is always "GET" and has no setter.
     */
    public final String method = "GET";
    public int readTimeout = 10000;
    public int connectTimeout = 10000;
    public DownloadDao listener;
    public String databaseName = "download_info.db";
    public int maxRetryCount = 2;
    public int maxConnections = 2;
    public int poolSize = 2;

    /**
     * Only threadCount is set here; without this line it would start at 0, since its field
     * declaration has no initializer.
     */
    public DownloadConfig() {
        threadCount = 1;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public DownloadDao getListener() {
        return listener;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    /**
     * Returns the literal rather than the field; both hold "GET".
     */
    public String getMethod() {
        return "GET";
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getPoolSize() {
        return poolSize;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setListener(DownloadDao listener) {
        this.listener = listener;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setPoolSize(int poolSize) {
        this.poolSize = poolSize;
    }


}
