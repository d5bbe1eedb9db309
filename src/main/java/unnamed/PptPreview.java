package unnamed;

/**
 * ImagePicker under the name the blink slides open their preview by.
 */
public class PptPreview extends ImagePicker {
}
