package unnamed;

import net.torrilor.csdnplus.module.common.utils.glog.core.entity.GLogEntity;

/**
 * Base of the GLog module loggers: each logger keeps the settings it was built with.
 */
public abstract class BaseLogger {
    public final GLogEntity gLogEntity;

    public BaseLogger(GLogEntity gLogEntity) {
        this.gLogEntity = gLogEntity;
    }
}
