package com.cloud.policy

/**
 * Policies checked by LogPolicyCheck.
 */
enum class PolicyType {
    STORAGELENGTH,
    NETWORK,
    LOG_REPORT,
    MAX_STORAGE_SIZE,
    SEND_INTERVAL
}
