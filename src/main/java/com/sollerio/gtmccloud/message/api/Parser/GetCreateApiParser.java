/*
 * Wraps a GET MessageCall and turns its groups and people arrays into Permission lists. A missing
 * array yields an empty list rather than null, because Permission.from treats null as empty.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import com.sollerio.gtmccloud.message.api.MessageCall;
import com.sollerio.gtmccloud.message.entity.Permission;

import java.util.ArrayList;

/**
 * Loads what a new post may be shown to (GET message/create): the groups and the people, none
 * chosen. Both lists are null when the call failed.
 */
public class GetCreateApiParser extends MessageCall {

    public interface CallBackListener {
        void onResult(ArrayList<Permission> groups, ArrayList<Permission> people);
    }

    public GetCreateApiParser(CallBackListener listener) {
        super(false, "message/create", json -> listener.onResult(
                json == null ? null : Permission.from(json.optJSONArray("groups")),
                json == null ? null : Permission.from(json.optJSONArray("people"))));
    }
}
