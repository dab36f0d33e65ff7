/*
 * Gson builds these objects from the listing's JSON. Snake_case keys map to fields through
 * SerializedName, and the nested Author, Avatar and Message types mirror the nested objects. A
 * field keeps Gson's default (0 or null) when its key is absent. Only getters are exposed, so an
 * item is read-only once parsed.
 */
package com.sollerio.gtmccloud.message.api.Bean.GetListing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A post of the board's listing: its subject, status and first message (body and files), who wrote
 * it and how many messages its thread has, the first one included.
 */
public class DataItem {

    private int id;
    @SerializedName("user_id")
    private int userId;
    private String subject;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("messages_count")
    private int messagesCount;
    @SerializedName("status_id")
    private int statusId;
    private Author author;
    private Message message;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public int getStatusId() {
        return statusId;
    }

    public Author getAuthor() {
        return author;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Also used by the comment thread's Messages, so a change here affects both.
     */
    public static class Author {
        private String name;
        private Avatar avatar;

        public String getName() {
            return name;
        }

        public Avatar getAvatar() {
            return avatar;
        }
    }

    public static class Avatar {
        @SerializedName("public_url")
        private String publicUrl;

        public String getPublicUrl() {
            return publicUrl;
        }
    }

    public static class Message {
        private String body;
        /**
         * Null when the JSON has no files key; callers get the list exactly as Gson built it.
         */
        private List<FilesItem> files;

        public String getBody() {
            return body;
        }

        public List<FilesItem> getFiles() {
            return files;
        }
    }
}
