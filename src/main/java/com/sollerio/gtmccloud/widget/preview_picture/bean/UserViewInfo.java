/*
 * A Parcelable value that carries one image's data between screens. The constructors only store
 * their arguments, and the parcel code writes and reads the fields in one fixed order. Only url
 * and path can change after construction, through their setters.
 */
package com.sollerio.gtmccloud.widget.preview_picture.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image handed to the image preview: where its thumbnail sits on screen (bounds), the address
 * it is shown from (url: a remote url, a local path or a content uri), its origin url, its local
 * path once saved, its name, and whether it may be shared and has a description.
 */
public class UserViewInfo implements Parcelable {

    private final Rect bounds;
    /**
     * 0 when the short constructor made the object.
     */
    private final long file_id;
    private String url;
    private final String origin_url;
    /**
     * Null from the short constructor until setPath records a local copy.
     */
    private String path;
    private final String name;
    private final boolean isShare;
    private final boolean isDescription;
    private final String description;

    public UserViewInfo(Rect bounds, long file_id, String url, String origin_url, String path, String name,
                        boolean isShare, boolean isDescription, String description) {
        this.bounds = bounds;
        this.file_id = file_id;
        this.url = url;
        this.origin_url = origin_url;
        this.path = path;
        this.name = name;
        this.isShare = isShare;
        this.isDescription = isDescription;
        this.description = description;
    }

    /** An image known only by its address, which is also its origin url. */
    public UserViewInfo(Rect bounds, String url, String name, boolean isShare, boolean isDescription, String description) {
        // The one address fills both url and origin_url, so the two start equal, and setUrl can
        // later change only the first.
        this(bounds, 0, url, url, null, name, isShare, isDescription, description);
    }

    public Rect getBounds() {
        return bounds;
    }

    public long getFile_id() {
        return file_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrigin_url() {
        return origin_url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public boolean getIsDescription() {
        return isDescription;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the full constructor's order so that createFromParcel can pass its
        // reads straight into it. A new field has to go at the same position in both places.
        dest.writeParcelable(bounds, flags);
        dest.writeLong(file_id);
        dest.writeString(url);
        dest.writeString(origin_url);
        dest.writeString(path);
        dest.writeString(name);
        // Each boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (isShare ? 1 : 0));
        dest.writeByte((byte) (isDescription ? 1 : 0));
        dest.writeString(description);
    }

    public static final Creator<UserViewInfo> CREATOR = new Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the written order:
            // bounds, file_id, url, origin_url, path, name, the two flags, then description.
            return new UserViewInfo(in.readParcelable(Rect.class.getClassLoader()), in.readLong(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readByte() != 0, in.readByte() != 0,
                    in.readString());
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
