package com.cloud.bean

/**
 * Body of one report request: the labels shared by its logs and the log items. Each content map
 * carries its client time under "__client_time__".
 */
data class RequestBodyData(val labels: Map<String, Any?>, val logItems: List<LogItem>?) {
    data class LogItem(val contents: List<Map<String, Any>>)
}
