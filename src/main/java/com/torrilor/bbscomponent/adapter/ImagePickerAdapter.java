/*
 * Shows picked image paths in a RecyclerView, followed by one extra add tile while fewer than
 * maxImgCount images are present. The add flag is recomputed only in setImages, so the list has to
 * be passed through it after every change. Binding maps the add tile's position to IMAGE_ITEM_ADD
 * before attaching the listeners, so the item click reports -1 for that tile and the real index
 * for images. An optional height makes each item a square of that size.
 */
package com.torrilor.bbscomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torrilor.bbscomponent.R;
import com.torrilor.bbscomponent.utils.GlideUtils;
import com.kproduce.roundcorners.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    /**
     * Position value reported to onItemClick for the add tile.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private OnRecyclerViewItemClickListener listener;
    private ArrayList<String> mDataList;//数据集
    private LayoutInflater mInflater;
    private Context mContext;
    private int maxImgCount;//允许选择图片数最大值

    private boolean isAdded;//最后一个是否是添加

    private int mImageHeight = 0;

    public ImagePickerAdapter(Context context, ArrayList<String> dataList, int maxImgCount) {
        this.mContext = context;
        this.mDataList = dataList;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        // dataList must be non-null here, since setImages reads its size straight away.
        setImages(mDataList);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setImageHeight(int height) {
        this.mImageHeight = height;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onItemDelete(int position);
    }

    /**
     * 设置数据集
     *
     * @param datas
     */
    public void setImages(ArrayList<String> datas) {
        this.mDataList = datas;
        // With maxImgCount 9, three paths give an add tile and four items; nine paths give no tile
        // and nine items.
        isAdded = mDataList.size() < maxImgCount;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return isAdded ? mDataList.size() + 1 : mDataList.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.bbs_list_item_image_layout, parent, false));
    }

    /**
     * 绑定item的数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        // Any position past the last path is the add tile; with three paths, position 3 becomes
        // -1.
        if (position >= mDataList.size()) {
            position = IMAGE_ITEM_ADD;
        } else {
            //加载图片
            String path = mDataList.get(position);
            GlideUtils.newInstance().loadImage(mContext, path, holder.ivImg);
        }
        // Visibility is set both ways on every bind because holders are reused between image items
        // and the add tile.
        holder.ivImg.setVisibility(position == IMAGE_ITEM_ADD ? View.GONE : View.VISIBLE);
        holder.ivDelete.setVisibility(position == IMAGE_ITEM_ADD ? View.GONE : View.VISIBLE);
        holder.rlAdd.setVisibility(position == IMAGE_ITEM_ADD ? View.VISIBLE : View.GONE);
        // The position is captured at bind time, so clicks report the index from the last bind,
        // which setImages refreshes by notifying the whole data set.
        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onItemClick(v, clickPosition);
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        //删除图片
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The delete icon is hidden on the add tile, so this is reached only with a real
                // image index.
                if (listener != null) listener.onItemDelete(clickPosition);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // At 0, the default, the item keeps the size from its layout; a positive value forces both
        // width and height to it.
        if (mImageHeight > 0) {
            //设置图片张图的大小和item一致,达到充满效果
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = mImageHeight;
            layoutParams.height = mImageHeight;
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView ivImg;
        private ImageView ivDelete;
        private RelativeLayout rlAdd;

        private SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (RoundImageView) itemView.findViewById(R.id.iv_img);
            //添加
            rlAdd = (RelativeLayout)  itemView.findViewById(R.id.rl_add);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
