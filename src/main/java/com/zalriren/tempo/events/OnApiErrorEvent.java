/*
 * Parses an API error body as JSON into the error message and error type that the event carries.
 */
package com.zalriren.tempo.events;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OnApiErrorEvent {

    public String error;
    public String errorType;

    public OnApiErrorEvent(ResponseBody errorBody) throws JSONException, IOException {
        JSONObject json = new JSONObject(new String(errorBody.bytes()));
        this.error = json.getString("error");
        // A missing or JSON-null error_type becomes "standard"; a missing "error" key throws
        // JSONException instead.
        this.errorType = json.isNull("error_type") ?  "standard" : json.getString("error_type");
    }
}
