package unnamed;

/**
 * Told of the article actions in the share popup: the text-size entry was tapped, or a delete
 * ended.
 */
public interface ShareActionCallback {

    void onTextSizeClick();

    void onDeleteResult(boolean deleted);
}
