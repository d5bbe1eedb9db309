// Stand-in for the ShanYan one-key (carrier) phone login SDK under the names the code gives it (see also
// com.chuanglan.shanyan_sdk): the look of its login page, kept as given.
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class OneKeyLoginUiConfig {

    /**
     * Each builder call is kept under its method name with its arguments in call order; in this
     * stub nothing lays out a login page from these values, while the real SDK styles its page
     * from the config it is given.
     */
    public final Map<String, Object[]> values;

    private OneKeyLoginUiConfig(Map<String, Object[]> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object[]> values = new HashMap<>();

        /**
         * A second call under the same name replaces the earlier arguments, so only the last call
         * to each setter is kept; for addCustomView this means one view, where the real SDK adds
         * each view it is given.
         */
        private Builder set(String name, Object... args) {
            values.put(name, args);
            return this;
        }

        public Builder setDialogTheme(boolean a, int b, int c, int d, int e, boolean f) {
            return set("setDialogTheme", a, b, c, d, e, f);
        }

        public Builder setAuthBackground(Drawable a) {
            return set("setAuthBackground", a);
        }

        public Builder setNavReturnImage(Drawable a) {
            return set("setNavReturnImage", a);
        }

        public Builder setNavReturnWidth(int a) {
            return set("setNavReturnWidth", a);
        }

        public Builder setNavReturnHeight(int a) {
            return set("setNavReturnHeight", a);
        }

        public Builder setNavReturnOffsetX(int a) {
            return set("setNavReturnOffsetX", a);
        }

        public Builder setNavReturnOffsetY(int a) {
            return set("setNavReturnOffsetY", a);
        }

        public Builder setNavReturnHidden(boolean a) {
            return set("setNavReturnHidden", a);
        }

        public Builder setNavText(String a) {
            return set("setNavText", a);
        }

        public Builder setNavTextColor(int a) {
            return set("setNavTextColor", a);
        }

        public Builder setNavTextSize(int a) {
            return set("setNavTextSize", a);
        }

        public Builder setNavTextBold(boolean a) {
            return set("setNavTextBold", a);
        }

        public Builder setStatusBarHidden(boolean a) {
            return set("setStatusBarHidden", a);
        }

        public Builder setFullScreen(boolean a) {
            return set("setFullScreen", a);
        }

        public Builder setDarkMode(boolean a) {
            return set("setDarkMode", a);
        }

        public Builder setLogoHidden(boolean a) {
            return set("setLogoHidden", a);
        }

        public Builder setLogoImage(Drawable a) {
            return set("setLogoImage", a);
        }

        public Builder setLogoWidth(int a) {
            return set("setLogoWidth", a);
        }

        public Builder setLogoHeight(int a) {
            return set("setLogoHeight", a);
        }

        public Builder setLogoOffsetY(int a) {
            return set("setLogoOffsetY", a);
        }

        public Builder setNumberColor(int a) {
            return set("setNumberColor", a);
        }

        public Builder setNumberSize(int a) {
            return set("setNumberSize", a);
        }

        public Builder setNumberBold(boolean a) {
            return set("setNumberBold", a);
        }

        public Builder setNumberOffsetY(int a) {
            return set("setNumberOffsetY", a);
        }

        public Builder setSloganColor(int a) {
            return set("setSloganColor", a);
        }

        public Builder setSloganOffsetY(int a) {
            return set("setSloganOffsetY", a);
        }

        public Builder setSloganTextSize(int a) {
            return set("setSloganTextSize", a);
        }

        public Builder setSloganHidden(boolean a) {
            return set("setSloganHidden", a);
        }

        public Builder setLoginBtnText(String a) {
            return set("setLoginBtnText", a);
        }

        public Builder setLoginBtnTextColor(int a) {
            return set("setLoginBtnTextColor", a);
        }

        public Builder setLoginBtnTextSize(int a) {
            return set("setLoginBtnTextSize", a);
        }

        public Builder setLoginBtnWidth(int a) {
            return set("setLoginBtnWidth", a);
        }

        public Builder setLoginBtnHeight(int a) {
            return set("setLoginBtnHeight", a);
        }

        public Builder setLoginBtnBackground(Drawable a) {
            return set("setLoginBtnBackground", a);
        }

        public Builder setLoginBtnOffsetY(int a) {
            return set("setLoginBtnOffsetY", a);
        }

        public Builder addCustomView(View a, boolean b, int c, int d, int e, int f, Object g) {
            return set("addCustomView", a, b, c, d, e, f, g);
        }

        public Builder setCustomLayout(View a, boolean b, boolean c, Object d) {
            return set("setCustomLayout", a, b, c, d);
        }

        public Builder setPrivacyFullScreen(boolean a) {
            return set("setPrivacyFullScreen", a);
        }

        public Builder setFirstAgreement(String a, String b) {
            return set("setFirstAgreement", a, b);
        }

        public Builder setSecondAgreement(String a, String b) {
            return set("setSecondAgreement", a, b);
        }

        public Builder setPrivacyText(String a, String b, String c, String d, String e) {
            return set("setPrivacyText", a, b, c, d, e);
        }

        public Builder setAgreementBrackets(boolean a) {
            return set("setAgreementBrackets", a);
        }

        public Builder setPrivacyTextSize(int a) {
            return set("setPrivacyTextSize", a);
        }

        public Builder setPrivacyColors(int a, int b) {
            return set("setPrivacyColors", a, b);
        }

        public Builder setPrivacyOffsetBottomY(int a) {
            return set("setPrivacyOffsetBottomY", a);
        }

        public Builder setPrivacyOffsetY(int a) {
            return set("setPrivacyOffsetY", a);
        }

        public Builder setUncheckedImage(Drawable a) {
            return set("setUncheckedImage", a);
        }

        public Builder setCheckedImage(Drawable a) {
            return set("setCheckedImage", a);
        }

        public Builder setCheckBoxSize(int a, int b) {
            return set("setCheckBoxSize", a, b);
        }

        public Builder setPrivacyGravityCenter(boolean a) {
            return set("setPrivacyGravityCenter", a);
        }

        public Builder setCheckBoxHidden(boolean a) {
            return set("setCheckBoxHidden", a);
        }

        public Builder setPrivacyTextMargins(int a, int b) {
            return set("setPrivacyTextMargins", a, b);
        }

        public Builder setCheckBoxMargins(int a, int b, int c, int d) {
            return set("setCheckBoxMargins", a, b, c, d);
        }

        public Builder setPrivacyHidden(boolean a) {
            return set("setPrivacyHidden", a);
        }

        public Builder setOperatorPrivacyLast(boolean a) {
            return set("setOperatorPrivacyLast", a);
        }

        public Builder setPrivacyCheckRequired(boolean a) {
            return set("setPrivacyCheckRequired", a);
        }

        public Builder setPrivacyMargin(int a) {
            return set("setPrivacyMargin", a);
        }

        public OneKeyLoginUiConfig build() {
            // The map is copied, so calls made on the builder after build() do not change a config
            // already built.
            return new OneKeyLoginUiConfig(new HashMap<>(values));
        }
    }
}
