/*
 * Two strings that only the constructor sets. With no getters, only reflection can read them.
 */
package net.torrilor.csdnplus.module.js;

/**
 * 交给网页的网络信息（以 JSON 传给 js 回调）：运营商与网络类型
 */
public class Network {

    private String operator;
    private String type;

    public Network(String operator, String type) {
        this.operator = operator;
        this.type = type;
    }
}
