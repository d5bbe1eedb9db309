/*
 * Serializable tab config with a tab name and two URLs.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class SearchTabGptConfig implements Serializable {
    public String tabName;

    public String routUrl;
    public String cknowUrl;
}
