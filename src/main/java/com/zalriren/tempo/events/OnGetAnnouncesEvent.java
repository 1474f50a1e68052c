/*
 * Carries the announce list from an announces response; a null response leaves announces null
 * rather than empty, so listeners must handle null.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.responses.AnnouncesResponse;

import java.util.ArrayList;

public class OnGetAnnouncesEvent {

    public ArrayList<Announce> announces = null;

    public OnGetAnnouncesEvent(AnnouncesResponse response) {
        if (response != null)
            announces = response.getAnnounces();
    }
}
