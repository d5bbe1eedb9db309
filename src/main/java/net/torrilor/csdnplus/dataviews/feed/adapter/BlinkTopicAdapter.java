/*
 * Lists topics with a fixed input entry at position 0 and one topic item after it for each data
 * element, so data index equals position minus one. The input entry's cover height is computed
 * once from the screen width, and tapping it opens an InputTopicDialogFragment.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.dataviews.InputTopicDialogFragment;
import net.torrilor.view.BaseListAdapter;

import unnamed.DensityUtils;
import unnamed.DisplayUtils;

/**
 * 话题列表
 */
public class BlinkTopicAdapter extends BaseListAdapter<ActiveInfoBean, RecyclerView.ViewHolder> {

    public static final int TYPE_INPUT = 1000;
    public static final int TYPE_ITEM = 1001;

    /**
     * Pixel height applied to each input entry's cover image.
     */
    public int coverHeight = 0;

    public BlinkTopicAdapter(Context context) {
        super(context);
        // Integer maths, multiplying before dividing. E.g. a width of 1080 and 32dp of 96px give
        // (1080 - 96) * 32 / 343 = 91.
        int width = DisplayUtils.getScreenWidth(context);
        // 按屏幕宽度减去 32dp 后的比例计算输入项图片高度
        coverHeight = (width - DensityUtils.dp2px(32.0F)) * 32 / 343;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the input entry; mDatas must be non-null here.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_INPUT : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlinkTopicHolder) {
            // The shift by one skips the input entry at position 0.
            if (mDatas != null) {
                ((BlinkTopicHolder) holder).bind(mDatas.get(position - 1));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the input holder.
        if (viewType == TYPE_ITEM) {
            return new BlinkTopicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blink_topic, parent, false));
        } else {
            return new InputTopicHolder(LayoutInflater.from(mContext).inflate(R.layout.item_input_topic, parent, false));
        }
    }

    public class InputTopicHolder extends RecyclerView.ViewHolder {

        public InputTopicHolder(@NonNull View itemView) {
            super(itemView);
            ImageView ivCover = itemView.findViewById(R.id.iv);
            ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
            // Changes the existing params object in place, before the view is first laid out.
            layoutParams.height = coverHeight;
            itemView.setOnClickListener(view -> {
                openInputDialog(itemView, view);
            });
        }

        public void openInputDialog(View root, View view) {
            try {
                InputTopicDialogFragment f = new InputTopicDialogFragment();
                // The context must be a FragmentActivity. Failures are printed, and the click is
                // still tracked.
                f.showDialog((FragmentActivity) root.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        }
    }

}
