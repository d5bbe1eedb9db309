package unnamed;

/**
 * ImageSaver's file downloads under another name.
 */
public class FileDownloader extends ImageSaver {
}
