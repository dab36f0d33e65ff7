/*
 * from() parses the server's list, a chooser screen edits the flag through setSelect(), and the
 * list travels between fragments as a Parcelable. selectedIds() then turns it back into a
 * comma-separated id string. id and name are fixed; only select changes.
 */
package com.sollerio.gtmccloud.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A group or a person that may be allowed to see a post, and whether it is chosen. */
public class Permission implements Parcelable {

    private final int id;
    private final String name;
    private boolean select;

    public Permission(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    /** Reads the server's list of {id, name, select}. */
    public static ArrayList<Permission> from(JSONArray array) {
        ArrayList<Permission> list = new ArrayList<>();
        // A null array gives an empty list. The null check sits in the loop condition, so it is
        // tested on each pass.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            list.add(new Permission(o.optInt("id"), o.optString("name"), o.optBoolean("select")));
        }
        return list;
    }

    /** The ids of the chosen ones, comma-separated, as the server takes them. */
    public static String selectedIds(ArrayList<Permission> list) {
        StringBuilder ids = new StringBuilder();
        for (Permission p : list) {
            if (p.select) {
                // A comma goes before every id but the first: chosen ids 3 and 8 give "3,8". When
                // none is chosen the result is an empty string.
                ids.append(ids.length() > 0 ? "," : "").append(p.id);
            }
        }
        return ids.toString();
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // select is written as an int, and createFromParcel must read id, name and this flag in
        // the same order.
        dest.writeInt(select ? 1 : 0);
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel in) {
            return new Permission(in.readInt(), in.readString(), in.readInt() == 1);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
