/*
 * Bundles four device strings that only the constructor sets. None of the fields has a getter, so
 * anything that turns this object into JSON must read the fields by reflection.
 */
package net.torrilor.csdnplus.module.js;

/**
 * 交给网页的设备信息（以 JSON 传给 js 回调）
 */
public class Device {

    private String deviceId;
    private String model;
    private String systemVersion;
    private String manufacturer;

    public Device(String deviceId, String model, String systemVersion, String manufacturer) {
        this.deviceId = deviceId;
        this.model = model;
        this.systemVersion = systemVersion;
        this.manufacturer = manufacturer;
    }
}
