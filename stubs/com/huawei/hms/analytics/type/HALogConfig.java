// Stand-in for Huawei HMS analytics (com.huawei.hms.analytics), an analytics SDK: nothing is recorded or sent. Where one log stream would be sent.
package com.huawei.hms.analytics.type;

import java.util.Map;

public class HALogConfig {

    public final String region;
    public final String projectId;
    public final String groupId;
    public final String streamId;
    public final Map<String, String> defaultConfig;

    public HALogConfig(String region, String projectId, String groupId, String streamId, Map<String, String> defaultConfig) {
        this.region = region;
        this.projectId = projectId;
        this.groupId = groupId;
        this.streamId = streamId;
        this.defaultConfig = defaultConfig;
    }
}
