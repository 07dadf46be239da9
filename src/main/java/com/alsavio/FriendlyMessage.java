package com.alsavio;

/**
 * One live chat message. The database maps it by its getters and setters, so it needs the no-arg
 * constructor. The id is the database key and is set after reading.
 */
public class FriendlyMessage {

    private String id;
    private String text;
    private String name;
    private String photoUrl;
    private String time;

    public FriendlyMessage() {
    }

    public FriendlyMessage(String text, String name, String photoUrl, String time) {
        this.text = text;
        this.name = name;
        this.photoUrl = photoUrl;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
