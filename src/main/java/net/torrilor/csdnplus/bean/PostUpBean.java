/*
 * Holds a post's type, location flag and activity for display.
 */
package net.torrilor.csdnplus.bean;

public class PostUpBean {
    public String type;
    public boolean is_location;
    public String activity;

    public PostUpBean(String type, boolean is_location, String activity) {
        this.type = type;
        this.is_location = is_location;
        this.activity = activity;
    }

    /**
     * Maps picture and video to their own labels. Any other value, including null, gives the text
     * label, since equals is called on the literal.
     */
    public String getType() {
        if ("picture".equals(type)) return "图片";
        else if ("video".equals(type)) return "视频";
        else return "文本";
    }
}
