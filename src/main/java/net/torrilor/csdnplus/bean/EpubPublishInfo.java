package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class EpubPublishInfo implements Serializable {
    private String copyright;
    private String fontCount;
    private String publishDate;
    private String isbn;

    public String getCopyright() {
        return copyright;
    }

    public String getFontCount() {
        return fontCount;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getIsbn() {
        return isbn;
    }
}
