/*
 * Fills each row of a blog-summary list from GetBlogList entries in a list the caller supplies;
 * the adapter keeps that list and reads it directly. getView inflates a row once and caches its
 * child views in a ViewHolder stored as the view's tag. On every call it reapplies day or night
 * colours from CSDNApp.isDayFlag, then binds the entry's title, description and counts. When the
 * entry has a user name, it asks RequestData2 for the nickname asynchronously and loads the avatar
 * through CSDNApp.imageLoader. The user strip then opens OtherHisActivity for that user.
 */
package net.torrilor.csdnplus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OtherHisActivity;
import net.torrilor.csdnplus.bean.GetBlogList;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Utils;

public class BlogTagsListViewAdapter extends BaseAdapter {

    private Activity mAct;
    /**
     * The caller's list is kept by reference, so the caller's own changes and clear() below act on
     * the same list. The caller must call notifyDataSetChanged afterwards for the view to follow.
     */
    private List<GetBlogList> mBsList;

    public BlogTagsListViewAdapter(Activity act, List<GetBlogList> bsList)
    {
        this.mAct = act;
        this.mBsList = bsList;
    }

    @Override
    public int getCount() {
        return mBsList.size();
    }

    @Override
    public GetBlogList getItem(int position) {
        return mBsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View cv, ViewGroup parent) {
        ViewHolder holder = null;
        GetBlogList bs = getItem(position);
        // A null cv means there is no row to recycle, so the layout is inflated and its children
        // looked up once. Otherwise the holder saved in the tag is reused, which avoids a
        // findViewById for every child on each scroll.
        if(cv == null)
        {
            holder = new ViewHolder();
            cv = View.inflate(mAct, R.layout.item_blog_summary_list, null);
            holder.llB = (LinearLayout)cv.findViewById(R.id.ll_blog_item_root);
            holder.llU = (LinearLayout)cv.findViewById(R.id.ll_blog_item_user);
            holder.llSbg = (LinearLayout)cv.findViewById(R.id.ll_blog_item_select_bg);
            holder.tvT = (TextView)cv.findViewById(R.id.tv_blog_item_title);
            holder.tvC = (TextView)cv.findViewById(R.id.tv_blog_item_summary);
            holder.tvP = (TextView)cv.findViewById(R.id.tv_blog_item_pub);
            holder.ivHead = (CircleImageView)cv.findViewById(R.id.iv_blog_head);
            holder.tvUn = (TextView)cv.findViewById(R.id.tv_blog_list_name);
            holder.tvV = (TextView)cv.findViewById(R.id.tv_blog_item_view);
            holder.tvPra = (TextView)cv.findViewById(R.id.tv_blog_item_praises);
            holder.tvCc = (TextView)cv.findViewById(R.id.tv_blog_item_comment);
            holder.vLnav = cv.findViewById(R.id.v_blog_list_item_user);
            holder.line0 = cv.findViewById(R.id.line0);
            holder.line00 = cv.findViewById(R.id.line00);
            holder.divider = (TextView)cv.findViewById(R.id.divider);
            cv.setTag(holder);
        }
        else {
            holder = (ViewHolder)cv.getTag();
        }

        // vlc and bgc collect the user-strip and row background colours from whichever mode branch
        // runs, and are applied after it. Colours are set on every call, not only at inflation,
        // because a recycled row may have been styled while the other mode was active.
        int vlc;
        int bgc;
        //更新夜/日间模式设置
        if(CSDNApp.isDayFlag)
        {
            vlc = mAct.getResources().getColor(R.color.background_line);
            bgc = mAct.getResources().getColor(R.color.white);
            int dis = mAct.getResources().getColor(R.color.backgroung_bay);
            holder.llSbg.setBackgroundResource(R.drawable.my_bg_color);
            holder.line00.setBackgroundColor(mAct.getResources().getColor(R.color.doc_line));
            holder.tvT.setTextColor(mAct.getResources().getColor(R.color.black));
            holder.tvC.setTextColor(mAct.getResources().getColor(R.color.description_color));
            holder.tvV.setTextColor(mAct.getResources().getColor(R.color.published_in));
            holder.tvPra.setTextColor(mAct.getResources().getColor(R.color.published_in));
            holder.tvCc.setTextColor(mAct.getResources().getColor(R.color.published_in));
            holder.tvUn.setTextColor(mAct.getResources().getColor(R.color.black));
            holder.line0.setBackgroundColor(mAct.getResources().getColor(R.color.doc_line));
            holder.divider.setBackgroundColor(mAct.getResources().getColor(R.color.backgroung_bay));
            holder.ivHead.setAlpha(1.0f);
        }
        else
        {
            vlc = mAct.getResources().getColor(R.color.divider);
            bgc = mAct.getResources().getColor(R.color.background_night);
            holder.llSbg.setBackgroundResource(R.drawable.my_bg_night_color);
            holder.tvT.setTextColor(mAct.getResources().getColor(R.color.black));
            holder.tvC.setTextColor(mAct.getResources().getColor(R.color.black));
            holder.tvV.setTextColor(mAct.getResources().getColor(R.color.night_white));
            holder.tvPra.setTextColor(mAct.getResources().getColor(R.color.night_white));
            holder.tvCc.setTextColor(mAct.getResources().getColor(R.color.night_white));
            holder.tvUn.setTextColor(mAct.getResources().getColor(R.color.published_in));
            int dis = mAct.getResources().getColor(R.color.background_night_big);
            holder.line0.setBackgroundColor(mAct.getResources().getColor(R.color.divider));
            holder.line00.setBackgroundColor(mAct.getResources().getColor(R.color.divider));
            holder.divider.setBackgroundColor(mAct.getResources().getColor(R.color.background_night_big));
            holder.ivHead.setAlpha(0.7f);
        }
        holder.llB.setBackgroundColor(bgc);
        holder.vLnav.setBackgroundColor(vlc);

        holder.tvT.setText(bs.title);
        // A null or empty user name takes the else branch. That branch undoes everything a
        // recycled row may still carry from an earlier user.
        if(bs.userName != null && !bs.userName.equals(""))
        {
            // The callback writes into this row's TextView when the request finishes, not when
            // getView returns, and only if the row still shows the same user.
            final TextView tvNick = holder.tvUn;
            // The tag names the user this TextView is now bound to. The else branch sets it to
            // null, and String.equals(null) is false, so a late nickname reply for an earlier user
            // then writes nothing.
            tvNick.setTag(bs.userName);
            RequestData2.requestNickName(mAct, new RequestData2.NickNameCallback() {
                @Override
                public void nickname(String nickname) {
                    if (bs.userName.equals(tvNick.getTag()))
                        Utils.setHtmlToTextView(tvNick, nickname);
                }
            }, bs.userName);

            // headUrl is captured so the click handler passes on the same URL the avatar was
            // loaded from.
            final String headUrl = Utils.getUserPhotoUrl(bs.userName);
            CSDNApp.imageLoader.displayImage(headUrl, holder.ivHead, CSDNApp.options);

            // A fresh listener is set on each bind, so a click uses this row's current entry
            // rather than the one the recycled view showed first.
            holder.llU.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mAct,OtherHisActivity.class);
                    it.putExtra("username",bs.userName);
                    // The nickname is read when the click happens, so it holds whatever the
                    // nickname callback has written into tvNick by then, possibly nothing yet.
                    it.putExtra("nickname", tvNick.getText().toString().trim());
                    it.putExtra("imageUrl",headUrl);
                    mAct.startActivity(it);
                }
            });
        }
        else
        {
            // Resets the tag, name, avatar and click handler because this view may come from a row
            // that had a user.
            holder.tvUn.setTag(null);
            holder.tvUn.setText("");
            CSDNApp.imageLoader.displayImage(null, holder.ivHead, CSDNApp.options);
            // Without removing the listener, a recycled row would still open the earlier user's
            // profile.
            holder.llU.setOnClickListener(null);
        }
        holder.tvC.setText(bs.description);
        holder.tvV.setText(""+bs.viewCount);
        holder.tvPra.setText(""+bs.digg);
        holder.tvCc.setText(""+bs.commentCount);
        return cv;
    }

    public void clear()
    {
        // Empties the caller's list itself, since the adapter holds no copy.
        mBsList.clear();
    }


    /**
     * Child views of one row, looked up once at inflation and reused each time the row is
     * recycled.
     */
    class ViewHolder
    {
        LinearLayout llB;
        LinearLayout llU;
        LinearLayout llSbg;
        TextView tvT;
        TextView tvC;
        TextView tvP;
        CircleImageView ivHead;
        TextView tvUn;
        TextView tvV;
        TextView tvPra;
        TextView tvCc;
        View vLnav;
        View vLinv;
        private View line0;
        private View line00;
        private TextView divider;
    }
}
