package com.cloud

import com.cloud.dataConst.Const

/**
 * Settings handed to LTSSDK: the LTS project, log group and stream, the access keys, the region
 * (or a full host url) and the reporting policy.
 *
 * timeInterval is the report timer period in seconds; cacheThreshold is the number of cached
 * records that triggers a report.
 */
data class UserConfig(
    var projectId: String,
    var logGroupId: String,
    var logStreamId: String,
    var accessKey: String,
    var accessKeySecret: String,
    var region: String,
    var url: String = "",
    var timeInterval: Long = Const.SCHEDULED_TIME_MIN,
    var cacheThreshold: Long = Const.POLICY_CACHE_THRESHOLD,
    var isReportBackground: Boolean = false,
    var isReportLaunch: Boolean = false
) {
    /**
     * The given url, or the LTS access host of the region.
     */
    val realUrlHost: String
        get() = if (url.isNotEmpty()) url else Const.HOST_LTS + region + Const.MY_HUAWEI_CLOUD
}
