package unnamed;

/**
 * Uploads the images of a blog article. With the watermark on, the upload asks for the standard
 * image template, which marks the image with the author's name set here.
 */
public class WatermarkManager {

    private static final WatermarkManager INSTANCE = new WatermarkManager();

    public String watermarkText;

    public static WatermarkManager getInstance() {
        return INSTANCE;
    }

    public void setWatermarkText(String text) {
        watermarkText = text;
    }

    public void requestDirectBlog(boolean watermark, String path, OssUploadCallback callback) {
        DirectUploader.uploadImage("direct_blog_app", watermark, path, callback);
    }
}
