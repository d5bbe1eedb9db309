package unnamed;

import net.torrilor.csdnplus.module.live.detail.common.utils.countmanager.missionpacket.MissionPacketCountEntity;

/**
 * A mission red packet's countdown ticked ("mission.packet.countdown.ongoing") or ended
 * ("mission.packet.countdown.finished"), with its timing.
 */
public class MissionPacketCountdownEvent extends RedPacketCountdownEvent {

    public MissionPacketCountEntity countEntity;

    public MissionPacketCountdownEvent(String type, String messageId, MissionPacketCountEntity countEntity) {
        super(type, messageId);
        this.countEntity = countEntity;
    }

    public MissionPacketCountEntity getCountEntity() {
        return countEntity;
    }
}
