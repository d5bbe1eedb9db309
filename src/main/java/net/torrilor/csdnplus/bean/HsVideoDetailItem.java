/*
 * Pairs a definition label with its main_url string, both public.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class HsVideoDetailItem implements Serializable {
    public String definition;
    public String main_url;
}
