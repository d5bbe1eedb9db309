/*
 * Shows a profile's activity items, each a NewState, in item_blog_bbs rows and leaves all per-row
 * layout to ProfileDynamicHolder. The listener set through setProfileClickListener is passed to
 * each bind, so rows bound before it is set keep a null listener until they are rebound.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.NewState;

public class ProfileDynamicAdapter extends BaseListAdapter {
    /**
     * These fields hide the base adapter's fields of the same names and are set from the same
     * constructor arguments.
     */
    private List<NewState> items;
    private Context context;
    private ProfileClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProfileDynamicHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ProfileDynamicAdapter(Context context, List items) {
        super(context,items);
        this.context = context;
        this.items = items;
    }

    @NonNull
    public ProfileDynamicHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_blog_bbs, parent, false);
        return new ProfileDynamicHolder(view,context);
    }

    public void bindHolder(@NonNull ProfileDynamicHolder holder, int position) {
        if (items != null && items.get(position) != null) {
            holder.bind(items.get(position), clickListener);
        }
    }

    public void setProfileClickListener(ProfileClickListener listener) {
        this.clickListener = listener;
    }

    public interface ProfileClickListener {
        /**
         * Receives the bbs id or the article id, with -1 in whichever one does not apply, plus the
         * forum name and forum URL name; the holder ignores the return value.
         */
        boolean onProfileItemClick(Long bbsId, Long articleId, String forum, String forumUrlName);
    }
}
