package net.torrilor.csdnplus.bean.passport;

/**
 * existPassword starts false, which the comment maps to the change-password call.
 */
public class HasPassword {

    /**
     * true 设置密码接口，  false 修改密码接口
     */
    public boolean existPassword;
}
