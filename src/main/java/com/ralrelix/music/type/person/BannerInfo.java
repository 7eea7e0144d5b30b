package com.ralrelix.music.type.person;

/**
 * A home or radio banner: its image, and what a tap opens (messageType, e.g. "singer", with the
 * id in messageId, or a web url).
 */
public class BannerInfo {
    private String image;
    private String url;
    private String messageId;
    private String messageType;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
