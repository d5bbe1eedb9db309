package unnamed;

/**
 * Same privacy-consent state as AppPreferences.
 */
public class PrivacyUtils extends AppPreferences {
}
