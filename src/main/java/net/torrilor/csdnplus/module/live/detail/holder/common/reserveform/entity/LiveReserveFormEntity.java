/*
 * One field of a reservation form: its title, hint, entered content, a required flag and a check
 * type, with isValid deciding whether the content passes. must and check have getters only.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.entity;

import android.util.Patterns;
import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * 预约表单项：check 为校验类型（mobile / email），其余为普通文本
 */
public class LiveReserveFormEntity implements Serializable {

    private String title;
    private String hint;
    private String content;
    private boolean must;
    private String check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMust() {
        return must;
    }

    public String getCheck() {
        return check;
    }

    /**
     * 按 check 校验 content：手机号为 1 开头的 11 位数字，邮箱按邮箱格式，其余类型不校验
     */
    public boolean isValid() {
        // Null content fails for every check type, even an unknown one that would otherwise pass.
        // An empty string passes when check is neither "mobile" nor "email".
        if (content == null) {
            return false;
        }
        if ("mobile".equals(check)) {
            // Pattern.matches must match the whole string. For example, "12345678901" passes, but
            // "+12345678901" or a 10-digit number fails.
            return Pattern.matches("^1\\d{10}$", content);
        }
        if ("email".equals(check)) {
            return Patterns.EMAIL_ADDRESS.matcher(content).matches();
        }
        return true;
    }
}
