/*
 * Shows a list of BlinFans as rows with nickname, description and avatar, and lets a row click
 * pick a user for an @ mention. onCreateViewHolder inflates a row and ListHolder injects its
 * views, hiding the follow button and divider. onBindViewHolder fills the row from items and, in
 * the search category, highlights the keywords in the nickname. A click acts only when the
 * adapter's context is an AtUserActivity: a listener set through setSelectListener receives the
 * pick, otherwise the user is posted to the server and the activity finishes with an [at]...[/at]
 * string as its result.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.roundview.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.AtUserActivity;
import net.torrilor.csdnplus.bean.At;
import net.torrilor.csdnplus.bean.BlinFans;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.gw.UploadAtUserRequest;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiClient;
import unnamed.JsonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ImageLoader;
import unnamed.SearchHighlighter;

/**
 * 粉丝列表的适配器
 */
public class BlinFansListAdapter extends BaseListAdapter<BlinFans, BlinFansListAdapter.ListHolder> {

    /**
     * Set at construction; the value "blin_at_search_friend" turns on nickname highlighting in
     * onBindViewHolder.
     */
    private String category;

    /**
     * 搜索关键词，用于高亮昵称
     */
    private String keywords;

    /**
     * When set, a row click hands the fan to this listener instead of the adapter building and
     * returning the @ result itself.
     */
    private OnAtUserSelectListener selectListener;

    /**
     * Callback for a host that wants to handle the chosen user itself rather than let the adapter
     * finish AtUserActivity.
     */
    public interface OnAtUserSelectListener {
        void onAtUserSelected(BlinFans blinFans);
    }

    public BlinFansListAdapter(Context context, String category) {
        super(context);
        this.category = category;
    }

    public BlinFansListAdapter(Context context, List<BlinFans> mList, String category) {
        super(context, mList);
        this.category = category;
    }

    @Override
    @NonNull
    public ListHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts_csdn_user_list, viewGroup, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListHolder listHolder, final int i) {
        // Guards against a bind for a position beyond the current list, which leaves the row
        // unchanged.
        if (i >= items.size()) {
            return;
        }
        final BlinFans blinFans = items.get(i);
        if (blinFans == null) {
            return;
        }
        listHolder.nameView.setText(blinFans.nickname);
        // Highlighting runs after setText so it styles the trimmed nickname; in other categories
        // the plain nickname stays.
        if ("blin_at_search_friend".equals(category)) {
            SearchHighlighter.highlight(blinFans.nickname.trim(), keywords, listHolder.nameView);
        }
        // An empty or null description shows the stock no-description text; otherwise the text
        // goes through JsonUtils.formatText.
        listHolder.descView.setText(StringUtils.isEmpty(blinFans.description) ? context.getResources().getString(R.string.no_desc_msg) : JsonUtils.formatText(blinFans.description));
        ImageLoader.getInstance().loadImage(context, listHolder.avatarView, blinFans.avatar);
        listHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless the adapter was built with an AtUserActivity as its
                // context, because the result path casts the context to it.
                if (context instanceof AtUserActivity) {
                    if (selectListener != null) {
                        selectListener.onAtUserSelected(blinFans);
                    } else {
                        // The choice is posted before the activity closes; the request is queued,
                        // so its outcome does not hold up the result.
                        uploadAtUser(blinFans.username);
                        At at = new At();
                        at.u = blinFans.username;
                        at.n = blinFans.nickname;
                        // The mention is the JSON form of the At object, carrying the username and
                        // nickname, wrapped between [at] and [/at].
                        String message = "[at]" + JsonUtils.toJson(at) + "[/at]";
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller reads the mention back from the "resultAt" extra of the
                        // returned intent.
                        bundle.putString("resultAt", message);
                        intent.putExtras(bundle);
                        ((AtUserActivity) context).setResult(Activity.RESULT_OK, intent);
                        ((AtUserActivity) context).finish();
                    }
                }
            }
        });
    }

    /**
     * 保存最新选择的@用户
     */
    private void uploadAtUser(String username) {
        // Queued asynchronously with Retrofit, so the click handler returns at once.
        ApiClient.getService().postAtUser(new UploadAtUserRequest(username)).enqueue(new Callback<ResponseResult<SimpleDataBean>>() {
            @Override
            public void onResponse(Call<ResponseResult<SimpleDataBean>> call, Response<ResponseResult<SimpleDataBean>> response) {

            }

            @Override
            public void onFailure(Call<ResponseResult<SimpleDataBean>> call, Throwable throwable) {

            }
        });
    }

    public class ListHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.civ)
        private CircleImageView avatarView;

        @ViewInject(R.id.tv_name)
        private TextView nameView;

        @ViewInject(R.id.tv_desc)
        public TextView descView;

        @ViewInject(R.id.tv_focus)
        public TextView focusView;

        @ViewInject(R.id.view_line)
        private View lineView;

        /**
         * Injection must run before the visibility calls, which use the injected fields; rows in
         * this list never show the follow button or the divider line.
         */
        public ListHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
            focusView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setSelectListener(OnAtUserSelectListener onSelectAtUserListener) {
        this.selectListener = onSelectAtUserListener;
    }
}
