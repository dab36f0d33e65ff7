/*
 * Holds one message of a post's thread as Gson fills it from JSON; the created_at key maps to
 * createdAt, and the author uses the listing's Author type.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetComment;

import com.google.gson.annotations.SerializedName;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.DataItem;

/** A message of a post's thread: the post's own text first, then the comments. */
public class Messages {

    private String body;
    @SerializedName("created_at")
    private String createdAt;
    private DataItem.Author author;

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public DataItem.Author getAuthor() {
        return author;
    }
}
