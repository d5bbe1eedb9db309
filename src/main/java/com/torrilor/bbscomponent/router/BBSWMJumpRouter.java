/*
 * Implements JumpRouter by passing activity, url and params unchanged to
 * BBSWMRouterUtils.jumpByWMRouter.
 */
package com.torrilor.bbscomponent.router;

import android.app.Activity;

import java.util.Map;

import unnamed.JumpRouter;

/**
 *  传入路由跳转
 */
public class BBSWMJumpRouter implements JumpRouter {
    @Override
    public void jump(Activity activity, String url, Map params) {
        BBSWMRouterUtils.jumpByWMRouter(activity,url,params);
    }
}
