/*
 * Lists authorization scopes, one row per scope with its name and a state icon, and lets the user
 * toggle them. The selection lives in each UniAppAuthScopeBean's select state, which a tap changes
 * in place. As a result, the list given to the constructor holds the user's choices. State 2 marks
 * a default scope that cannot be cleared, 1 means selected, and any other value is drawn and
 * treated as unselected.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.UniAppAuthScopeBean;
import net.torrilor.view.BaseListAdapter;

import unnamed.ToastUtils;

public class UniAppAuthInfoAdapter extends BaseListAdapter<UniAppAuthScopeBean, UniAppAuthInfoAdapter.UniAppAuthInfoHolder> {
    public UniAppAuthInfoAdapter(Context context, List<UniAppAuthScopeBean> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public UniAppAuthInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_uniapp_auth_info, parent, false);
        return new UniAppAuthInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UniAppAuthInfoHolder holder, int position) {
        // Null entries are skipped, so that holder keeps whatever it showed before.
        if (mDatas != null && mDatas.get(position) != null) {
            holder.bindScopeBean(mDatas.get(position));
        }
    }

    public class UniAppAuthInfoHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView stateIcon;

        /**
         * Bean of the bound row; taps change its select state directly, not a copy.
         */
        public UniAppAuthScopeBean scopeBean;

        public UniAppAuthInfoHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_uniapp_auth_info_title);
            stateIcon = itemView.findViewById(R.id.iv_uniapp_auth_info_state);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scopeBean == null) {
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                        return;
                    }
                    // A default scope only shows a toast saying it cannot be cancelled, and its
                    // state stays unchanged.
                    if (scopeBean.getSelectState() == 2) {
                        ToastUtils.show("不可取消");
                        ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                        //默认授权,不可取消
                        return;
                    }
                    // A state of 1 becomes 0, and any state other than 1 or 2 becomes 1. The icon
                    // is then redrawn from the new state.
                    if (scopeBean.getSelectState() == 1) {//选中状态->未选中状态
                        scopeBean.setSelectState(0);
                    } else {
                        scopeBean.setSelectState(1);
                    }
                    updateStateIcon();
                    ASMProbeHelp.getInstance().trackViewOnClick(v,false);
                }
            });
        }

        /**
         * A null bean is stored but leaves the title and icon as they were, and a tap then does
         * nothing but record the click.
         */
        public void bindScopeBean(UniAppAuthScopeBean scopeBean) {
            this.scopeBean = scopeBean;
            if (scopeBean == null) {
                return;
            }
            titleView.setText(scopeBean.getScopeName());
            updateStateIcon();
        }

        /**
         * Needs a non-null scopeBean; bindScopeBean and the click handler only call it after
         * checking for null.
         */
        public final void updateStateIcon() {
            if (scopeBean.getSelectState() == 2) {
                stateIcon.setImageResource(R.drawable.icon_uniapp_auth_info_default_selected);
            } else if (scopeBean.getSelectState() == 1) {
                stateIcon.setImageResource(R.drawable.icon_uniapp_auth_info_selected);
            } else {
                stateIcon.setImageResource(R.drawable.icon_uniapp_auth_info_unselect);
            }
        }
    }
}
