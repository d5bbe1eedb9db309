package unnamed;

/**
 * DirectUploader's uploads under another name.
 */
public class FileUploadHelper extends DirectUploader {
}
