/*
 * Declares parsing of a JSON source, given a default response object, into a result.
 */
package com.avast.android.antitrack.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {

    public JsonResult parse(final JsonSource jsonSource, final JSONObject defaultResponse) throws JSONException;
}
