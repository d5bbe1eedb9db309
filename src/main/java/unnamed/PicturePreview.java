package unnamed;

/**
 * ImagePicker under the name the blink pictures open their preview by.
 */
public class PicturePreview extends ImagePicker {
}
