package net.torrilor.csdnplus.bean.event;

/**
 * Carries the page html (or url) the code view screen shows; posted sticky before it opens.
 */
public class PreCodeEvent {
    private final String mHtml;

    public PreCodeEvent(String html) {
        this.mHtml = html;
    }

    public String getmHtml() {
        return mHtml;
    }
}
