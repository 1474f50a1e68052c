/*
 * Carries both the current user and the announce list from the reply to creating an option; both
 * are read unconditionally, so the response must be non-null.
 */
package com.zalriren.tempo.events;

import com.zalriren.tempo.models.Announce;
import com.zalriren.tempo.models.User;
import com.zalriren.tempo.models.responses.AnnouncesResponse;

import java.util.ArrayList;

public class OnOptionCreateSuccessEvent {

    public ArrayList<Announce> announces;
    public User current_user = null;

    public OnOptionCreateSuccessEvent(AnnouncesResponse response) {
        current_user = response.getCurrent_user();
        announces = response.getAnnounces();
    }
}
