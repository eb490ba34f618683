package com.avast.android.antitrack.core;

import android.content.Intent;
import android.net.Uri;

/**
 * Deep link request made of a URI, an action and a mimetype, each of which may be null.
 */
public class NavDeepLinkRequest {
    public final Uri uri;
    public final String action;
    public final String mimeType;

    /**
     * Constructs a new NavDeepLinkRequest for the given {@link Intent}. The Intent's
     * {@link Intent#getData data}, {@link Intent#getAction action} and
     * {@link Intent#getType mimetype} populate the request.
     *
     * @param intent Intent containing the desired deep link data.
     */
    public NavDeepLinkRequest(Intent intent) {
        // The intent itself must not be null, while each of the three values taken from it may be.
        this(intent.getData(), intent.getAction(), intent.getType());
    }

    public NavDeepLinkRequest(Uri uri, String action, String mimeType) {
        this.uri = uri;
        this.action = action;
        this.mimeType = mimeType;
    }

    /**
     * The action of this request.
     * @return The action or null
     * @see Intent#getAction()
     */
    public String getAction() {
        return action;
    }

    /**
     * The mimeType of this request.
     * @return The mimetype or null
     * @see Intent#getType()
     */
    public String getMimeType() { return mimeType; }

    /**
     * The uri of this request.
     * @return The uri or null
     * @see Intent#getData()
     */
    public Uri getUri() {
        return uri;
    }

    @Override
    public String toString() {
        // Null parts are omitted. For example, only action VIEW gives "NavDeepLinkRequest{
        // action=VIEW }", and all null gives "NavDeepLinkRequest{ }".
        StringBuilder sb = new StringBuilder();
        sb.append("NavDeepLinkRequest");
        sb.append("{");
        if (uri != null) {
            sb.append(" uri=");
            sb.append(uri.toString());
        }
        if (action != null) {
            sb.append(" action=");
            sb.append(action);
        }
        if (mimeType != null) {
            sb.append(" mimetype=");
            sb.append(mimeType);
        }
        sb.append(" }");
        return sb.toString();
    }
}
