/*
 * Holds just a detail url, read through its only getter.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchQuestionBean implements Serializable {
    private String detailUrl;

    public String getDetailUrl() {
        return detailUrl;
    }
}
