// Stand-in for OneSignal's LogLevel: how much the OneSignal stand-in logs.
package com.onesignal.debug

enum class LogLevel {
    NONE,
    FATAL,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}
