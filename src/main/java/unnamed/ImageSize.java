/*
 * Immutable width and height pair with value equality, usable as a map key. toString gives forms
 * like 640x480.
 */
package unnamed;

/**
 * 用于图片工具中的图片实体类
 */
public final class ImageSize {

    public final int width;
    public final int height;

    /**
     * <b>构造方法
     *
     * @param width:  图片的宽
     * @param height: 图片的高
     */
    public ImageSize(int width, int height) {
        // Zero is allowed, and only negative sizes are rejected.
        if (width < 0 || height < 0)
            throw new IllegalArgumentException();
        this.width = width;
        this.height = height;
    }

    /**
     * <b>获得宽
     *
     * @return 图片的宽
     */
    public int getWidth() {
        return width;
    }

    /**
     * <b>获得高
     *
     * @return 图片的高
     */
    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageSize) {
            ImageSize imageSize = (ImageSize) obj;
            return width == imageSize.width && height == imageSize.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Scaling width by 32713 keeps swapped sizes apart: 1x2 hashes to 32715 and 2x1 to 65427.
        return width * 32713 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
