/*
 * Serializable config with a title and two URLs for a search-page entry.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchBottomGptGptConfig implements Serializable {
    public String title;
    public String url;
    public String cknowUrl;

}
