/*
 * Holds the message, image and link returned for an area, filled by setters and read back by
 * getters. Equality compares all three strings, and toString joins them with commas for logging.
 */
package com.evlabex.loc.uradiosys.model;

/**
 * Area Information
 */
public class AreaInfo {

    private String message;
    private String image;
    private String link;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean equals(Object o) {
        // Each of the three fields must be non-null in this object and equal to the other's; a
        // null field here makes the result false.
        if (o instanceof AreaInfo) {
            return message != null && message.equals(((AreaInfo) o).getMessage()) &&
                   image != null && image.equals(((AreaInfo) o).getImage()) &&
                   link != null && link.equals(((AreaInfo) o).getLink());
        }
        return false;
    }

    @Override
    public String toString() {
        return message + ", " + image + ", " + link;
    }
}
