/*
 * Shows hot forum-thread search results in rows inflated from list_item_bbs_hot, reusing each row
 * through a Holder with xUtils-injected views. For each row, getView fills the text fields, then
 * loads the author's avatar through the shared CSDNApp image loader, then applies colours. The
 * text covers the display name, title, relative time, section, reply count and description. The
 * colour step changes views only when CSDNApp.isDayFlag is false.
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

public class SearchBbsHotAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself; a null list gives zero rows.
     */
    private List<SearchBbsHotList> mSearchBbsHotList = new ArrayList<SearchBbsHotList>();

    public SearchBbsHotAdapter(Context activity, List<SearchBbsHotList> list) {
        this.mContext = activity;
        this.mSearchBbsHotList = list;
    }

    @Override
    public int getCount() {
        return mSearchBbsHotList != null ? mSearchBbsHotList.size() : 0;
    }

    @Override
    public SearchBbsHotList getItem(int i) {
        return mSearchBbsHotList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View cv, ViewGroup viewGroup) {
        Holder holder;
        SearchBbsHotList bbsHot = getItem(i);
        // A new row is inflated and injected only when no view is recycled; the holder is kept in
        // the view's tag.
        if (cv == null) {
            holder = new Holder();
            cv = View.inflate(mContext, R.layout.list_item_bbs_hot, null);
            ViewUtils.inject(holder, cv);
            cv.setTag(holder);
        } else {
            holder = (Holder) cv.getTag();
        }

        holder.setItemText(bbsHot);

        holder.setHeadImg(bbsHot);

        holder.setItemBackgroundColor();

        return cv;
    }

    private class Holder {

        @ViewInject(R.id.tv_bbs_hot_section)
        private TextView tvSection;

        @ViewInject(R.id.tv_bbs_hot_title)
        private TextView tvTitle;

        @ViewInject(R.id.tv_bbs_hot_time)
        private TextView tvTime;

        /**
         * tvRepCount and tv_bbs_hot_reply_count inject the same id and so refer to the same
         * TextView. One receives the reply text and the other the night colour.
         */
        @ViewInject(R.id.tv_bbs_hot_reply_count)
        private TextView tvRepCount;

        @ViewInject(R.id.tv_bbs_hot_publisher)
        public TextView tvName;

        @ViewInject(R.id.tv_bbs_hot_reply_count)
        public TextView tv_bbs_hot_reply_count;

        @ViewInject(R.id.tv_bbs_hot_description)
        public TextView tvDesc;

        @ViewInject(R.id.civ_user_head_bbs_hot_item)
        public CircleImageView civ_user_head_bbs_hot_item;

        @ViewInject(R.id.divider)
        public View divider;

        @ViewInject(R.id.line)
        public View line;

        @ViewInject(R.id.line1)
        public View line1;

        @ViewInject(R.id.v_bbs_hot_item)
        public View v_bbs_hot_item;

        @ViewInject(R.id.llbbs)
        public LinearLayout llbbs;

        @ViewInject(R.id.ll_bbs_hot_item)
        public LinearLayout ll_bbs_hot_item;

        public Holder() {
        }

        //定制item的背景
        private void setItemBackgroundColor() {
            Resources re = mContext.getResources();
            // Only night mode is styled; day rows keep the layout's colours.
            if (CSDNApp.isDayFlag == false) {
                llbbs.setBackgroundColor(re.getColor(R.color.background_night));
                tvTitle.setTextColor(re.getColor(R.color.night_white));

                tvTime.setTextColor(re.getColor(R.color.night_white));
                tvDesc.setTextColor(re.getColor(R.color.night_white));

                tvSection.setTextColor(re.getColor(R.color.night_white));
                tvName.setTextColor(re.getColor(R.color.night_white));


                //讨论
                tv_bbs_hot_reply_count.setTextColor(re.getColor(R.color.night_white));
                ll_bbs_hot_item.setBackgroundResource(R.drawable.my_bg_night_color);

                line.setBackgroundColor(re.getColor(R.color.divider));
                line1.setBackgroundColor(re.getColor(R.color.divider));
                v_bbs_hot_item.setBackgroundColor(re.getColor(R.color.divider));
                divider.setBackgroundColor(re.getColor(R.color.background_night_big));
                civ_user_head_bbs_hot_item.setAlpha(0.2f);
            }
        }

        /*
         * 填充数据到各个 item 中
         */
        private void setItemText(SearchBbsHotList bbsHot) {

            // The nick name is preferred, and the user name is used when the nick name is null or
            // empty. This runs before the try block, so it is set even if later fields fail.
            String nickName = "";
            if (bbsHot.nick_name != null && !bbsHot.nick_name.isEmpty()) {
                nickName = bbsHot.nick_name;
            } else {
                nickName = bbsHot.user_name;
            }
            tvName.setText(nickName);

            // An exception stops the remaining text fields of this row and is only logged.
            try {
                if (bbsHot.title != null && !bbsHot.title.equals("")) {
                    Utils.setHtmlToTextView(tvTitle, bbsHot.title.trim());
                } else {
                    tvTitle.setText("");
                }
                String time = bbsHot.created_at;
                // created_at is parsed and turned into display text by DateConverter, then set as
                // HTML.
                time = DateConverter.displayTime(DateConverter.String2Date(time));
                Utils.setHtmlToTextView(tvTime, time);

                Utils.setHtmlToTextView(tvSection, (bbsHot.sub_source_name));

                // For example, 12 comments shows "回复 12".
                Utils.setHtmlToTextView(tvRepCount, "回复 " + bbsHot.comments);

                Utils.setHtmlToTextView(tvDesc, bbsHot.desc);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
         * 取得头像，并显示出来
         */
        private void setHeadImg(SearchBbsHotList bbsHot) {
            // The avatar URL comes from user_name through Utils.getUserPhotoUrl and is loaded into
            // the round head view.
            String userName = bbsHot.user_name;
            String headUrl = Utils.getUserPhotoUrl(userName);
            CSDNApp.imageLoader.displayImage(headUrl, civ_user_head_bbs_hot_item, CSDNApp.options, CSDNApp.animateFirstListener);
        }

    }

}
