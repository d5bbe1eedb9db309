/*
 * Holds a book VIP flag along with buy URL and due-at strings.
 */
package net.torrilor.csdnplus.bean.epub;

public class IsEpubVip {
  public boolean is_book_vip;
  public String buy_url;
  public String due_at;
}
