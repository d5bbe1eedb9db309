package unnamed;

/**
 * A search result page: it is given the query and asked to search.
 */
public interface SearchQueryListener extends RequestableFragment {

    void setQueryWord(String queryWord);
}
