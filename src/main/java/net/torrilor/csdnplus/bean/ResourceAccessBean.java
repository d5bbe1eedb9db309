/*
 * Upload credentials and callback settings for a resource upload, with provider naming the storage
 * service.
 */
package net.torrilor.csdnplus.bean;

import java.util.Map;

import unnamed.GsonUtils;

/**
 * 资源上传信息接口
 *
 */
public class ResourceAccessBean {

    public String accessId;
    public String signature;
    public String policy;
    public String dir;
    public String host;
    public String expire;
    public String filePath;

    public String callbackUrl;
    public String callbackBody;
    public String callbackBodyType;
    public String provider; //服务提供方(阿里云OSS。ALIYUN_OSS: 阿里云OSS; CSDN_OSS: CSDN OSS; UPSS_POLICY_TOKEN: UPSS POLICY_TOKEN)"

    public Object customParam; //自定义附加信息

    /**
     * Round-trips customParam through Gson text into a map; null when it is absent or when
     * conversion throws, with the error logged.
     */
    public Map<String, Object> getCustomParam() {
        if (customParam != null) {
            try {
                return GsonUtils.jsonToMap(GsonUtils.toJson(customParam));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        } else {
            return null;
        }

    }
}
