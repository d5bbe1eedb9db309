// Stand-in for the Aliyun Log Service producer (com.aliyun.sls.android.producer), an analytics log uploader: where logs go and how they are batched, kept as given.
package com.aliyun.sls.android.producer;

public class LogProducerConfig {

    public final String endpoint;
    public final String project;
    public final String logstore;
    private final String accessKeyId;
    private final String accessKeySecret;
    private String topic;
    private int packetLogBytes;
    private int packetLogCount;
    private int packetTimeout;
    private int maxBufferLimit;
    private int sendThreadCount;
    private int persistent;
    private String persistentFilePath;
    private int persistentForceFlush;
    private int persistentMaxFileCount;
    private int persistentMaxFileSize;
    private int persistentMaxLogCount;

    public LogProducerConfig(String endpoint, String project, String logstore, String accessKeyId, String accessKeySecret) {
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPacketLogBytes(int packetLogBytes) {
        this.packetLogBytes = packetLogBytes;
    }

    public void setPacketLogCount(int packetLogCount) {
        this.packetLogCount = packetLogCount;
    }

    public void setPacketTimeout(int packetTimeout) {
        this.packetTimeout = packetTimeout;
    }

    public void setMaxBufferLimit(int maxBufferLimit) {
        this.maxBufferLimit = maxBufferLimit;
    }

    public void setSendThreadCount(int sendThreadCount) {
        this.sendThreadCount = sendThreadCount;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String persistentFilePath) {
        this.persistentFilePath = persistentFilePath;
    }

    public void setPersistentForceFlush(int persistentForceFlush) {
        this.persistentForceFlush = persistentForceFlush;
    }

    public void setPersistentMaxFileCount(int persistentMaxFileCount) {
        this.persistentMaxFileCount = persistentMaxFileCount;
    }

    public void setPersistentMaxFileSize(int persistentMaxFileSize) {
        this.persistentMaxFileSize = persistentMaxFileSize;
    }

    public void setPersistentMaxLogCount(int persistentMaxLogCount) {
        this.persistentMaxLogCount = persistentMaxLogCount;
    }
}
