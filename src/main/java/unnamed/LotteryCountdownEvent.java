package unnamed;

/**
 * Lottery countdown news, by type and action, for one lottery and its target.
 */
public class LotteryCountdownEvent {

    public String type;
    public String action;
    public String lotteryId;
    public String targetId;

    public LotteryCountdownEvent(String type, String action, String lotteryId, String targetId) {
        this.type = type;
        this.action = action;
        this.lotteryId = lotteryId;
        this.targetId = targetId;
    }

    public String getType() {
        return type;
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
