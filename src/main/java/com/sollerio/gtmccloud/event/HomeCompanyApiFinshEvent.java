/*
 * Carries the parsed company status as immutable values: the public, app and unit flags, the
 * update state, the user's id and status, and the force and update codes.
 */
package com.sollerio.gtmccloud.event;

/**
 * The company status answer (server "app/company"), posted by HomeCompanyApiParser.
 */
public class HomeCompanyApiFinshEvent {

    private final boolean publicX;
    private final boolean app_allowable;
    private final boolean unit_allowable;
    private final String updated;
    private final String user_id;
    private final int user_status;
    private final int force;
    private final int update;

    /**
     * Eight positional arguments, with three booleans and then strings and ints in a row, so the
     * parser must pass them in this exact order; a swap still compiles.
     */
    public HomeCompanyApiFinshEvent(boolean publicX, boolean app_allowable, boolean unit_allowable, String updated,
                                    String user_id, int user_status, int force, int update) {
        this.publicX = publicX;
        this.app_allowable = app_allowable;
        this.unit_allowable = unit_allowable;
        // BaseActivity compares it without a null check.
        this.updated = updated == null ? "0" : updated;
        this.user_id = user_id;
        this.user_status = user_status;
        this.force = force;
        this.update = update;
    }

    public boolean getPublicX() {
        return publicX;
    }

    public boolean getApp_allowable() {
        return app_allowable;
    }

    public boolean getUnit_allowable() {
        return unit_allowable;
    }

    /** "2" mandatory update, "1" optional update, "0" none; never null. */
    public String getUpdated() {
        return updated;
    }

    /** "-1" when no user is known. */
    public String getUser_id() {
        return user_id;
    }

    /** 1 enabled, 0 disabled or unknown user, -1 no user sent. */
    public int getUser_status() {
        return user_status;
    }

    /**
     * force and update are kept as given; the constructor does not derive them from updated.
     */
    public int getForce() {
        return force;
    }

    public int getUpdate() {
        return update;
    }
}
