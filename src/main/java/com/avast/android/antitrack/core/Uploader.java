/*
 * Declares how a sender receives analytics: first the event together with its product, identity
 * and connection, then, depending on the answer, as a single Record.
 */
package com.avast.android.antitrack.core;

import android.content.Context;

import com.avast.analytics.sender.proto.Connection;
import com.avast.analytics.sender.proto.Event;
import com.avast.analytics.sender.proto.Identity;
import com.avast.analytics.sender.proto.Product;
import com.avast.analytics.sender.proto.Record;

/**
 * tryUploadEvent returns true when it took the event itself; otherwise the event comes again
 * wrapped in a record through uploadRecord.
 */
public interface Uploader {

    boolean tryUploadEvent(Context context, Event event, Product product, Identity identity, Connection connection);

    void uploadRecord(Context context, Record record);
}
