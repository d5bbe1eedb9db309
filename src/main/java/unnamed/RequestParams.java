/*
 * Mutable bundle of request settings: an optional key, a charset name, body bytes, a timeout in
 * milliseconds and extra bytes. The no-argument constructor sets UTF-8, 1000 ms and null for the
 * rest, and the four-argument form leaves extra null. Byte arrays are kept and returned by
 * reference, so later changes by the caller are visible here.
 */
package unnamed;

public class RequestParams {

    /**
     * key 默认为null，适用于没有key的
     */
    public String key;
    /**
     * 编码类型
     */
    public String charset;
    /**
     * 请求的buffer
     */
    public byte[] body;
    /**
     * 请求超时设定
     */
    public int timeoutMillis;

    /**
     * Extra bytes, null unless given to the five-argument constructor or setExtra.
     */
    public byte[] extra;

    public RequestParams() {
        this.key = null;
        this.charset = "UTF-8";
        this.body = null;
        this.timeoutMillis = 1000;
        this.extra = null;
    }

    public RequestParams(String key, String charset, byte[] body, int timeoutMillis) {
        this(key, charset, body, timeoutMillis, null);
    }

    public RequestParams(String key, String charset, byte[] body, int timeoutMillis, byte[] extra) {
        this.key = key;
        this.charset = charset;
        this.body = body;
        this.timeoutMillis = timeoutMillis;

        this.extra = extra;
    }

    public byte[] getExtra() {
        return extra;
    }

    public String getKey() {
        return key;
    }

    public String getCharset() {
        return charset;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public byte[] getBody() {
        return body;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
