/*
 * Carries the location resolved for the device position; it stays null when the response is null.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.responses.LocationResponse;

public class OnGetMyLocationEvent {

    public Location location = null;

    public OnGetMyLocationEvent(LocationResponse response) {
        if (response != null)
            location = response.getLocation();
    }
}
