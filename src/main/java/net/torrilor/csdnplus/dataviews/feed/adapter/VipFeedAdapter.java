/*
 * Backs the VIP centre feed list. One holder class is chosen for all rows from feedType and
 * sourcePage. Binding gives each holder the item, its position, sourcePage and the tag settings.
 * The expanded flag limits the count on the rank page, turns off click tracking in the e-book,
 * blog and course holders, and switches e-book holders to grid sizing. getItemCount saves its
 * result in itemCount, and binding reads it to find the last row.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.view.BaseListAdapter;

/**
 * vip中心feed流adapter
 */
public class VipFeedAdapter extends BaseListAdapter<VipFeedBean, RecyclerView.ViewHolder> {
    private String feedType;
    private String extraTag;
    private String sourcePage;
    private boolean expanded; //是否已经展开列表
    /**
     * Written by every getItemCount call and read during binding to detect the last row.
     */
    private int itemCount;

    public VipFeedAdapter( Context context, String sourcePage,String feedType,String extraTag) {
        super(context);
        this.feedType = feedType;
        this.sourcePage = sourcePage;
        this.extraTag = extraTag;
    }

    @Override
    public int getItemCount() {
        //排行榜&非书籍预览样式的
        itemCount =  super.getItemCount();
        // Example: a collapsed rank page with "vip_course" and 10 items shows 3 rows, and with 2
        // items shows 2. A "vip_ebook" feed shows all 10, and so does any list once expanded.
        if(!expanded){
            if(mDatas!=null&&"vip_feed_from_rank".equals(sourcePage)){
                if(!"vip_ebook".equals(feedType)){
                    itemCount = mDatas.size()>3?3:mDatas.size();
                }
            }
        }
        return itemCount;
    }

    /**
     * Only the flag changes; the list is not notified, so the adapter must be refreshed before the
     * new count and holder settings take effect.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mDatas != null) {
            VipFeedBean bean = mDatas.get(position);
            // In the e-book, blog and course branches, sourcePage goes in at bind, feedType
            // becomes the list or source tag, extraTag the page tag, and expanded the
            // skip-tracking flag.
            if (holder instanceof VipEpubHolder) {
                VipEpubHolder epubHolder = (VipEpubHolder) holder;
                epubHolder.bindFeed(bean, position, sourcePage);
                epubHolder.setListTag(feedType);
                epubHolder.setSkipTracking(expanded);
                epubHolder.setPageTag(extraTag);
            }else if(holder instanceof VipBlogHolder){
                VipBlogHolder blogHolder = (VipBlogHolder) holder;
                blogHolder.bind(bean, position, sourcePage);
                blogHolder.setFromPage(feedType);
                blogHolder.setSkipTrack(expanded);
                blogHolder.setPageTag(extraTag);
                // On a collapsed rank page with 3 shown rows, only position 2 gets the line. When
                // expanded, no row gets it.
                blogHolder.setLineVisible(!expanded && position == itemCount-1);
            } else if(holder instanceof VipCourseHolder){
                VipCourseHolder courseHolder = (VipCourseHolder) holder;
                courseHolder.bindFeed(bean, position, sourcePage);
                courseHolder.setListTag(feedType);
                courseHolder.setSkipTracking(expanded);
                courseHolder.setPageTag(extraTag);
            }else if(holder instanceof VipRankEpubHolder){
                VipRankEpubHolder blogHolder = (VipRankEpubHolder) holder;
                blogHolder.bind(bean, position, sourcePage);
                blogHolder.setTrackSource(feedType);
                blogHolder.setTrackPage(extraTag);
            }
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter gets the same holder class. An
        // unmatched feedType yields EmptyHolder, which none of the bind branches names.
        if("vip_ebook".equals(feedType)){
            if("vip_feed_from_rank".equals(sourcePage)){
                return new VipRankEpubHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_feed_epub_rank,parent,false));
            }
            return new VipEpubHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_feed_epub,parent,false));
        }
        if("vip_article".equals(feedType)){
            return new VipBlogHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_feed_blog,parent,false));
        }
        // These four feed types share the course row layout.
        if("vip_course".equals(feedType)||"vip_free".equals(feedType)
                ||"super_vip_exchange".equals(feedType)||"vip_discount".equals(feedType)){
            return new VipCourseHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vip_feed_course,parent,false));
        }
        return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.view_white_empty,parent,false));
    }
}
