/*
 * Supplies UserLiveHolder rows for a list of live-stream items shown for one username. Each bind
 * passes that username to the holder before the item. A confirmed deletion in a holder comes back
 * through removeItem, which drops the item and refreshes the whole list.
 */
package net.torrilor.csdnplus.module.live.personal.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.UserLiveItem;
import net.torrilor.view.BaseListAdapter;

public class UserLiveListAdapter extends BaseListAdapter<UserLiveItem, UserLiveHolder> {

    public final String username;

    public UserLiveListAdapter(Context context, List<UserLiveItem> datas, String username) {
        super(context, datas);
        this.username = username;
    }

    @NonNull
    @Override
    public UserLiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the holder gets
        // removeItem as its delete listener.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_live, parent, false);
        return new UserLiveHolder(itemView, this::removeItem);
    }

    @Override
    public void onBindViewHolder(@NonNull UserLiveHolder holder, int position) {
        if (mDatas != null) {
            final UserLiveItem dataItem = mDatas.get(position);
            // Must come before bind, which computes ownership from the username.
            holder.setUsername(username);
            holder.bind(dataItem);
        }
    }

    private void removeItem(UserLiveItem userLiveItem) {
        // List.remove(Object) drops the first element equal to the item, and notifyDataSetChanged
        // redraws every row since no position is passed.
        mDatas.remove(userLiveItem);
        notifyDataSetChanged();
    }
}
