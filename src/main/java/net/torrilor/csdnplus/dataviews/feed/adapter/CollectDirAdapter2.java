/*
 * Lists collect folders as a selectable list. Each row shows the name, item count, a public or
 * private label, a default tag and a selection icon. Selection is stored in each CollectDirBean's
 * isIconSelect field, not in the view. Tapping a row's select area flips that flag and asks the
 * adapter to rebind the position, which updates the icon through bind. Nothing clears other rows,
 * so several folders can be selected at once.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.roundview.RoundTextView;
import net.torrilor.view.BaseListAdapter;

public class CollectDirAdapter2 extends BaseListAdapter<CollectDirBean, CollectDirAdapter2.NewDirViewHolder> {
    public CollectDirAdapter2(Context context, List<CollectDirBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull NewDirViewHolder holder, int position) {
        if (mDatas == null || mDatas.size() <= 0) {
            return;
        }
        holder.bind(mDatas.get(position));
        // A new listener is set on every bind, capturing this bind's position.
        holder.getSelectLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the data item, so the selection survives recycling and is
                // redrawn by notifyItemChanged.
                boolean isIconSelect = mDatas.get(position).isIconSelect;
                mDatas.get(position).isIconSelect = !isIconSelect;
                notifyItemChanged(position);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    @NonNull
    @Override
    public NewDirViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewDirViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_collect_dir, parent, false));
    }

    public class NewDirViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public TextView fileNumText;

        public TextView privateText;

        public TextView countText;

        public RoundTextView defaultTag;

        public ImageView selectIcon;

        public LinearLayout selectLayout;

        public CollectDirBean dirBean;

        public NewDirViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_dir_title);
            fileNumText = itemView.findViewById(R.id.tv_dir_file_num);
            privateText = itemView.findViewById(R.id.tv_dir_file_private);
            // countText and fileNumText look up the same id, so they point to one view; whichever
            // text bind sets last is what shows.
            countText = itemView.findViewById(R.id.tv_dir_file_num);
            defaultTag = itemView.findViewById(R.id.tv_dir_default);
            selectIcon = itemView.findViewById(R.id.img_collect_select);
            selectLayout = itemView.findViewById(R.id.ll_collect_select);
        }


        public void bind(CollectDirBean bean) {
            dirBean = bean;
            titleText.setText(dirBean.getName());
            countText.setText(dirBean.getFavoriteNum() + " 个内容");
            // Only the value 1 shows the default tag; any other value hides it.
            if(bean.isDefault == 1) {
                defaultTag.setVisibility(View.VISIBLE);
            } else {
                defaultTag.setVisibility(View.GONE);
            }
            selectIcon.setSelected(dirBean.isIconSelect);
            // Only 1 counts as private; any other value shows the public label.
            if (dirBean.getIsPrivate() == 1) {
                privateText.setText(" · 私密");
            } else {
                privateText.setText(" · 公开");
            }
            fileNumText.setText(dirBean.getFavoriteNum() + "个内容");
        }

        public LinearLayout getSelectLayout() {
            return selectLayout;
        }
    }
}
