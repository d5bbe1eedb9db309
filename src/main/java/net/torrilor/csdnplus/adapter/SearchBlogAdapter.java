/*
 * Fills each row of a list with one search hit from a list of SearchBbsHotList entries: publisher
 * name, title, relative time, source, comment/like/read counts, description and a round avatar.
 * getView reuses a row view when one is passed in, keeping the injected child views in a Holder
 * stored as the row's tag. It then has the holder apply night colours, write the text and start
 * the avatar load, in that order. The Context given to the constructor is used both to inflate
 * rows and to look up colours.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.SearchBbsHotList;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

public class SearchBlogAdapter extends BaseAdapter {

    private List<SearchBbsHotList> mSearchBbsHotList = new ArrayList<SearchBbsHotList>();
    private Context mContext;

    public SearchBlogAdapter(Context activity,
                             List<SearchBbsHotList> list) {
        this.mContext = activity;
        // The caller's list is kept by reference; a null list makes getCount return 0.
        this.mSearchBbsHotList = list;
    }

    @Override
    public int getCount() {
        return mSearchBbsHotList != null ? mSearchBbsHotList.size() : 0;
    }

    @Override
    public SearchBbsHotList getItem(int position) {
        // No bounds or null check here; position comes from the list view and stays below
        // getCount.
        return mSearchBbsHotList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View cv, ViewGroup parent) {
        SearchBbsHotList bbsHot = getItem(position);
        Holder holder;
        // A null cv means no recycled row is available, so a new row is inflated and
        // ViewUtils.inject fills the holder's @ViewInject fields from its children. The holder is
        // kept as the tag so later reuse skips the lookups.
        if (cv == null) {
            holder = new Holder();
            cv = View.inflate(mContext, R.layout.list_item_blog_search, null);
            ViewUtils.inject(holder, cv);
            cv.setTag(holder);
        } else {
            holder = (Holder) cv.getTag();
        }
        // Colours and content are written on every call, since the row may be a recycled one that
        // showed another entry.
        holder.setItemBackgroundColor();
        holder.setItemText(bbsHot);
        holder.setHeadImg(bbsHot);

        return cv;
    }
    /**
     * view holder
     */
    private class Holder {
        @ViewInject(R.id.tv_bbs_hot_publisher)
        public TextView tvName;
        @ViewInject(R.id.tv_bbs_hot_description)
        public TextView tvDesc;
        @ViewInject(R.id.civ_user_head_bbs_hot_item)
        public CircleImageView civ_user_head_bbs_hot_item;//用户图像
        @ViewInject(R.id.tv_bbs_hot_time)
        private TextView tvTime;
        @ViewInject(R.id.tv_bbs_hot_title)
        private TextView tvTitle;
        @ViewInject(R.id.tv_bbs_hot_section)
        private TextView tvSection;
        @ViewInject(R.id.tv_blog_comment)
        private TextView tvCc;
        @ViewInject(R.id.tv_blog_praises)
        private TextView tvPc;
        @ViewInject(R.id.tv_blog_view)
        private TextView tvVc;
        @ViewInject(R.id.divider)
        public View divider;
        @ViewInject(R.id.line)
        public View line;
        @ViewInject(R.id.line1)
        public View line1;
        @ViewInject(R.id.ll_bbs_hot_item)
        public LinearLayout ll_bbs_hot_item;
        @ViewInject(R.id.v_bbs_hot_item)
        public View v_bbs_hot_item;
        @ViewInject(R.id.llbbs)
        public LinearLayout llbbs;
        /**
         * Shows nick_name when it is non-null and non-empty, otherwise user_name; for example,
         * nick_name "" and user_name "abc" gives "abc".
         */
        private void setItemText(SearchBbsHotList bbsHot) {
            String uName;
            if (bbsHot.nick_name != null && !bbsHot.nick_name.isEmpty()) {
                uName = bbsHot.nick_name;
            } else {
                uName = bbsHot.user_name;
            }
            tvName.setText(uName);
            // All later fields sit in one try block, so an exception from any step, such as a
            // created_at that fails to convert, is printed and the fields after that step are not
            // written for this row.
            try {
                if (bbsHot.title != null && !bbsHot.title.equals("")) {
                    Utils.setHtmlToTextView(tvTitle, bbsHot.title.trim());
                } else {
                    tvTitle.setText("");
                }
                // created_at is parsed to a Date by DateConverter.String2Date and then turned back
                // into display text by DateConverter.displayTime.
                String time = bbsHot.created_at;
                time = DateConverter.displayTime(DateConverter.String2Date(time));

                Utils.setHtmlToTextView(tvTime, time);
                Utils.setHtmlToTextView(tvSection, bbsHot.source_name);
                // Each count gets a Chinese label meaning comments, likes or reads; for example,
                // comments 3 gives "评论 3".
                Utils.setHtmlToTextView(tvCc, "评论 " + bbsHot.comments + "");
                Utils.setHtmlToTextView(tvPc, "点赞 " + bbsHot.ups + "");
                Utils.setHtmlToTextView(tvVc, "阅读 " + bbsHot.views + "");
                Utils.setHtmlToTextView(tvDesc, bbsHot.desc);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The avatar URL is built from user_name only, not the nickname, and loaded by the
         * app-wide image loader with its shared options and first-display listener.
         */
        private void setHeadImg(SearchBbsHotList bbsHot) {
            String userName = bbsHot.user_name;
            String headUrl = Utils.getUserPhotoUrl(userName);
            CSDNApp.imageLoader.displayImage(headUrl, civ_user_head_bbs_hot_item, CSDNApp.options,
                    CSDNApp.animateFirstListener);
        }
        /**
         * Acts only when CSDNApp.isDayFlag is false, switching the backgrounds, text colours and
         * divider lines to night resources. In day mode this method sets nothing.
         */
        private void setItemBackgroundColor() {
            Resources re = mContext.getResources();
            if (CSDNApp.isDayFlag == false) {
                llbbs.setBackgroundColor(re.getColor(R.color.background_night));
                ll_bbs_hot_item.setBackgroundResource(R.drawable.my_bg_night_color);
                tvTitle.setTextColor(re.getColor(R.color.night_white));
                tvTime.setTextColor(re.getColor(R.color.night_white));
                tvDesc.setTextColor(re.getColor(R.color.night_white));
                tvName.setTextColor(re.getColor(R.color.night_white));
                tvCc.setTextColor(re.getColor(R.color.night_white));
                tvPc.setTextColor(re.getColor(R.color.night_white));
                tvVc.setTextColor(re.getColor(R.color.night_white));
                divider.setBackgroundColor(re.getColor(R.color.background_night_big));
                v_bbs_hot_item.setBackgroundColor(re.getColor(R.color.divider));
                line.setBackgroundColor(re.getColor(R.color.divider));
                line1.setBackgroundColor(re.getColor(R.color.divider));
                // The avatar is dimmed to 20% opacity at night.
                civ_user_head_bbs_hot_item.setAlpha(0.2F);

            }


        }

    }

}
