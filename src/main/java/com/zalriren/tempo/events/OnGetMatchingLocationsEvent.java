/*
 * Carries the locations matching a search; a null response leaves locations null instead of an
 * empty list.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Location;
import com.zalriren.tempo.models.responses.LocationsResponse;

import java.util.ArrayList;

public class OnGetMatchingLocationsEvent {

    public ArrayList<Location> locations = null;

    public OnGetMatchingLocationsEvent(LocationsResponse response) {
        if (response != null)
            locations = response.getLocations();
    }
}
