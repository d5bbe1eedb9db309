/*
 * Holds the print settings for one log call: module and type names, a JSON type code, two counts
 * and several display flags. Values go in through the init methods, and only jsonType, formatJson
 * and forceShow can be read back here. Every other field stays at zero, false or null until its
 * init method runs.
 */
package net.torrilor.csdnplus.module.common.utils.glog.core.entity;

/**
 * 日志打印配置
 */
public class GLogEntity {

    private String moduleName;
    private String typeName;
    private int jsonType;
    private boolean formatJson;
    private int traceCount;
    private boolean forceShow;
    private boolean showDivide;
    private boolean showAll;
    private int maxLengthCount;

    /**
     * Each init method simply overwrites its field, so calling one twice keeps the last value.
     */
    public void initModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void initTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void initJsonType(int jsonType) {
        this.jsonType = jsonType;
    }

    public void initFormatJson(boolean formatJson) {
        this.formatJson = formatJson;
    }

    public void initTraceCount(int traceCount) {
        this.traceCount = traceCount;
    }

    public void initForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void initShowDivide(boolean showDivide) {
        this.showDivide = showDivide;
    }

    public void initShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void initMaxLengthCount(int maxLengthCount) {
        this.maxLengthCount = maxLengthCount;
    }

    public int getJsonType() {
        return jsonType;
    }

    public boolean isFormatJson() {
        return formatJson;
    }

    public boolean isForceShow() {
        return forceShow;
    }
}
