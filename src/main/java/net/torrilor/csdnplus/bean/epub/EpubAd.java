/*
 * Pairs a picture URL string with a target URL string, both public.
 */
package net.torrilor.csdnplus.bean.epub;

public class EpubAd {
  public String picUrl;
  public String url;
}
