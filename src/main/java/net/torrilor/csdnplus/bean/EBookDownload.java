/*
 * Holds one download_url string, which only its getter exposes.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class EBookDownload implements Serializable {
    private String download_url;

    public String getDownload_url() {
        return download_url;
    }
}
