/*
 * Every method reads or writes through UserSession, so the login checks and the draft keys share
 * the one "UserSession" preferences file.
 */
package unnamed;

/**
 * Login state as UserSession keeps it, plus the unsent Blink draft (text, topic id and title)
 * kept in the same preferences file.
 */
public class UserManager {

    /**
     * UserSession.clear removes none of these keys, so a draft outlives sign-out.
     */
    public static final String KEY_DRAFT_CONTENT = "draftContent";
    public static final String KEY_DRAFT_TOPIC_ID = "draftTopicId";
    public static final String KEY_DRAFT_TOPIC_TITLE = "draftTopicTitle";

    public static boolean isLogin() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static boolean isCurrentUser(String userName) {
        return UserSession.isCurrentUser(userName);
    }

    public static String getUserName() {
        return UserSession.getUserName();
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }

    public static String getUserInfo() {
        return UserSession.getUserInfo();
    }

    public static void saveDraftContent(String content) {
        UserSession.put(KEY_DRAFT_CONTENT, content);
    }

    public static String getDraftContent() {
        // Reads "" when no draft was saved, since UserSession.get defaults to the empty string.
        return UserSession.get(KEY_DRAFT_CONTENT);
    }

    public static void saveDraftTopic(String topicId, String topicTitle) {
        // Both topic values go into one editor and one apply, so they are stored together rather
        // than in two separate writes.
        UserSession.getPrefs().edit().putString(KEY_DRAFT_TOPIC_ID, topicId).putString(KEY_DRAFT_TOPIC_TITLE, topicTitle).apply();
    }

    public static String getDraftTopicId() {
        return UserSession.get(KEY_DRAFT_TOPIC_ID);
    }

    public static String getDraftTopicTitle() {
        return UserSession.get(KEY_DRAFT_TOPIC_TITLE);
    }
}
