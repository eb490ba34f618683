/*
 * Lists five logging levels as plain enum constants with no extra data.
 */
package com.avast.android.sdk.billing.model

/**
 * How much of its HTTP traffic the SDK logs; the names match the HTTP client's log levels.
 */
enum class LogLevel {
    NONE,
    BASIC,
    HEADERS,
    HEADERS_AND_ARGS,
    FULL
}
