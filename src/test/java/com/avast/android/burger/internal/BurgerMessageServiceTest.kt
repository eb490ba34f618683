/*
 * Tests BurgerMessageService end to end, using a stub registry that ComponentLocator hands to the
 * service. When the service registers, the stub installs fixed component settings, the current
 * event filter and a no-op usage tracker. It also installs an uploader that refuses single-event
 * uploads and puts every record into a blocking queue. Each test sets the registry, enqueues a
 * browser-enabled event and waits on the queue. @After clears the registry, so it does not leak
 * into other tests.
 */
package com.avast.android.burger.internal

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.avast.analytics.sender.proto.Connection
import com.avast.analytics.sender.proto.Event
import com.avast.analytics.sender.proto.Identity
import com.avast.analytics.sender.proto.Product
import com.avast.analytics.sender.proto.Record
import com.avast.android.antitrack.core.BrowserInfo
import com.avast.android.antitrack.core.BrowserEnabledEvent
import com.avast.android.antitrack.core.BurgerComponent
import com.avast.android.antitrack.core.ComponentLocator
import com.avast.android.antitrack.core.ComponentRegistry
import com.avast.android.antitrack.core.ComponentSettings
import com.avast.android.antitrack.core.EventFilter
import com.avast.android.antitrack.core.Uploader
import com.avast.android.antitrack.core.UsageTracker
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Robolectric uses the plain Application class, so the app's own application class is not created
 * for this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BurgerMessageServiceTest {

    /**
     * A blocking queue, because records may arrive on the service's own thread. poll with a
     * timeout waits for them.
     */
    private val records = LinkedBlockingQueue<Record>()

    /** Sends only the events of the app's prefix 86, as a filter that matches them. */
    private var filter = EventFilter { it.first() == 86 }

    /**
     * register reads filter at the moment the service registers, so a test that reassigns filter
     * before setRegistry changes what the service gets.
     */
    private val registry = object : ComponentRegistry {
        override fun register(service: BurgerMessageService) {
            service.component = BurgerComponent {
                object : ComponentSettings {
                    /**
                     * Fixed timestamp and event type, so the record's contents are predictable.
                     */
                    override fun getTimestamp() = 1L
                    override fun getEventType() = 86
                }
            }
            service.eventFilter = filter
            service.usageTracker = UsageTracker { _, _ -> }
            service.uploader = object : Uploader {
                // Refuses every direct event upload, so the event is expected to arrive only
                // inside a record passed to uploadRecord.
                override fun tryUploadEvent(context: Context, event: Event, product: Product, identity: Identity, connection: Connection?) = false

                override fun uploadRecord(context: Context, record: Record) {
                    records.add(record)
                }
            }
        }

        override fun getProduct() = Product("1.0.7", ByteString.EMPTY)
        override fun getIdentity() = Identity("guid", ByteString.EMPTY)
        override fun getConnection(): Connection? = null
    }

    /**
     * Clears the locator's registry after each test.
     */
    @After
    fun reset() = ComponentLocator.setRegistry(null)

    // an enqueued event ends up as the one event of a version-18 record, type and blob intact
    @Test
    fun enqueuedEventIsRecorded() {
        // Set before enqueueing, so the service registers with this stub.
        ComponentLocator.setRegistry(registry)

        BurgerMessageService.enqueueEvent(ApplicationProvider.getApplicationContext(), BrowserEnabledEvent.create("com.android.chrome"))

        // Waits up to 10 seconds. The !! fails the test when no record arrives.
        val record = records.poll(10, TimeUnit.SECONDS)!!
        assertEquals(18, record.proto_version)
        assertEquals("guid", record.identity.guid)
        val event = record.event.single()
        // The type list starts with 86, the same value the component settings return and the
        // filter accepts.
        assertEquals(listOf(86, 6, 1), event.type)
        assertEquals(1, event.blob_type)
        // The blob decodes with BrowserInfo's adapter back to the package name the event was
        // created with.
        assertEquals(listOf("com.android.chrome"), BrowserInfo.ADAPTER.decode(event.blob).packageNames)
        // The single event produced exactly one record.
        assertTrue(records.isEmpty())
    }

    // an event that the filter doesn't match is dropped
    @Test
    fun eventNotMatchingFilterIsDropped() {
        // The event's type starts with 86, so this filter, which needs 87, rejects it.
        filter = EventFilter { it.first() == 87 }
        ComponentLocator.setRegistry(registry)

        BurgerMessageService.enqueueEvent(ApplicationProvider.getApplicationContext(), BrowserEnabledEvent.create("com.android.chrome"))

        // Two seconds with no record shows the event was dropped.
        assertNull(records.poll(2, TimeUnit.SECONDS))
    }
}
