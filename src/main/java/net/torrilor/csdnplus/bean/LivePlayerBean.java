package net.torrilor.csdnplus.bean;

public class LivePlayerBean {

    public enum PlayType{URL, AUTH}

    /**
     * Defaults to URL. The other strings stay null until set.
     */
    public PlayType type = PlayType.URL;
    public String vid;
    public String vidAuth;
    public String auth;
    public String url;
    public String urlSource;

}
