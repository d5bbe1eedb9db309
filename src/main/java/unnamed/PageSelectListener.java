package unnamed;

/**
 * The guide's page listener (OnLeadPageSelectListener) under the name the guide screen uses.
 */
public interface PageSelectListener extends OnLeadPageSelectListener {
}
