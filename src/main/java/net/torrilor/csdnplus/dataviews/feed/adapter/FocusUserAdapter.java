/*
 * Feeds the horizontal followed-user row: items flagged isMore render as a "more" tile, all others
 * as user avatars. It keeps userNames, the non-empty user names in list order, in step with the
 * data. Each user holder gets its index into that list, so a tap can open the full user list at
 * the right entry.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.FocusUserBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.StringUtils2;

public class FocusUserAdapter extends BaseListAdapter<FocusUserBean, RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MORE = 1;
    /**
     * Rebuilt by refreshUserNames whenever data is set. Null items and empty names are skipped, so
     * an index in this list can be smaller than the item's position.
     */
    public ArrayList<String> userNames;
    public FocusUserAdapter(Context context, List<FocusUserBean> list) {
        super(context, list);
        userNames=new ArrayList<>();
        refreshUserNames(list);
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas == null || mDatas.isEmpty()) {
            return TYPE_NORMAL;
        }
        FocusUserBean userBean = mDatas.get(position);
        if (userBean != null) {
            return userBean.isMore ? TYPE_MORE : TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }
    public final void refreshUserNames(List<FocusUserBean> list) {
        userNames.clear();
        if(list!=null&&list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                FocusUserBean userBean = list.get(i);
                if(userBean!=null&& StringUtils2.isNotEmpty(userBean.user_name)){
                    userNames.add(userBean.user_name);
                }
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FocusUserBean userBean= mDatas.get(position);
        if (userBean==null){return;}

        if (holder instanceof FocusUserHolder){
            int nameIndex = 0;
            // Counts earlier items with a non-empty name, matching the filter in refreshUserNames.
            // For example, in [A, an item with an empty name, B], B sits at position 2 but gets
            // nameIndex 1.
            for (int i = 0; i < position; i++) {
                FocusUserBean before = mDatas.get(i);
                if (before != null && StringUtils2.isNotEmpty(before.user_name)) {
                    nameIndex++;
                }
            }
            ((FocusUserHolder)holder).bindUser(userBean,userNames,nameIndex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than TYPE_MORE gets a user holder.
        if (viewType == TYPE_MORE) {
            holder = new FocusUserMoreHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus_user_more, parent, false));
        } else {
            holder = new FocusUserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus_user, parent, false));
        }
        return holder;
    }
    @Override
    public void setDatas(List<FocusUserBean> list) {
        // Names are refreshed first, so userNames already matches the new list when super.setDatas
        // replaces the data.
        refreshUserNames(list);
        super.setDatas(list);
    }
}
