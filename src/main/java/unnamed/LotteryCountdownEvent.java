package unnamed;

/**
 * Lottery countdown news, by type and action, for one lottery and its target; CountdownStatus
 * subscribers get it with the target as its value.
 */
public class LotteryCountdownEvent extends CountdownStatus {

    public String action;
    public String lotteryId;
    public String targetId;

    public LotteryCountdownEvent(String type, String action, String lotteryId, String targetId) {
        super(type, targetId);
        this.action = action;
        this.lotteryId = lotteryId;
        this.targetId = targetId;
    }

    public String getAction() {
        return action;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getTargetId() {
        return targetId;
    }
}
