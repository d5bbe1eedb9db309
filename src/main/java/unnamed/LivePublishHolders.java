/*
 * Groups three live-publishing widgets, lottery, red packet and mission packet, that share one
 * view and repository. The constructor builds them and registers each as a lifecycle observer of
 * the activity, and updateMedia hands each incoming media map to all three.
 */
package unnamed;

import android.view.View;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.LivePublishNewLotteryHolder;
import net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.missionpacket.LivePublishMissionPacketHolder;
import net.torrilor.csdnplus.module.live.publish.holder.newmedia.holder.packet.LivePublishNewPacketHolder;

public class LivePublishHolders extends BaseEventPresenter {
    public LivePublishNewLotteryHolder lotteryHolder;
    public LivePublishNewPacketHolder packetHolder;
    public LivePublishMissionPacketHolder missionHolder;
    public View view;
    public LivePublishRepository repository;

    public LivePublishHolders(BaseActivity activity, View view, LivePublishRepository repository) {
        super(activity, view);
        this.view = view;
        this.repository = repository;
        // Runs after view and repository are set, because the holders are built from them and
        // would get null otherwise.
        initHolders();
    }

    /**
     * 组件初始化
     */
    public final void initHolders() {
        lotteryHolder = new LivePublishNewLotteryHolder(activity, view, repository);
        packetHolder = new LivePublishNewPacketHolder(activity, view, repository);
        missionHolder = new LivePublishMissionPacketHolder(activity, view, repository);
        // Registering lets each holder follow the activity's lifecycle without this class
        // forwarding events.
        activity.addLifecycleObserver(lotteryHolder);
        activity.addLifecycleObserver(packetHolder);
        activity.addLifecycleObserver(missionHolder);
    }

    public void updateMedia(Map<String, List<LiveMediaEntity>> relaxedMap) {
        // All three receive the same map; the packet holder takes it through updatePackets.
        lotteryHolder.updateMedia(relaxedMap);
        packetHolder.updatePackets(relaxedMap);
        missionHolder.updateMedia(relaxedMap);
    }
}
