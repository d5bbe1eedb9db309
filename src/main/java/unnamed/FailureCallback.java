package unnamed;

/**
 * Callback for failures.
 *
 */
public interface FailureCallback {
	/**
	 * Callback for failures.
	 *
	 * @param e The failure exception.
	 */
	void onFailure(final Exception e);
}
