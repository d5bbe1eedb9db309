/*
 * Gives access to a single logger for module UNI with type COMMON. init creates and configures it,
 * and getInstance calls init lazily on first use.
 */
package unnamed;

import net.torrilor.csdnplus.module.common.utils.glog.core.entity.GLogEntity;

/**
 * UNI 日志
 * UNI.COMMON
 */
public class UniLogger extends AbstractLogger {
    public static UniLogger instance;

    public UniLogger(GLogEntity gLogEntity) {
        super(gLogEntity);
    }

    public static UniLogger getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Calling init again replaces the shared instance with a newly configured one.
     */
    public static void init() {
        GLogEntity gLogEntity = new GLogEntity();
        gLogEntity.initModuleName("UNI");
        gLogEntity.initTypeName("COMMON");
        gLogEntity.initJsonType(1);
        gLogEntity.initFormatJson(true);
        gLogEntity.initTraceCount(1);
        gLogEntity.initForceShow(false);
        gLogEntity.initShowDivide(false);
        gLogEntity.initShowAll(true);
        gLogEntity.initMaxLengthCount(3);
        instance = new UniLogger(gLogEntity);
    }
}
