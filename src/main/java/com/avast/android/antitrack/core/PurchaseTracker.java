/*
 * Holds the mutable state of one purchase flow, read when purchase events are built; a new
 * instance means a new session id.
 */
package com.avast.android.antitrack.core;

import com.avast.android.antitrack.tracking.events.billing.PurchaseTemplateEvent;

import java.util.UUID;

/** One purchase session: its id, the offer's SKU, the screen it was started from and the licence schema. */
public class PurchaseTracker {

    /**
     * Fixed at construction, so every event of this session shares one id.
     */
    private final String purchaseId = UUID.randomUUID().toString();
    /**
     * These start as empty strings rather than null and stay so until their setters run.
     */
    private String sku = "";
    private String campaign = "";
    private String schemaId = "";
    /**
     * ONBOARDING until trackInvokedFrom is called, the same default toPurchase uses.
     */
    private PurchaseTemplateEvent.InvokedFrom source = PurchaseTemplateEvent.InvokedFrom.ONBOARDING;

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    public PurchaseTemplateEvent.InvokedFrom getSource() {
        return source;
    }

    public void trackInvokedFrom(PurchaseTemplateEvent.InvokedFrom from) {
        source = from;
    }
}
