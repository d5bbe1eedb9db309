/*
 * Fills one row of the mixed feed. bindItems empties the row's LinearLayout, then handles each
 * bean in a MixVideoBeans: it picks a child holder by how many items share the row and by content
 * type, binds the bean into it and appends that holder's view. Rows with one item use the
 * full-width holders from mixsingle. Rows with two or three items use the half-width holders from
 * mixdouble, and unknown types get an empty placeholder view. Each child is inflated with this row
 * as parent, so its layout params come out as LinearLayout params, which the child factories cast
 * to when they size themselves.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.common.entity.FeedVideoBean;
import net.torrilor.csdnplus.module.mixvideolist.entity.MixVideoBeans;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedImageHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedOrderLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble.HalfFeedVideoHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedCourseHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedImageHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedOrderLiveHolder;
import net.torrilor.csdnplus.module.mixvideolist.holder.mixsingle.MixFeedVideoHolder;
import net.torrilor.csdnplus.module.singlevideolist.holder.FeedEmptyHolder;

/**
 * 混排视频列表类
 */
public class MixVideoHolder extends RecyclerView.ViewHolder {

    /**
     * Context handed to every child factory and to the inflater; HalfFeedImageHolder, for one,
     * casts it to Activity when it opens a link.
     */
    public Context context;

    /**
     * itemView must be a LinearLayout, because bindItems casts it both to clear the row and to add
     * children.
     */
    public MixVideoHolder(@NonNull View v, Context context) {
        super(v);
        this.context = context;
    }

    /**
     * Rebuilds the whole row on each call, so a recycled holder never keeps the children of the
     * item it showed before.
     */
    public void bindItems(MixVideoBeans mixBeans, int position) {
        //清空已有的子View
        ((LinearLayout) itemView).removeAllViews();
        // Children are appended in the order of the bean list.
        for (FeedVideoBean bean : mixBeans.getItems()) {
            // The row's _from is copied onto each bean unless it is -1, in which case the bean
            // keeps its own value; HalfFeedImageHolder reads it to decide whether a click carries
            // utm_params.
            if(null!=bean&&-1!=mixBeans._from){
                bean.set_from(mixBeans._from);
            }
            // A null entry ends the whole bind: children already added for earlier beans stay in
            // the row, and later beans are not shown.
            if (bean == null) return;
            View childView = null;
            // 根据itemSize来处理样式的变化
            switch (bean.getItemSizePerRow()) {
                case 1:
                    switch (bean.getType()) {
                        case 1:
                            // Every factory gets the same derived sizes: itemWidth1 when non-zero,
                            // else itemWidth, and getSpace when non-zero, else 16.0. For example,
                            // itemWidth1 0, itemWidth 170 and space 0 give width 170 and spacing
                            // 16.0.
                            MixFeedOrderLiveHolder liveHolder = MixFeedOrderLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            liveHolder.bind(bean, bean.getPos());
                            childView = liveHolder.itemView;
                            break;
                        case 2:
                            MixFeedLiveHolder liveHolder1 = MixFeedLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            liveHolder1.bind(bean, bean.getPos());
                            childView =liveHolder1.itemView;
                            break;
                        case 3:
                            MixFeedVideoHolder mixFeedVideoHolder = MixFeedVideoHolder.create(context,(ViewGroup)itemView,bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            mixFeedVideoHolder.bind(bean,bean.getPos());
                            childView =mixFeedVideoHolder.itemView;
                            break;
                        case 4:
                            MixFeedCourseHolder mixFeedCourseHolder = MixFeedCourseHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            mixFeedCourseHolder.bindData(bean,bean.getPos());
                            childView = mixFeedCourseHolder.itemView;
                            break;
                        case 5:
                            MixFeedImageHolder imageHolder = MixFeedImageHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            imageHolder.bind(bean, bean.getPos());
                            childView = imageHolder.itemView;
                            break;
                        default:
                            // Types outside 1 to 5 get the view_live_empty layout; attachToRoot is
                            // false so the view joins the row once, through the addView below.
                            FeedEmptyHolder emptyHolder = new FeedEmptyHolder(LayoutInflater.from(context).inflate(R.layout.view_live_empty, (ViewGroup) itemView, false));
                            childView = emptyHolder.itemView;
                            break;
                    }
                    break;
                case 2:
                case 3:
                    // Half-width rows have no case for type 4, so a type-4 bean here gets the
                    // empty placeholder.
                    switch (bean.getType()) {
                        case 1:
                            // Unlike the others, the order-live and image half holders take no
                            // bean in their factories and get their data only from bind.
                            HalfFeedOrderLiveHolder halfFeedOrderLiveHolder = HalfFeedOrderLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0);
                            halfFeedOrderLiveHolder.bind(bean, bean.getPos());
                            childView = halfFeedOrderLiveHolder.itemView;
                            break;
                        case 2:
                            HalfFeedLiveHolder halfFeedLiveHolder = HalfFeedLiveHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            halfFeedLiveHolder.bind(bean, bean.getPos());
                            childView = halfFeedLiveHolder.itemView;
                            break;
                        case 3:
                            HalfFeedVideoHolder holder = HalfFeedVideoHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0, bean);
                            holder.bindData(bean, bean.getPos());
                            childView = holder.itemView;
                            break;
                        case 5:
                            HalfFeedImageHolder halfFeedImageHolder = HalfFeedImageHolder.create(context, (ViewGroup) itemView, bean.getItemWidth1() != 0 ? bean.getItemWidth1() : bean.getItemWidth(), bean.getSpace() != 0 ? bean.getSpace() : 16.0);
                            halfFeedImageHolder.bind(bean, bean.getPos());
                            childView = halfFeedImageHolder.itemView;
                            break;
                        default:
                            FeedEmptyHolder emptyHolder = new FeedEmptyHolder(LayoutInflater.from(context).inflate(R.layout.view_live_empty, (ViewGroup) itemView, false));
                            childView = emptyHolder.itemView;
                            break;
                    }
                    break;
            }
            // childView is null only when itemSizePerRow matched no case.
            if(null!=childView){
                ((LinearLayout) itemView).addView(childView);
            }
        }
    }

}
