/*
 * Holds one banner notice as plain fields, and is Serializable so it can be put in a Bundle or
 * Intent as an extra. TopSnackBar builds its text from description, with popularityWord placed in
 * front when that is not empty.
 */
package net.torrilor.csdnplus.utils.top_snackbar;

import java.io.Serializable;

public class TopSnackBarBean implements Serializable {
    private String url;
    private String report_data;
    private String description;
    private int delay_time;
    private String popularityWord;
    private String jumpTag;
    private String imType;
    private String utm_source;

    /**
     * Fills six of the eight fields; delay_time stays 0 and utm_source null until their setters
     * run. The parameter order differs from the field order, so callers must match arguments by
     * position with care.
     */
    public TopSnackBarBean(String report_data, String imType, String jumpTag, String description, String popularityWord, String url) {
        this.report_data = report_data;
        this.imType = imType;
        this.jumpTag = jumpTag;
        this.description = description;
        this.popularityWord = popularityWord;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getReport_data() {
        return report_data;
    }

    public String getDescription() {
        return description;
    }

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public String getPopularityWord() {
        return popularityWord;
    }

    public String getJumpTag() {
        return jumpTag;
    }

    public String getImType() {
        return imType;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }
}
