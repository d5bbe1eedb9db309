/*
 * Shows question search results in rows inflated from list_item_all_ask, reusing each row through
 * a Holder whose views xUtils injects. For each row, getView fills the text fields, then loads the
 * author's avatar through the shared CSDNApp image loader, then applies colours. The text covers
 * the title, relative time, answer count, tags, an optional reward and the display name. The
 * colour step changes views only when CSDNApp.isDayFlag is false.
 */
package net.torrilor.csdnplus.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.SearchAskList;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class SearchAskAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list itself; a null list gives zero rows.
     */
    private List<SearchAskList> mList = new ArrayList<SearchAskList>();

    public SearchAskAdapter(Context activity, List<SearchAskList> list) {
        this.mContext = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public SearchAskList getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        SearchAskList askItem = getItem(i);
        // A new row is inflated and injected only when there is no view to recycle; the holder
        // then rides in the view's tag.
        if (view == null) {
            holder = new Holder();
            view = View.inflate(mContext, R.layout.list_item_all_ask, null);
            ViewUtils.inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.setItemText(askItem);
        holder.setHeadImg(askItem);

        holder.setItemBackgroundColor();

        return view;
    }

    private class Holder {
        @ViewInject(R.id.tv_nick)
        private TextView tv_nick;

        @ViewInject(R.id.tv_title)
        private TextView tv_title;

        @ViewInject(R.id.tv_date)
        private TextView tv_date;

        @ViewInject(R.id.tv_answer)
        private TextView tv_answer;

        @ViewInject(R.id.tv_c)
        private TextView tv_c;

        @ViewInject(R.id.tv_tags)
        private TextView tv_tags;

        @ViewInject(R.id.ask_head)
        private CircleImageView ask_head;

        @ViewInject(R.id.divider)
        private View divider;

        @ViewInject(R.id.ll_ask_item)
        private LinearLayout ll_ask_item;

        @ViewInject(R.id.line)
        private View line;
        @ViewInject(R.id.line1)
        private View line1;
        @ViewInject(R.id.line2)
        private View line2;
        @ViewInject(R.id.rl_best_answer)
        private RelativeLayout rlBestAnswer;

        @ViewInject(R.id.llallask)
        public LinearLayout llallask;

        public Holder() {
        }


        /*
            填充数据到各个 item 中
         */
        private void setItemText(SearchAskList askItem) {
            // Any exception stops the remaining fields of this row and is only logged, so the
            // avatar and colours are still applied.
            try {
                if (askItem.title != null && !askItem.title.equals("")) {
                    tv_title.setText(askItem.title.trim());
                } else {
                    tv_title.setText("");
                }


                String time = askItem.created_at;
                // created_at is parsed and formatted by DateConverter into display text, then set
                // as HTML.
                time = DateConverter.displayTime(DateConverter.String2Date(time));
                Utils.setHtmlToTextView(tv_date, time);

                Utils.setHtmlToTextView(tv_answer, "回答 " + askItem.comments);

                // A null tag produces just the "标签: " label.
                Utils.setHtmlToTextView(tv_tags, "标签: " + (askItem.tag != null ? askItem.tag.trim() : ""));

                // Any non-zero is_reward shows the reward line; for example, rewards 20 gives "悬赏
                // 20 C". Visibility is set both ways because rows are recycled.
                if (askItem.is_reward != 0) {
                    tv_c.setVisibility(View.VISIBLE);
                    Utils.setHtmlToTextView(tv_c, "悬赏 " + askItem.rewards + " C");
                } else {
                    tv_c.setVisibility(View.GONE);
                }
                String nick;
                // StringUtils.isEmpty is true for both null and "", so the user name is shown in
                // either case.
                nick = StringUtils.isEmpty(askItem.nick_name) ? askItem.user_name : askItem.nick_name;
                Utils.setHtmlToTextView(tv_nick, nick);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
           取得头像，并显示出来
         */
        private void setHeadImg(SearchAskList askItem) {
            // The avatar URL is built from user_name alone, and this runs outside any try block.
            String userName = askItem.user_name;
            String headUrl = Utils.getUserPhotoUrl(userName);
            CSDNApp.imageLoader.displayImage(headUrl, ask_head, CSDNApp.options, CSDNApp.animateFirstListener);

        }

        //定制item的背景
        private void setItemBackgroundColor() {
            Resources re = mContext.getResources();
            // Only night mode is styled here; in day mode the layout's own colours stay as they
            // are.
            if (CSDNApp.isDayFlag == false) {
                ll_ask_item.setBackgroundResource(R.drawable.my_bg_night_color);

                llallask.setBackgroundColor(re.getColor(R.color.background_night));
                tv_title.setTextColor(re.getColor(R.color.night_white));

                tv_nick.setTextColor(re.getColor(R.color.night_white));

                tv_date.setTextColor(re.getColor(R.color.night_white));

                line.setBackgroundColor(re.getColor(R.color.divider));
                line1.setBackgroundColor(re.getColor(R.color.divider));
                line2.setBackgroundColor(re.getColor(R.color.divider));
                divider.setBackgroundColor(re.getColor(R.color.background_night_big));
                rlBestAnswer.setBackgroundColor(re.getColor(R.color.my_bg_night_color));
                ask_head.setAlpha(0.2f);
            }
        }
    }

}
