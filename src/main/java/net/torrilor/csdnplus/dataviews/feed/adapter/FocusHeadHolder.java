/*
 * Holds the head row of the follow feed: a horizontal list of followed users backed by a
 * FocusUserAdapter, plus a recommendation strip. The inner adapter is created on the first bind
 * and reused on later binds with new data. That keeps one adapter per head view as the outer list
 * rebinds it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.FocusExtendBean;
import net.torrilor.csdnplus.utils.LinerRecycleItemSpace;

public class FocusHeadHolder extends RecyclerView.ViewHolder {
    public RecyclerView hotTopicList;
    public View hotTopicBg;
    public LinearLayout recommendLayout;
    public TextView recommendText;
    public FocusUserAdapter userAdapter;

    public FocusHeadHolder(@NonNull View itemView) {
        super(itemView);
        hotTopicList=(RecyclerView)itemView.findViewById(R.id.recycle_hot_topic);
        hotTopicBg=itemView.findViewById(R.id.recycle_hot_topic_bg);
        recommendLayout=(LinearLayout)itemView.findViewById(R.id.ll_recommend);
        recommendText=(TextView)itemView.findViewById(R.id.tv_recommend);
        hotTopicList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));//LinearLayoutManager的对齐-横向穿插排列
        // A spacing decoration is added once here, in the constructor, so rebinding does not stack
        // decorations.
        hotTopicList.addItemDecoration(new LinerRecycleItemSpace(itemView.getContext(), LinearLayoutManager.HORIZONTAL, 0));
        //去除adapter刷新时局部刷新出现的闪白
        ((SimpleItemAnimator) hotTopicList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void bindHeadUsers(FocusExtendBean extendBean){
        // The recommendation strip follows baseData. The user list and its background are hidden
        // together when users is null or empty and shown together otherwise.
        recommendLayout.setVisibility(extendBean.baseData?View.VISIBLE:View.GONE);
        if (extendBean.users!=null&&!extendBean.users.isEmpty()){
            hotTopicList.setVisibility(View.VISIBLE);
            hotTopicBg.setVisibility(View.VISIBLE);
             // Later binds call setDatas on the existing adapter, which also rebuilds its list of
             // user names.
             if (userAdapter==null){
                 userAdapter=new FocusUserAdapter(hotTopicList.getContext(),extendBean.users);
                 hotTopicList.setAdapter(userAdapter);
             }else {
                 userAdapter.setDatas(extendBean.users);
             }
        }else {
            hotTopicList.setVisibility(View.GONE);
            hotTopicBg.setVisibility(View.GONE);
        }
    }
}
