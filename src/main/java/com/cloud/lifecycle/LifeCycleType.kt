package com.cloud.lifecycle

/**
 * App-level lifecycle changes derived from activity callbacks.
 */
enum class LifeCycleType {
    APP_LAUNCH,
    BECOME_ACTIVE,
    ENTER_BACKGROUND
}
