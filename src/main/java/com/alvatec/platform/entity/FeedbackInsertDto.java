package com.alvatec.platform.entity;

import java.util.List;

/**
 * A new feedback: text, contact and the server paths of the uploaded images.
 */
public class FeedbackInsertDto {
    public String content;
    public String contact;
    public List<String> images;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
