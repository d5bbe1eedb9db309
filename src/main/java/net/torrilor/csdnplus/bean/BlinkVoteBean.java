/*
 * Holds one poll attached to a post: its options, end time, participant total and the current
 * user's vote state, plus derived values. getCount sums the per-option counts, getTextVoteDesc
 * builds a participant-and-status line from totalCount and endTime, and isShowResult shows results
 * once the user has voted or isEnd reports the poll as over.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.StringUtils2;

/**
 * 投票数据
 */
public class BlinkVoteBean implements Serializable {
    /**
     * 投票id
     */
    public String id;
    /**
     * 标题
     */
    public String title;
    /**
     * 是否为多选
     */
    public boolean isMultiSelect;
    /**
     * 投票的选项
     */
    public ArrayList<VoteItemBean> content;
    /**
     * 投票结束时间
     */
    public String endTime;
    /**
     * 投票总数
     */
    public int totalCount;
    /**
     * 投票样式
     */
    public int voteType;
    /**
     * 所属动态id
     */
    public String blinkId;
    /**
     * 用户是否投票
     */
    public boolean isUserVote;
    /**
     * 是否为图文投票
     */
    public boolean isPictureText;

    /**
     * 获取投票的总数目
     */
    public int getCount() {
        // A null or empty option list yields 0, and null entries are skipped, so options with
        // counts 3, null and 5 give 8. This sum is taken from the options and can differ from
        // totalCount, which getTextVoteDesc uses instead.
        if (content != null && content.size() > 0) {
            int count = 0;
            for (int i = 0; i < content.size(); i++) {
                VoteItemBean voteItemBean = content.get(i);
                if (voteItemBean != null) count += voteItemBean.count;
            }
            return count;
        }
        return 0;
    }


    /**
     * 获取文字投票的描述
     */
    public String getTextVoteDesc() {
        // Example: totalCount 12 with endTime "0" gives "12人参与 已结束". Any other non-empty endTime
        // is inserted as raw text between 还有 and 结束, without formatting.
        StringBuilder sb = new StringBuilder();
        sb.append(totalCount);
        sb.append("人参与");
        sb.append(" ");
        sb.append(isEnd() ? "已结束" : "还有" + endTime + "结束");
        return sb.toString();
    }

    /**
     * 判断投票是否结束，结束时间为空或者为0时表示已结束
     */
    public boolean isEnd() {
        // endTime is compared as text, so only the exact string "0" counts as ended here, and "00"
        // does not.
        return StringUtils2.isEmpty(endTime) || "0".equals(endTime);
    }


    /**
     * 是否要显示结果，用户已经投过票或者投票已经结束时展示投票的结果
     */
    public boolean isShowResult() {
        return isUserVote || isEnd();
    }

}
