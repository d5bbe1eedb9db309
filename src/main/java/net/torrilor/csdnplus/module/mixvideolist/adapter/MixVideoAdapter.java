/*
 * Packs a flat list of FeedVideoBean items into rows that fit the screen width, and shows one
 * MixVideoHolder per row rather than one per item. Each call to getItemCount rebuilds groups from
 * mDatas, and onBindViewHolder reads a row from that rebuilt list, so binding relies on
 * getItemCount having run after the last change to mDatas. Item widths and spacings are summed and
 * compared with screenWidth, which is held in dp.
 */
package net.torrilor.csdnplus.module.mixvideolist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.mixvideolist.holder.MixVideoHolder;
import net.torrilor.view.BaseListAdapter;

import unnamed.DisplayUtils;

public class MixVideoAdapter extends BaseListAdapter<FeedVideoBean, MixVideoHolder> {
    /**
     * Rows built by the latest getItemCount; the list is replaced, not cleared, on each rebuild.
     */
    public List<MixVideoBeans> groups = new ArrayList<>();
    /**
     * Screen width converted from pixels to dp once, at construction, so later size changes are
     * not picked up here.
     */
    public int screenWidth = 0;

    public MixVideoAdapter(Context mContext, List<FeedVideoBean> list) {
        super(mContext);
        screenWidth = DisplayUtils.px2dp(mContext, DisplayUtils.getScreenWidth(mContext));
        mDatas = list;
    }

    @Override
    public int getItemCount() {
        groups = new ArrayList<>();
        MixVideoBeans currBean = new MixVideoBeans();
        //第一组
        groups.add(currBean);
        //由于每次换行偏移量都为0，故将offset放到初始位置
        int offset = 0;
        // Example with screenWidth 360 and items 160 wide using the default spacing: the first
        // item gives 16 + 160 = 176 and fits, the second 192 + 160 = 352 fits, the third 368 + 160
        // exceeds 360 and starts a new row, so rows hold two items.
        for (int i = 0; i < mDatas.size(); i++) {
            // Records each item's index in the flat list, independent of which row it lands in.
            mDatas.get(i).setPos(i);
            offset += getSpacing(mDatas.get(i));
            //当组中元素的宽度>屏幕宽度时，换行
            if (offset + getItemSpanWidth(mDatas.get(i)) > screenWidth) {
                //添加新的组
                currBean = new MixVideoBeans();
                groups.add(currBean);
                // A new row starts with no leading spacing, while the first item of the first row
                // still has one spacing added before it.
                offset = 0;
            }
            //将内容添加至当前循环到的这组的组下
            currBean.getItems().add(mDatas.get(i));
            offset += getItemSpanWidth(mDatas.get(i));
        }
        // The first row stays empty when mDatas is empty or its first item does not fit even
        // alone; dropping it keeps blank rows out of the count, so an empty list gives 0.
        if (groups.get(0).getItems().isEmpty()) {
            groups.remove(0);
        }
        return groups.size();
    }

    /**
     * 获取间距
     *
     * @param bean FeedVideoBean
     * @return double
     */
    public final double getSpacing(FeedVideoBean bean) {
        // A space of 0 is treated as unset and falls back to 16.
        if (bean.getSpace() != 0) {
            return bean.getSpace();
        } else {
            return 16;
        }
    }

    /**
     * 获取item的宽度
     *
     * @param bean FeedVideoBean
     * @return double
     */
    public final double getItemSpanWidth(FeedVideoBean bean) {
        // itemWidth1 wins when non-zero; otherwise itemWidth is used.
        if (bean.getItemWidth1() != 0) {
            return bean.getItemWidth1();
        } else {
            return bean.getItemWidth();
        }
    }

    public List<MixVideoBeans> getGroups() {
        return this.groups;
    }

    @Override
    public void onBindViewHolder(@NonNull MixVideoHolder holder, int position) {
        if (mDatas != null) {
            MixVideoBeans current = groups.get(position);
            // Marks the row with source value 2 before the holder sees it; a fresh MixVideoBeans
            // starts at -1.
            current._from = 2;
            holder.bindItems(current, position);
        }
    }

    @NonNull
    @Override
    public MixVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MixVideoHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_temp_video, parent, false),mContext);
    }

}
