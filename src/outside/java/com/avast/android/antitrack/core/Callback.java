/*
 * Receives either the response or the failure of an HTTP call.
 */
package com.avast.android.antitrack.core;

public interface Callback<T> {

    void onResponse(HttpCall<T> call, HttpResponse<T> response);

    void onFailure(HttpCall<T> call, Throwable t);
}
