/*
 * Holds a URL privately, readable only through getUrl after construction.
 */
package net.torrilor.csdnplus.bean.event;

public class CodeImageScanClick {
    private String url;

    public CodeImageScanClick(String url){
        this.url = url;
    }

    public String getUrl(){
        return url;
    }
}
