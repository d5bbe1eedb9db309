/*
 * Supplies one shared logger set up for the LIVE module and UPLOAD type. getInstance builds it
 * lazily by calling initInstance on first use. initInstance fills a GLogEntity with fixed settings
 * and passes it to the BaseLogger constructor.
 */
package unnamed;

import net.torrilor.csdnplus.module.common.utils.glog.core.entity.GLogEntity;

public class LiveUploadLog extends BaseLogger {
    public static LiveUploadLog instance;

    public LiveUploadLog(GLogEntity gLogEntity) {
        super(gLogEntity);
    }

    /**
     * Returns the cached logger, creating it only when the static field is still null.
     */
    public static LiveUploadLog getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * Calling this directly always replaces the shared instance with a freshly configured one.
     */
    public static void initInstance() {
        GLogEntity gLogEntity = new GLogEntity();
        gLogEntity.initModuleName("LIVE");
        gLogEntity.initTypeName("UPLOAD");
        gLogEntity.initJsonType(1);
        gLogEntity.initFormatJson(true);
        gLogEntity.initTraceCount(1);
        gLogEntity.initForceShow(false);
        gLogEntity.initShowDivide(false);
        gLogEntity.initShowAll(true);
        gLogEntity.initMaxLengthCount(3);
        instance = new LiveUploadLog(gLogEntity);
    }
}
