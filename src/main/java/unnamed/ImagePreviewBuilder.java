package unnamed;

/**
 * ImagePicker under the name the image previews use.
 */
public class ImagePreviewBuilder extends ImagePicker {
}
