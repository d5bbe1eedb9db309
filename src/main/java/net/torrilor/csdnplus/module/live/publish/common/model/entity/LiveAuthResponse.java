package net.torrilor.csdnplus.module.live.publish.common.model.entity;

import java.io.Serializable;

/**
 * Holds the result of a permission check for going live: whether identity verification is needed,
 * whether permission is already held, a verification status code and a text for the user. It only
 * stores values, with no logic between the fields.
 */
public class LiveAuthResponse implements Serializable {
    //是否需要认证
    private boolean need_identify;
    //是否拥有权限
    private boolean has_auth;
    //认证状态
    private int identify_status;
    //提示文案
    private String prompt_text;

    public int getIdentify_status() {
        return identify_status;
    }

    public String getPrompt_text() {
        return prompt_text;
    }

    public boolean isHas_auth() {
        return has_auth;
    }

    public boolean isNeed_identify() {
        return need_identify;
    }

    public void setHas_auth(boolean has_auth) {
        this.has_auth = has_auth;
    }

    public void setIdentify_status(int identify_status) {
        this.identify_status = identify_status;
    }

    public void setNeed_identify(boolean need_identify) {
        this.need_identify = need_identify;
    }

    public void setPrompt_text(String prompt_text) {
        this.prompt_text = prompt_text;
    }
}
