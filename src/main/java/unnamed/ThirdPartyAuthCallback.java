package unnamed;

/**
 * Result of a third-party authorisation, as LoginListener.
 */
public interface ThirdPartyAuthCallback extends LoginListener {
}
