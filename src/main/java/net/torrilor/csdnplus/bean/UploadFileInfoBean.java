/*
 * Holds nine strings describing an upload target: bucket, st, endpoint, as, domain, callback, ak,
 * object and exp. Each has a plain getter and setter with no validation or decoding. Every value
 * stays null until set and is returned exactly as stored.
 */
package net.torrilor.csdnplus.bean;

public class UploadFileInfoBean {
    
    /**
     * bucket : YOUR_BUCKET
     * st : sis
     * endpoint : oss-cn-beijing.aliyuncs.com
     * as : -
     * ak : -
     * object : YOUR_OBJECT
     * exp : 1499147981
     */

    private String bucket;
    private String st;
    private String endpoint;
    private String as;
    /**
     * domain and callback are not listed in the sample at the top of the class.
     */
    private String domain;
    private String callback;
    private String ak;
    private String object;
    /**
     * exp is kept as a String even though the sample shows a number, so any numeric comparison
     * needs parsing by the caller first.
     */
    private String exp;

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
