/*
 * Models one hot-rank list entry on top of BaseDataBean. It holds a title, link, author, image
 * data, display counters, a rank number and product and recommendation metadata. Every field is
 * private and exposed only through getters, so values come from deserialization.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;
import net.torrilor.csdnplus.bean.BaseDataBean;

public class HotRankBean extends BaseDataBean implements Serializable {
    private String title;
    private String url;
    /**
     * imgsList holds ImgBean objects, which pair a picture with a link; image_url below is a
     * separate list of plain image strings.
     */
    private List<ImgBean> imgsList;
    private String nick_name;
    /**
     * The counters are strings, so parse them before sorting or summing.
     */
    private String viewCount;
    private String commentCount;
    private String favorCount;
    /**
     * num is also kept as a String rather than an int.
     */
    private String num;
    private List<String> image_url;
    /**
     * img is a boxed Boolean that is null when absent, so unboxing getImg() straight into a
     * boolean throws NullPointerException.
     */
    private Boolean img;
    private String avatarUrl;
    private String product_type;
    private String product_id;
    private String recommend_type;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<ImgBean> getImgsList() {
        return imgsList;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public String getNum() {
        return num;
    }

    public List<String> getImage_url() {
        return image_url;
    }

    public Boolean getImg() {
        return img;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRecommend_type() {
        return recommend_type;
    }
}
