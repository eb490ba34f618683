/*
 * Builds burger's own events on top of ConfigBase, each with a three-entry type and a threshold.
 * The heartbeat, context-info, device-info and send-result events differ only in the third type
 * entry (1 to 4), the blob they carry and their threshold. The device-info and send-result events
 * are built without a prefix, so their first entry is always 0.
 */
package com.avast.android.antitrack.core

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import java.nio.ByteBuffer

/**
 * Burger's own events. Types are [prefix, 1, n]; an event made without the prefix carries 0 there
 * and gets the component's event type in the message service. The threshold (ms) is the least time
 * between two events of one type (see ThresholdFilter).
 */
open class BurgerEvent(builder: Builder, val threshold: Long) : ConfigBase(builder) {

    /**
     * Read back from the built payload, so it returns exactly what eventBuilder set: a heartbeat
     * made with prefix p gives [p, 1, 1].
     */
    val eventType: List<Int>
        get() = payload.type

    companion object {
        internal fun eventBuilder(type: Int, prefix: Int = 0, blob: ByteArray? = null): Builder =
            newBuilder().apply {
                setEventType(intArrayOf(prefix, 1, type))
                // With the default null blob, the event carries no blob at all.
                if (blob != null) setBlob(blob)
            }
    }
}

/** Sent once per heartbeat interval; its blob is the interval in ms (8 bytes, big-endian). */
class HeartBeatEvent(prefix: Int, interval: Long) :
    BurgerEvent(eventBuilder(1, prefix, ByteBuffer.allocate(8).putLong(interval).array()), interval)

/** The app's context info (the bytes the configured ContextInfoBuilder gives), at most once per interval. */
class ContextInfoEvent private constructor(prefix: Int, info: ByteArray, interval: Long) :
    BurgerEvent(eventBuilder(2, prefix, info), interval) {

    companion object {
        fun create(prefix: Int, info: ByteArray, interval: Long) = ContextInfoEvent(prefix, info, interval)
    }
}

/** The device's hardware (HardwareInfo) as the blob. */
class DeviceInfoEvent private constructor(info: HardwareInfo) : BurgerEvent(eventBuilder(3, blob = info.encode()), 0) {

    companion object {
        fun create(context: Context): DeviceInfoEvent {
            val metrics = context.resources.displayMetrics
            val memory = ActivityManager.MemoryInfo()
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
            // ram is totalMem in bytes divided by 1024 * 1024 and rounded down, so 3221225472
            // bytes gives 3072. cpu_architecture is the first supported ABI, or null when the list
            // is empty.
            val info = HardwareInfo.Builder()
                .device_model(Build.MODEL)
                .brand(Build.BRAND)
                .manufacturer(Build.MANUFACTURER)
                .cpu(Build.HARDWARE)
                .cpu_virtual_count(Runtime.getRuntime().availableProcessors())
                .ram((memory.totalMem / (1024 * 1024)).toInt())
                .screen_width(metrics.widthPixels)
                .screen_height(metrics.heightPixels)
                .cpu_architecture(Build.SUPPORTED_ABIS.firstOrNull())
                .screen_dpi(metrics.densityDpi)
                .build()
            return DeviceInfoEvent(info)
        }
    }
}

/** The upload worker's result (its result event type) as a one-byte blob. */
class SendResultEvent private constructor(result: Int) : BurgerEvent(eventBuilder(4, blob = byteArrayOf(result.toByte())), 0) {

    companion object {
        /**
         * toByte keeps only the low 8 bits of result, so 200 is stored as the byte -56.
         */
        fun create(result: Int) = SendResultEvent(result)
    }
}
