/*
 * An immutable pair of strings fixed at construction; a listener must allow for a null id.
 */
package com.sollerio.gtmccloud.event;

/**
 * An advertisement push: message is the ad url, id the ad_schedule_id (may be null).
 */
public class PushAdEvent {

    private final String message;
    private final String id;

    public PushAdEvent(String message, String id) {
        this.message = message;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
