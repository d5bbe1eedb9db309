package unnamed;

/**
 * Same web pages as CsdnWebLauncher.
 */
public class WebLauncher extends CsdnWebLauncher {
}
