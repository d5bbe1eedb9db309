/*
 * A score with a list of ranks, each holding only an image url.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.List;

public class RankScoreChannel implements Serializable {
    public int score;
    public List<Rank> rank;

    public static class Rank implements Serializable {
        public String image_url;
    }
}
