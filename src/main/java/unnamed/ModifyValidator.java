/*
 * Validates one edited profile field and returns whether it may be submitted, showing at most one
 * toast per check. Emptiness is checked first, and only non-empty school, profession, company or
 * position values are compared with the stored record.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import net.torrilor.csdnplus.bean.EducationInfo;
import net.torrilor.csdnplus.bean.WorkInfo;

/**
 * Checks a profile field before it is saved: it may not be empty, and a school, profession,
 * company or position equal to the one stored is not sent again. A rejection shows a toast.
 */
public class ModifyValidator {

    public static boolean validateNickname(Context context, String content) {
        return notEmpty(content, "昵称");
    }

    public static boolean validateSelfDesc(Context context, String content) {
        return notEmpty(content, "个人简介");
    }

    public static boolean validateSchool(Context context, String content, EducationInfo educationInfo) {
        // && skips changed() when content is empty, so changed() never sees null content; a null
        // educationInfo compares against null, which content never equals, so the value passes.
        return notEmpty(content, "学校") && changed(content, educationInfo == null ? null : educationInfo.school);
    }

    public static boolean validateProfession(Context context, String content, EducationInfo educationInfo) {
        return notEmpty(content, "专业") && changed(content, educationInfo == null ? null : educationInfo.profession);
    }

    public static boolean validateCompany(Context context, String content, WorkInfo workInfo) {
        return notEmpty(content, "公司") && changed(content, workInfo == null ? null : workInfo.company);
    }

    public static boolean validatePosition(Context context, String content, WorkInfo workInfo) {
        return notEmpty(content, "职位") && changed(content, workInfo == null ? null : workInfo.position);
    }

    private static boolean notEmpty(String content, String field) {
        // True for both null and an empty string; whitespace-only text passes.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(field + "不能为空");
            return false;
        }
        return true;
    }

    private static boolean changed(String content, String stored) {
        // The comparison is exact and case-sensitive, so a value that differs only by a trailing
        // space counts as a change.
        if (content.equals(stored)) {
            ToastUtils.showToast("您还没有任何修改，暂不能提交哦~~");
            return false;
        }
        return true;
    }
}
