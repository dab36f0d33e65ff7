/*
 * An immutable event carrying one message text, fixed at construction and read by getMessage.
 */
package com.sollerio.gtmccloud.event;

public class ForceUpdateEvent {

    private final String message;

    public ForceUpdateEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
