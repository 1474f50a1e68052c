/*
 * Signals that the my-announces list should refresh for the given announce type.
 */
package com.zalriren.tempo.events;

public class UpdateMyAnnouncesListEvent {

    public String announceType;

    public UpdateMyAnnouncesListEvent(String announceType) {
        this.announceType = announceType;
    }
}
