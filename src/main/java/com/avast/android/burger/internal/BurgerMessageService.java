/*
 * Queues analytics events as encoded bytes in intents and, on the worker thread, decodes and
 * validates them, then either sends them or parks them in a pending store until a component
 * exists. Sending runs through the event filter, registry lookups of product, identity and
 * connection, and an upload attempt that falls back to a one-event Record, then records a usage
 * entry. The service registers itself with the registry on the first intent that finds one.
 */
package com.avast.android.burger.internal;

import android.content.Context;
import android.content.Intent;

import com.avast.analytics.sender.proto.Connection;
import com.avast.analytics.sender.proto.Event;
import com.avast.analytics.sender.proto.Identity;
import com.avast.analytics.sender.proto.Product;
import com.avast.analytics.sender.proto.Record;
import com.avast.android.antitrack.core.BurgerComponent;
import com.avast.android.antitrack.core.BurgerLog;
import com.avast.android.antitrack.core.ComponentLocator;
import com.avast.android.antitrack.core.ComponentRegistry;
import com.avast.android.antitrack.core.ComponentSettings;
import com.avast.android.antitrack.core.ConfigBase;
import com.avast.android.antitrack.core.EventFilter;
import com.avast.android.antitrack.core.EventUtils;
import com.avast.android.antitrack.core.JobEnqueuer;
import com.avast.android.antitrack.core.PendingEventStore;
import com.avast.android.antitrack.core.PendingEvents;
import com.avast.android.antitrack.core.Uploader;
import com.avast.android.antitrack.core.UsageTracker;
import com.avast.android.antitrack.core.WorkerIntentService;

import java.io.IOException;
import java.util.List;

public final class BurgerMessageService extends WorkerIntentService {

    /**
     * Intent extra key under which enqueueEvent stores the encoded Event bytes and
     * handleRecordIntent reads them back.
     */
    private static final String EXTRA_RECORD_EVENT = "intent.RECORD_EVENT";

    /**
     * When null, handleEvent stores events in the pending store instead of sending them;
     * handleRecordIntent also needs it for injected events.
     */
    public BurgerComponent component;

    /**
     * Set once registry.register(this) has run, so onHandleIntent registers at most once per
     * instance but keeps retrying while no registry is available.
     */
    public boolean componentRegistered;

    public EventFilter eventFilter;

    /**
     * Created lazily by handleEvent; while null, sendPendingEvents returns at once.
     */
    public PendingEvents pendingEvents;

    public Uploader uploader;

    public UsageTracker usageTracker;

    public static <T extends ConfigBase> void enqueueEvent(Context context, T burgerEvent) {
        BurgerLog.events.logNotice("Added event:\n%s", burgerEvent.toString());

        Intent intent = new Intent(context, BurgerMessageService.class);
        // The event crosses the intent as encoded bytes, so handleRecordIntent must decode it back
        // with Event.ADAPTER.
        intent.putExtra(EXTRA_RECORD_EVENT, burgerEvent.toEvent().encode());

        JobEnqueuer.enqueueWork(context, BurgerMessageService.class, 1073741841, intent);
    }

    /**
     * Wraps one event in a Record; the connection is optional and left unset when null. Used when
     * tryUploadEvent declines the event.
     */
    public final Record buildRecord(Event event, Product product, Identity identity, Connection connection) {
        Record.Builder recordBuilder = new Record.Builder();
        recordBuilder.proto_version(18);
        recordBuilder.identity(identity);
        recordBuilder.product(product);

        if (connection != null) {
            recordBuilder.connection(connection);
        }

        recordBuilder.event.add(event);
        return recordBuilder.build();
    }

    public final void dispatchEvent(Event event, ComponentSettings componentSettings) {
        // Filtered-out events return before any registry lookup, so they neither upload nor add a
        // usage entry.
        if (!this.eventFilter.matches(event.type)) {
            BurgerLog.events.logNotice("Event didn't match filter: \n%s", EventUtils.toDebugString(event));
            return;
        }

        ComponentRegistry registry = ComponentLocator.getRegistry();
        if (registry == null) {
            throw new IllegalStateException("Component not available.");
        }

        Product product = registry.getProduct();
        if (product == null) {
            throw new IllegalStateException("Product info not available.");
        }

        Identity identity = registry.getIdentity();
        if (identity == null) {
            throw new IllegalStateException("Identity is not available.");
        }

        Connection connection = registry.getConnection();
        // When the direct upload returns false, the same event is sent again as a one-event Record
        // built from the same product, identity and connection.
        if (!this.uploader.tryUploadEvent(this, event, product, identity, connection)) {
            this.uploader.uploadRecord(this, buildRecord(event, product, identity, connection));
        }

        // The usage entry is written after either upload path, with the timestamp taken from the
        // component settings.
        long timestamp = componentSettings.getTimestamp();
        this.usageTracker.record(timestamp, UsageTracker.Action.UPLOAD);
    }

    public final void handleEvent(Event event) {

        if (this.component != null) {
            ComponentSettings componentSettings = this.component.getSettings();

            // Replace the event type with the component's one
            Event.Builder builder = event.newBuilder();
            // Only the first type entry is replaced; any further entries keep their values.
            builder.type.set(0, componentSettings.getEventType());
            event = builder.build();

            // Send the event itself
            dispatchEvent(event, componentSettings);
            return;
        }

        if (this.pendingEvents == null) {
            this.pendingEvents = new PendingEventStore();
        }
        // Events kept here are sent only later by sendPendingEvents, which handleRecordIntent
        // calls after dispatching an injected event.
        this.pendingEvents.store(this, event);
    }

    public final void sendPendingEvents(ComponentSettings componentSettings) {

        if (this.pendingEvents == null) {
            return;
        }

        // Send all pending events
        List<Event> pending = this.pendingEvents.take(this, componentSettings);
        int pendingEventCount = pending.size();
        if (pendingEventCount == 1) {
            dispatchEvent(pending.get(0), componentSettings);
        } else if (pendingEventCount > 0) {
            for (Event event : pending) {
                dispatchEvent(event, componentSettings);
            }
        }

        // Clearing happens only after every taken event was dispatched; if dispatchEvent throws
        // midway, clear is skipped.
        if (pendingEventCount > 0) {
            this.pendingEvents.clear(this);
        }
    }

    public final void handleRecordIntent(Intent intent) {
        Event event = null;
        try {
            byte[] data = intent.getByteArrayExtra(EXTRA_RECORD_EVENT);
            if (data == null || data.length == 0) {
                return;
            }

            // On a decode failure the exception is logged and event stays null, so it still
            // reaches the validity check below rather than returning here.
            event = Event.ADAPTER.decode(data);
        } catch (IOException | ClassCastException e) {
            BurgerLog.errors.logError(e, "Failed to recreate proto");
        } catch (Exception e) {
            BurgerLog.errors.logCritical(e, "Failed to record event. Unable to recreate proto");
        }

        if (!EventUtils.isValid(event)) {
            BurgerLog.errors.logNotice("Unable to process, invalid proto.");
            return;
        }

        if (EventUtils.needsInjection(event)) {
            // After sending the injected event, any events held from earlier intents are flushed
            // with the same settings.
            if (this.eventFilter != null && this.uploader != null && this.component != null) {
                ComponentSettings componentSettings = this.component.getSettings();
                dispatchEvent(event, componentSettings);
                sendPendingEvents(componentSettings);
            } else {
                BurgerLog.errors.logNotice("DI failed, unable to process");
            }
        } else {
            handleEvent(event);
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        if (!this.componentRegistered) {
            ComponentRegistry registry = ComponentLocator.getRegistry();
            if (registry != null) {
                registry.register(this);
                this.componentRegistered = true;
            }
        }

        if (intent.hasExtra(EXTRA_RECORD_EVENT)) {
            handleRecordIntent(intent);
        }
    }
}
