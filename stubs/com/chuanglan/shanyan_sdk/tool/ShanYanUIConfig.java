// Stand-in for the ShanYan one-key (carrier) phone login SDK (com.chuanglan.shanyan_sdk): the look of its login page, kept as given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {

    public final Map<String, Object[]> values;

    private ShanYanUIConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        /**
         * Each builder call only records its arguments under the method's name, and a later call
         * with the same name replaces the earlier one; nothing is applied, since no login page is
         * ever shown here.
         */
        private Builder set(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        /**
         * Because set replaces by name, a second addCustomView call drops the first view in this
         * stub, while the SDK adds each custom view to its page.
         */
        public Builder addCustomView(View a, boolean b, boolean c, ShanYanCustomInterface d) {
            return set("addCustomView", a, b, c, d);
        }

        public Builder setAppPrivacyColor(int a, int b) {
            return set("setAppPrivacyColor", a, b);
        }

        public Builder setAppPrivacyOne(String a, String b) {
            return set("setAppPrivacyOne", a, b);
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            return set("setAppPrivacyTwo", a, b);
        }

        public Builder setAuthBGImgPath(Drawable a) {
            return set("setAuthBGImgPath", a);
        }

        public Builder setAuthNavHidden(boolean a) {
            return set("setAuthNavHidden", a);
        }

        public Builder setAuthNavTransparent(boolean a) {
            return set("setAuthNavTransparent", a);
        }

        public Builder setCheckBoxHidden(boolean a) {
            return set("setCheckBoxHidden", a);
        }

        public Builder setCheckBoxMargin(int a, int b, int c, int d) {
            return set("setCheckBoxMargin", a, b, c, d);
        }

        public Builder setCheckBoxTipDisable(boolean a) {
            return set("setCheckBoxTipDisable", a);
        }

        public Builder setCheckBoxWH(int a, int b) {
            return set("setCheckBoxWH", a, b);
        }

        public Builder setCheckedImgPath(Drawable a) {
            return set("setCheckedImgPath", a);
        }

        public Builder setLightColor(boolean a) {
            return set("setLightColor", a);
        }

        public Builder setLogBtnHeight(int a) {
            return set("setLogBtnHeight", a);
        }

        public Builder setLogBtnImgPath(Drawable a) {
            return set("setLogBtnImgPath", a);
        }

        public Builder setLogBtnOffsetY(int a) {
            return set("setLogBtnOffsetY", a);
        }

        public Builder setLogBtnText(String a) {
            return set("setLogBtnText", a);
        }

        public Builder setLogBtnTextColor(int a) {
            return set("setLogBtnTextColor", a);
        }

        public Builder setLogBtnTextSize(int a) {
            return set("setLogBtnTextSize", a);
        }

        public Builder setLogBtnWidth(int a) {
            return set("setLogBtnWidth", a);
        }

        public Builder setLogoHeight(int a) {
            return set("setLogoHeight", a);
        }

        public Builder setLogoHidden(boolean a) {
            return set("setLogoHidden", a);
        }

        public Builder setLogoImgPath(Drawable a) {
            return set("setLogoImgPath", a);
        }

        public Builder setLogoOffsetY(int a) {
            return set("setLogoOffsetY", a);
        }

        public Builder setLogoWidth(int a) {
            return set("setLogoWidth", a);
        }

        public Builder setNavReturnBtnHeight(int a) {
            return set("setNavReturnBtnHeight", a);
        }

        public Builder setNavReturnBtnOffsetX(int a) {
            return set("setNavReturnBtnOffsetX", a);
        }

        public Builder setNavReturnBtnOffsetY(int a) {
            return set("setNavReturnBtnOffsetY", a);
        }

        public Builder setNavReturnBtnWidth(int a) {
            return set("setNavReturnBtnWidth", a);
        }

        public Builder setNavReturnImgHidden(boolean a) {
            return set("setNavReturnImgHidden", a);
        }

        public Builder setNavReturnImgPath(Drawable a) {
            return set("setNavReturnImgPath", a);
        }

        public Builder setNavText(String a) {
            return set("setNavText", a);
        }

        public Builder setNumFieldOffsetY(int a) {
            return set("setNumFieldOffsetY", a);
        }

        public Builder setNumberBold(boolean a) {
            return set("setNumberBold", a);
        }

        public Builder setNumberColor(int a) {
            return set("setNumberColor", a);
        }

        public Builder setNumberSize(int a) {
            return set("setNumberSize", a);
        }

        public Builder setOperatorPrivacyAtLast(boolean a) {
            return set("setOperatorPrivacyAtLast", a);
        }

        public Builder setPrivacyGravityHorizontalCenter(boolean a) {
            return set("setPrivacyGravityHorizontalCenter", a);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean a) {
            return set("setPrivacyOffsetGravityLeft", a);
        }

        public Builder setPrivacyOffsetX(int a) {
            return set("setPrivacyOffsetX", a);
        }

        public Builder setPrivacyOffsetY(int a) {
            return set("setPrivacyOffsetY", a);
        }

        public Builder setPrivacySmhHidden(boolean a) {
            return set("setPrivacySmhHidden", a);
        }

        public Builder setPrivacyState(boolean a) {
            return set("setPrivacyState", a);
        }

        public Builder setPrivacyText(String a, String b, String c, String d, String e) {
            return set("setPrivacyText", a, b, c, d, e);
        }

        public Builder setPrivacyTextSize(int a) {
            return set("setPrivacyTextSize", a);
        }

        public Builder setSloganOffsetY(int a) {
            return set("setSloganOffsetY", a);
        }

        public Builder setSloganTextColor(int a) {
            return set("setSloganTextColor", a);
        }

        public Builder setSloganTextSize(int a) {
            return set("setSloganTextSize", a);
        }

        public Builder setStatusBarHidden(boolean a) {
            return set("setStatusBarHidden", a);
        }

        public Builder setUncheckedImgPath(Drawable a) {
            return set("setUncheckedImgPath", a);
        }

        public Builder setcheckBoxOffsetXY(int a, int b) {
            return set("setcheckBoxOffsetXY", a, b);
        }

        public ShanYanUIConfig build() {
            // build hands over the builder's own map rather than a copy, so calls made on the
            // builder after build still change this config.
            return new ShanYanUIConfig(values);
        }
    }
}
