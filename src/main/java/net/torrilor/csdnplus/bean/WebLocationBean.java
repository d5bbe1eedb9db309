/*
 * Holds a location result as strings: area and city codes, latitude, longitude and an error
 * message. The coordinates stay strings, so callers must parse them before doing any math.
 */
package net.torrilor.csdnplus.bean;

public class WebLocationBean {

    private String adCode;
    private String errorMsg;
    private String latitude;
    private String longitude;
    private String cityCode;

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * The error message travels in the same object as the coordinates rather than in a separate
     * result.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Lists all five fields so a location can be read at a glance.
     */
    @Override
    public String toString() {
        return "WebLocationBean{" +
                "adCode='" + adCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
