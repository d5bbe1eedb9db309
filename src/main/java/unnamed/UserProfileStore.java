package unnamed;

/**
 * The signed-in user's profile store (UserDetailPrefs) under the names the profile screen uses:
 * the avatar url and the signature (self description).
 */
public class UserProfileStore extends UserDetailPrefs {

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static void setAvatarUrl(String avatarUrl) {
        setAvatar(avatarUrl);
    }

    public static String getSignature() {
        return getSelfDesc();
    }

    public static void setSignature(String signature) {
        setSelfDesc(signature);
    }
}
