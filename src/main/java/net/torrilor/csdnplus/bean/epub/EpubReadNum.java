/*
 * Per-user read count for one book; unlike the other records it is not Serializable, and it keeps
 * ids and timestamps as strings.
 */
package net.torrilor.csdnplus.bean.epub;

public class EpubReadNum {
    public String id;
    public String created_at;
    public String updated_at;
    public String username; // 用户名
    public String ebook_id; // 电子书ID
    public int read_num;    // 阅读量

}
