// Stand-in for Huawei HMS analytics (com.huawei.hms.analytics), an analytics SDK: nothing is recorded or sent. The instance keeps its report policies.
package com.huawei.hms.analytics;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.HashSet;
import java.util.Set;

public class HiAnalyticsInstance {

    private final Set<ReportPolicy> reportPolicies = new HashSet<>();

    public void setReportPolicies(Set<ReportPolicy> policies) {
        reportPolicies.clear();
        reportPolicies.addAll(policies);
    }
}
