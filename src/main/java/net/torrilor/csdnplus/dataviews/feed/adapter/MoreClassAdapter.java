/*
 * Shows tags in four cells of equal width, where a tap removes the tag from the list and hands it
 * to a registered MoreClassClickListener. Each bind sets the title from the tag's parameter and
 * stores the position under the blog_class_pos tag key. onClick removes that index from mDatas,
 * calls back with the removed item, then rebinds every row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.HomeTagsBean;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils4;

public class MoreClassAdapter extends BaseListAdapter<HomeTagsBean, MoreClassAdapter.TagHolder2> implements View.OnClickListener {

    public MoreClassClickListener moreClassClickListener;
    public interface MoreClassClickListener {
        void onMoreClassClick(HomeTagsBean tag);
    }

    public void setOnMoreClassClickListener(MoreClassClickListener listener) {
        this.moreClassClickListener = listener;
    }

    public MoreClassAdapter(Context context, List<HomeTagsBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder2 holder, int position) {
        if (mDatas.get(position) != null) {
            HomeTagsBean tag = mDatas.get(position);
            if (null != tag.getParameter()) {
                holder.getTagView().setText(tag.getParameter().getTitleName());
            }
            // Stored under a keyed tag, so the view's plain tag stays free.
            holder.itemView.setTag(R.id.blog_class_pos, position);
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.id.blog_class_pos);
        if (mDatas != null && mDatas.size() > 0) {
            // 删除条目
            HomeTagsBean removed = mDatas.remove(position);
            if (moreClassClickListener != null) {
                // 回调被删除的Tag
                moreClassClickListener.onMoreClassClick(removed);
            }
            // A full refresh is needed because later rows' stored positions shift after a removal:
            // from [A, B, C], tapping B leaves [A, C], and the rebind changes C's tag from 2 to 1;
            // without it, tapping C would remove index 2, outside the two-item list.
            notifyDataSetChanged();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
    }

    @NonNull
    @Override
    public TagHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_more_class, parent, false));
    }

    public class TagHolder2 extends RecyclerView.ViewHolder {

        public RoundTextView tagView;
        public ImageView optionIcon;
        public int itemWidth;

        public TagHolder2(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_tag);
            optionIcon = itemView.findViewById(R.id.img_option);

            // Four cells share the screen width less dp2px(56.0F); for example, a width of 1080
            // and a result of 168 give (1080 − 168) / 4 = 228 pixels.
            itemWidth = (DensityUtils4.getScreenWidth(mContext) - DensityUtils4.dp2px(56.0F)) / 4;

            // The cast requires the tag view's parent in item_more_class to be a RelativeLayout,
            // or the constructor throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
            lp.width = itemWidth;
            tagView.setLayoutParams(lp);
        }

        public RoundTextView getTagView() {
            return tagView;
        }
    }
}
