package unnamed;

import net.torrilor.csdnplus.bean.My;
import net.torrilor.csdnplus.bean.PersonInfoBean;

/**
 * The signed-in user's profile as UserDetailPrefs stores it, plus the short names and the
 * profile-page save.
 */
public class UserPreference extends UserDetailPrefs {

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static void saveUserInfo(My my) {
        saveMyInfo(my);
    }

    /** Stores the profile page's fields that this store keeps. */
    public static void savePersonInfo(PersonInfoBean info) {
        setAvatar(info.getAvatarurl());
        setNickname(info.getNickname());
        setSelfDesc(info.getSelfdesc());
        setSchool(info.getGradschool());
        setCompany(info.getCurcompany());
        setWork(info.getCurjob());
        setGender(info.getGender());
    }

    public static boolean p() {
        return isBigMember();
    }

    public static boolean o() {
        return isMember();
    }

    public static void b(boolean bigMember) {
        setBigMember(bigMember);
    }

    public static void c(boolean member) {
        setMember(member);
    }
}
