/*
 * Holds navigation bar appearance settings: back icon and status bar styles, colours kept as
 * strings, a background colour and whether a back control shows.
 */
package net.torrilor.csdnplus.bean;

public class NavBean {
    private boolean isBlackBack;
    private boolean isLightStatusBar;
    private String navigationColor;
    private String titleColor;

    /**
     * These accessor names repeat the prefix: isIsBlackBack, setIsBlackBack and the same for the
     * status bar flag.
     */
    public boolean isIsBlackBack() {
        return isBlackBack;
    }

    public void setIsBlackBack(boolean blackBack) {
        isBlackBack = blackBack;
    }

    public boolean isIsLightStatusBar() {
        return isLightStatusBar;
    }

    public void setIsLightStatusBar(boolean lightStatusBar) {
        isLightStatusBar = lightStatusBar;
    }

    public String getNavigationColor() {
        return navigationColor;
    }

    public void setNavigationColor(String navigationColor) {
        this.navigationColor = navigationColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Only getters are declared for these two fields, so they read null and false until assigned.
     */
    private String backgroundColor;
    private boolean goBackDisplay;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isGoBackDisplay() {
        return goBackDisplay;
    }
}
