/*
 * Describes one attachment. Gson fills it from the listing, or it is built directly, as the post
 * editor does with id 0 and a local URI string as publicUrl.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.google.gson.annotations.SerializedName;

/** A file of a post: its id, where it is served and its MIME type. */
public class FilesItem {

    private int id;
    @SerializedName("public_url")
    private String publicUrl;
    @SerializedName("mime_type")
    private String mimeType;

    public FilesItem(int id, String publicUrl, String mimeType) {
        this.id = id;
        this.publicUrl = publicUrl;
        this.mimeType = mimeType;
    }

    public int getId() {
        return id;
    }

    public String getPublicUrl() {
        return publicUrl;
    }

    public String getMimeType() {
        return mimeType;
    }
}
