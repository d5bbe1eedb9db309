package unnamed;

/**
 * Callbacks for a URL being long-pressed or clicked as a link.
 */
public interface LongClickCallback {
    void showLongClickDialog(String url);

    void onLinkClick(String url);
}
