/*
 * Persists analytics events to a single file: store appends one record, take decodes every record
 * and rewrites each event's first type entry, and clear deletes the file. take leaves the file in
 * place, so callers pair it with clear to keep the same events from being read again. All three
 * methods lock on the class object, so every instance in the process shares one lock around the
 * file.
 */
package com.avast.android.antitrack.core;

import android.content.Context;

import com.avast.analytics.sender.proto.Event;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps pending events in one file of the app's files directory, each as its length followed by
 * its encoded bytes, so they outlive the service instance and the process.
 */
public final class PendingEventStore implements PendingEvents {

    private static final String FILE_NAME = "burger_pending_events";

    private static File file(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    @Override
    public void store(Context context, Event event) {
        synchronized (PendingEventStore.class) {
            byte[] bytes = event.encode();
            // The stream opens in append mode and writes a 4-byte big-endian length followed by
            // the bytes; an IOException is logged and the event is not stored.
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(context), true))) {
                out.writeInt(bytes.length);
                out.write(bytes);
            } catch (IOException e) {
                BurgerLog.errors.logError(e, "Failed to store pending event");
            }
        }
    }

    @Override
    public List<Event> take(Context context, ComponentSettings settings) {
        List<Event> events = new ArrayList<>();
        synchronized (PendingEventStore.class) {
            File file = file(context);
            if (!file.exists()) {
                return events;
            }
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                // A readInt that hits end of file is the normal stop. A record cut short makes
                // readFully throw, the outer catch logs it, and take returns the events decoded
                // before that record.
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] bytes = new byte[length];
                    in.readFully(bytes);
                    Event.Builder builder = Event.ADAPTER.decode(bytes).newBuilder();
                    // Overwrites only the first entry of the decoded type list with the current
                    // setting and keeps the rest.
                    builder.type.set(0, settings.getEventType());
                    events.add(builder.build());
                }
            } catch (IOException e) {
                BurgerLog.errors.logError(e, "Failed to read pending events");
            }
        }
        return events;
    }

    @Override
    public void clear(Context context) {
        synchronized (PendingEventStore.class) {
            file(context).delete();
        }
    }
}
