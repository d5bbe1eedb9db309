/*
 * Describes one splash image with its timing, display and sharing fields; equality and hashing are
 * keyed on id, and equals also compares image.
 */
package net.torrilor.csdnplus.bean;

public class SplashImage {

    public int id = 0;
    public String image = ""; // 图片地址
    public long startTime = 0; // 开始时间
    public long endTime = 0; // 结束时间
    public long duration = 0; // 时长
    public String description = ""; // 描述
    public String platform = ""; // 平台
    public int inUse = 0; // 启动图是否被启用
    public String url = ""; // 打开指定页面的URL
    public long createAt = 0;
    public long updateAt = 0;
    public String localImagePath = "";

    public int ideaId = 0;
    public int orderId = 0;
    public int ideaTemplateId = 0;
    public String markingImg = "";
    public String descripment = "";
    public int isOutJump;
    public String shareUrl = "";
    public String title = "";
    public String sharedImgUrl = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        SplashImage image1 = (SplashImage) o;

        if (id != image1.id) return false;
        // image must not be null here or equals throws NullPointerException; the field initializer
        // gives it a non-null value, so only an explicit null assignment breaks this.
        if (!image.equals(image1.image)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Hashes only id, e.g. id 5 gives 31 + 5 = 36; this agrees with equals because equal
        // objects always share an id, while the same id with different images merely collides.
        int result = prime + id;
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except ideaId, orderId and ideaTemplateId.
        return "SplashImage [id=" + id + ", image=" + image + ", startTime=" + startTime + ", endTime=" + endTime
                + ", duration=" + duration + ", description=" + description + ", platform=" + platform + ", inUse="
                + inUse + ", url=" + url + ", createAt=" + createAt + ", updateAt=" + updateAt + ", localImagePath="
                + localImagePath + ", markingImg=" + markingImg + ", descripment=" + descripment + ", isOutJump=" + isOutJump
                + ", shareUrl=" + shareUrl + ", title=" + title + ", sharedImgUrl=" + sharedImgUrl + "]";
    }
}
