/*
 * Holds one image url string, which only getImgUrl exposes.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

public class CourseCornerMark implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
