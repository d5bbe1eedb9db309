/*
 * Shows forum topics (TopicSummary) in a list: avatar, title with featured and pinned marks,
 * author name, relative time, forum name, reply count and introduction. Rows are reused through a
 * HoldView tag filled by findViewById on first inflate. Tapping an avatar logs an analytics event
 * and opens OtherHisActivity for that topic's author, passing username and nickname. The
 * mPostOrReply string given to the constructor only chooses between two name branches in getView.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.TopicSummary;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class SecTopLVAdapter extends BaseAdapter {
    protected static final String TAG = "SecTopLVAdapter";
    private int mLayoutid;
    /**
     * Used without a null check by getCount and getItem, so the constructor has to receive a
     * non-null list.
     */
    private List<TopicSummary> mTsList;
    private Context mContext;
    /**
     * Compared with "my_reply_topics" in getView.
     */
    private String mPostOrReply;

    public SecTopLVAdapter(Context context, int layoutId, List<TopicSummary> tsList, String PostOrReply) {
        this.mContext = context;
        this.mLayoutid = layoutId;
        this.mTsList = tsList;
        mPostOrReply = PostOrReply;
    }

    @Override
    public int getCount() {
        return mTsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        TopicSummary ts = (TopicSummary) getItem(position);

        HoldView hv;
        // A new row is inflated only when none is recycled; every child view is looked up once and
        // cached in the tag.
        if (cv == null) {
            hv = new HoldView();
            cv = View.inflate(mContext, mLayoutid, null);
            hv.tvTitle = (TextView) cv.findViewById(R.id.tv_section_topic_title);
            hv.civHead = (CircleImageView) cv.findViewById(R.id.civ_section_topic);
            hv.tvPshAt = (TextView) cv.findViewById(R.id.tv_section_topic_publisher_at);
            hv.tvPshIn = (TextView) cv.findViewById(R.id.tv_section_topic_publisher_in);
            hv.vL = cv.findViewById(R.id.v_section_topic_publish);
            hv.tvName = (TextView) cv.findViewById(R.id.tv_section_topic_publisher);
            hv.tvTime = (TextView) cv.findViewById(R.id.tv_section_topic_time);
            hv.tvSec = (TextView) cv.findViewById(R.id.tv_topic_section_name);
            hv.tvRepNum = (TextView) cv.findViewById(R.id.tv_section_topic_count);
            hv.tvSummary = (TextView) cv.findViewById(R.id.tv_section_topic_description);
            hv.rl_my_bbs_item = (RelativeLayout) cv.findViewById(R.id.rl_my_bbs_item);
            hv.divider = (TextView) cv.findViewById(R.id.divider);
            cv.setTag(hv);
        } else {
            hv = (HoldView) cv.getTag();
        }

        // The avatar URL comes from username, and the shared image loader fills civHead.
        String headUrl = Utils.getUserPhotoUrl(ts.username);
        CSDNApp.imageLoader.displayImage(headUrl, hv.civHead, CSDNApp.options, CSDNApp.animateFirstListener);

        // A new listener bound to this row's topic is set on each call, so a recycled avatar opens
        // the author of the topic now shown.
        hv.civHead.setOnClickListener(goBbs(ts));
        String tag = "";
        // Recommended topics get a red [精] mark and top topics a red [顶] mark, each followed by a
        // space. For example, both flags true with title "Q" renders "[精] [顶] Q" through
        // Html.fromHtml, which also parses the title itself as HTML.
        tag += ts.is_recommend ? "<font color='0xE44655'>[精]</font>" + " " : "";
        tag += ts.is_top ? "<font color='0xE44655'>[顶]</font>" + " " : "";
        hv.tvTitle.setText(Html.fromHtml(tag + ts.title));

        // Both branches show nickname when it is non-null and non-empty, else username.
        if (!"my_reply_topics".equals(mPostOrReply)) {
            String uName;
            if (ts.nickname != null && !ts.nickname.isEmpty()) {
                uName = ts.nickname;
            } else {
                uName = ts.username;
            }
            hv.tvName.setText(uName);
        } else {
            String s = "";

            if (ts.nickname != null && !ts.nickname.isEmpty()) {
                s = ts.nickname;
            } else {
                s = ts.username;
            }

            hv.tvName.setText(s);
        }
        // Runs on every bind so that the avatar alpha matches the current day or night flag on
        // recycled rows too.
        hv.setItemBackgroundColor();
        String dotTime = "";
        //将每个tsum中的string类型的created_at时间转成date 再转成展示时所需格式
        Date date = DateConverter.String2Date(ts.created_at);
        // dotTime is an empty prefix, so only the relative time from DateConverter.displayTime is
        // shown.
        hv.tvTime.setText(dotTime + DateConverter.displayTime(date));
        hv.tvSec.setText(ts.forum);
        String pc = "" + ts.post_count;
        // For example, post_count 5 shows "回复 5", labelled as replies.
        hv.tvRepNum.setText("回复 " + pc);
        hv.tvSummary.setText(ts.introduction);
        return cv;
    }

    class HoldView {
        CircleImageView civHead;
        TextView tvTitle;
        TextView tvPshAt;
        TextView tvPshIn;
        TextView tvName;
        View vL;
        TextView tvTime;
        TextView tvSec;
        TextView tvRepNum;
        TextView tvSummary;
        RelativeLayout rl_my_bbs_item;
        TextView divider;
        /**
         * Both modes are handled here: 0.2 alpha at night and full opacity by day.
         */
        private void setItemBackgroundColor() {
            mContext.getResources();
            if (CSDNApp.isDayFlag == false) {
                civHead.setAlpha(0.2F);

            } else {
                civHead.setAlpha(1.0F);
            }
        }
    }

    private View.OnClickListener goBbs(final TopicSummary topicSummary) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "profile_b_from_bbs" event is sent through MobclickAgent before the profile
                // screen starts.
                MobclickAgent.onEvent(mContext, "profile_b_from_bbs");
                Bundle bundle = new Bundle();
                bundle.putString("username", topicSummary.username);
                bundle.putString("nickname", topicSummary.nickname);
                Intent intent = new Intent(mContext, OtherHisActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        };

    }
}
