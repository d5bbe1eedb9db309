package unnamed;

/**
 * Told how loading an article's comments went. The first flag says whether the list was loaded
 * afresh (the first page); on success the second says whether the article has more comments than
 * were loaded.
 */
public interface CommentLoadListener {

    void onLoadSuccess(boolean refresh, boolean hasMore);

    void onLoadFailed(boolean refresh);

    void onLoadEmpty(boolean refresh);
}
