package com.zalriren.tempo.events;

/**
 * Event for a successful create; it carries no data.
 */
public class OnCreateSuccessEvent {

    // nothing to do here
    public OnCreateSuccessEvent() {
    }
}
