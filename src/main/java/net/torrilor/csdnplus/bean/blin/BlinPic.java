/*
 * Holds one image entry from a post's picList.
 */
package net.torrilor.csdnplus.bean.blin;

import java.io.Serializable;

public class BlinPic implements Serializable {
    public String type;
    public String object;
    public String url;
    public String thumbnail;
    public int height;
    public int width;

    /**
     * Uses integer division: 500x200 gives 2, which is not long, while 700x200 gives 3, which is
     * long. A zero side gives false.
     */
    public boolean isLongPic() {
        if (height == 0 || width == 0) {
            return false;
        }
        return (height / width) > 2 || (width / height) > 2;
    }

    public boolean isAnim() {
        // True if url or thumbnail ends in .gif, ignoring case.
        return !(null == url || !url.toLowerCase().endsWith(".gif")) || (null != thumbnail && thumbnail.toLowerCase().endsWith(".gif"));
    }
}
