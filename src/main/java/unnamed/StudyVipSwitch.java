package unnamed;

/**
 * Which study VIP page the course player opens (a stored setting; 1 is the newer page, 0 unless set).
 */
public class StudyVipSwitch {

    private static final String KEY = "study_vip_mode";

    public static int getMode() {
        return PrefsStore.getPrefs().getInt(KEY, 0);
    }
}
