/*
 * Describes one medal, plus public fields used for list layout. The private data fields have
 * getters but no setters, so only code that writes fields directly can fill them. medalBigType and
 * the bigName fields are public and can be assigned freely. The three TYPE_MEDAL constants supply
 * the title, body and empty values for medalBigType.
 */
package net.torrilor.csdnplus.module.medal.bean;

import java.io.Serializable;

public class MedalBean implements Serializable {
    private String desc;
    private String getImageUrl;
    private int getLevel;
    /**
     * Typed Object, so callers must check its runtime type before using it.
     */
    private Object getMedalTime;
    private String getTime;
    private int id;
    private boolean ifGet;
    private boolean ifShow;
    private int medalId;
    private String medalName;
    private int medalType;
    private String noGetImageUrl;
    private String sourceUrl;
    private int status;
    /**
     * Each new instance starts as a body entry (2) until this field is reassigned.
     */
    public int medalBigType = TYPE_MEDAL_BODY;
    public String bigName;
    public String bigNameMouth;
    public String bigNameYear;

    public static final int TYPE_MEDAL_TITLE = 1;
    public static final int TYPE_MEDAL_BODY = 2;
    public static final int TYPE_MEDAL_EMPTY = 3;

    public String getBigName() {
        return bigName;
    }

    public String getDesc() {
        return desc;
    }

    public String getGetImageUrl() {
        return getImageUrl;
    }

    public int getGetLevel() {
        return getLevel;
    }

    public Object getGetMedalTime() {
        return getMedalTime;
    }

    public String getGetTime() {
        return getTime;
    }

    public int getId() {
        return id;
    }

    public boolean isIfGet() {
        return ifGet;
    }

    public int getMedalId() {
        return medalId;
    }

    public String getMedalName() {
        return medalName;
    }

    public int getMedalType() {
        return medalType;
    }

    public String getNoGetImageUrl() {
        return noGetImageUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public static int getTypeMedalTitle() {
        return TYPE_MEDAL_TITLE;
    }

    public int getStatus() {
        return status;
    }
}
