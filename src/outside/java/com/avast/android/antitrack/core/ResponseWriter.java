/*
 * Passes each HTTP message's buffer to the proxy connection. For an HttpResponse it first copies
 * the status code, status message, headers and buffer size into the session's ResponseInfo.
 */
package com.avast.android.antitrack.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

public class ResponseWriter implements ResponseHandler {

    public ProxyConnection connection;

    public ResponseWriter(ProxyConnection connection) {
        this.connection = connection;
    }

    @Override
    public void handleResponse(HttpMessage response) throws IOException {
        ByteBuffer pluginBuffer = response.getBuffer();

        // Record the response details in the session before the data is passed on.
        if (response instanceof HttpResponse) {
            HttpResponse hr = (HttpResponse) response;
            ResponseInfo info = connection.getSession().getResponseInfo();

            info.statusCode = hr.getStatusCode();
            info.statusMessage = hr.getStatusMessage();
            // Headers are copied into a LinkedHashMap, which keeps their order and does not share
            // the response's map.
            info.headers = new LinkedHashMap<>(hr.getHeaders());
            // The size is the buffer's remaining byte count, read before the buffer is written.
            info.responseSize = pluginBuffer.remaining();
        }

        connection.write(pluginBuffer);
    }
}
