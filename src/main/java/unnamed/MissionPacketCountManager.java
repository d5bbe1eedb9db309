package unnamed;

import java.util.HashMap;
import java.util.Map;
import net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket.MissionPacketCountEntity;

/**
 * The countdown state of each mission red packet, by media message id (the same map under both
 * names).
 */
public class MissionPacketCountManager {

    public static final Map<String, MissionPacketCountEntity> countMap = new HashMap<>();
    public static final Map<String, MissionPacketCountEntity> entityMap = countMap;
}
