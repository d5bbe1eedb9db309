package unnamed;

/**
 * The picture preview (ImagePicker's builder) under the name the chat and profile screens use.
 */
public class ImagePreview extends ImagePicker {
}
