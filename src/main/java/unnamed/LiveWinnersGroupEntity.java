package unnamed;

import java.io.Serializable;
import java.util.List;

import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersEntity;

/**
 * The winners of one lottery round, with the company that gave the prizes and the round's time.
 */
public class LiveWinnersGroupEntity implements Serializable {

    private String company;
    private String time;
    private List<LiveWinnersEntity> winners;
    private int position;

    public String getCompany() {
        return company;
    }

    public String getTime() {
        return time;
    }

    public List<LiveWinnersEntity> getWinners() {
        return winners;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
