package unnamed;

/**
 * The follow popup's once-a-day rule (FollowPopupHelper) under the name the older article screen
 * uses.
 */
public class GuideUtils extends FollowPopupHelper {

    public static boolean shouldShowFollowGuide() {
        return shouldShow();
    }
}
