/*
 * Lists collection folders (CollectDirBean) in item_collect_dir rows. Each row shows the folder
 * name and item count, and shows a private-folder icon only when the list belongs to the current
 * user. Tapping a row opens CollectDetailActivity for that folder. username and collectToCollect
 * are read both while binding and when a click builds the intent, so setting them before the list
 * is shown keeps the row display and the launched screen consistent.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.CollectDetailActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CollectDirBean;

import unnamed.UserManager;

public class MyCollectDirAdapter extends BaseListAdapter {

    private String username;
    /**
     * Sent to the detail screen as "collect2collect"; while true, the private icon is always
     * hidden.
     */
    private boolean collectToCollect;

    public MyCollectDirAdapter(Context context, List list) {
        super(context, list);
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCollectToCollect(boolean collectToCollect) {
        this.collectToCollect = collectToCollect;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDirItem((CollectDirHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDirHolder(parent, viewType);
    }

    @NonNull
    public CollectDirHolder createDirHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CollectDirHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_dir, viewGroup, false));
    }

    public void bindDirItem(@NonNull CollectDirHolder holder, int position) {
        // Only a null or empty list is skipped; position itself is not range-checked here.
        if (holder == null || items == null || items.size() <= 0) {
            return;
        }
        CollectDirBean dirBean = (CollectDirBean) items.get(position);
        holder.bind(dirBean);
    }

    @NBSInstrumented
    class CollectDirHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CollectDirBean dirBean;
        private TextView titleView;
        private TextView fileNumView;
        private ImageView privateIconView;

        public CollectDirHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_dir_title);
            fileNumView = itemView.findViewById(R.id.tv_dir_file_num);
            privateIconView = itemView.findViewById(R.id.college_private_iv);
            // The listener is attached once per holder. onClick reads dirBean, which every bind
            // replaces, so a tap always opens the folder currently shown.
            itemView.setOnClickListener(this);
        }

        public void bind(CollectDirBean dir) {
            this.dirBean = dir;
            titleView.setText(dirBean.getName());
            fileNumView.setText(dirBean.getFavoriteNum() + " 个内容");

            // Visibility is set only when username belongs to the logged-in user; otherwise the
            // icon keeps its layout default or its recycled state.
            if (!TextUtils.isEmpty(username) && UserManager.isCurrentUser(username)) {
                // Example: isPrivate 1 with collectToCollect false shows the icon. Any other
                // isPrivate value, or collect-to-collect mode, hides it.
                if (collectToCollect || dirBean.getIsPrivate() != 1) {
                    privateIconView.setVisibility(View.GONE);
                } else {
                    privateIconView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            //执行跳转
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Intent intent = new Intent(context, CollectDetailActivity.class);
            // The ID is turned into a string by concatenation; the detail screen receives the
            // folder under "dir_id", the owner under "username", and the mode under
            // "collect2collect".
            intent.putExtra("dir_id", dirBean.getID() + "");
            intent.putExtra("username", username);
            intent.putExtra("collect2collect", collectToCollect);
            context.startActivity(intent);
            NBSActionInstrumentation.onClickEventExit();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }
}
