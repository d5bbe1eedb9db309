package unnamed;

/**
 * Same storage folders as FileUtils2.
 */
public class StorageDirs extends FileUtils2 {
}
