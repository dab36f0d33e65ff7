/*
 * An immutable event with one message, fixed at construction and read through getMessage.
 */
package com.sollerio.gtmccloud.event;

public class HomeUpdateEvent {

    private final String message;

    public HomeUpdateEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
