package com.cloud.report

/**
 * What triggered a report of the cached logs.
 */
enum class LogReportType {
    LIFE_CYCLE,
    APP_ON_LAUNCH,
    RECORD_CACHE,
    SCHEDULED_TIMER
}
