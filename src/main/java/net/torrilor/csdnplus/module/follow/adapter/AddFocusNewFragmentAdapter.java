/*
 * Shows recommended accounts to follow in a RecyclerView, with a header row always at position 0.
 * setRecommendedItems flattens grouped beans into the items list, where adapter position p maps to
 * items[p - 1]. getItemViewType and onCreateViewHolder pick the header, a horizontal image strip,
 * a user row, an address-book row or an empty placeholder. Follow taps go through toggleFocus,
 * which either asks for confirmation and calls unfollow, or follows directly. Each success
 * callback updates the bean first and only then redraws the button if the holder still shows that
 * bean.
 */
package net.torrilor.csdnplus.module.follow.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowItemBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedItemNewBean;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.DialogCallback;
import unnamed.FeedExposureTracker;
import unnamed.ImageLoader2;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class AddFocusNewFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Used for image loading and starting activities; the no-argument constructor leaves it and
     * contactsListener null, so the two-argument constructor is the one to use before binding.
     */
    public Context context;
    public ArrayList<RecommendedItemBean> recommendedItems = new ArrayList<>();
    /**
     * Flattened rows, offset by one from adapter positions because of the header row.
     */
    public ArrayList<RecommendedItemNewBean> items = new ArrayList<>();
    public boolean showAddressBook;
    public ContactsListener contactsListener;
    public String headerTitle;
    public String headerSubtitle;
    public boolean showHeader;
    public boolean showFooter;
    /**
     * Only the exact value "feed_focus" selects the 关注流 label sent to FollowHelper; any other
     * value, null included, sends 添加好友.
     */
    public String fromPage;

    public AddFocusNewFragmentAdapter() {
    }

    public AddFocusNewFragmentAdapter(Context context, ContactsListener contactsListener) {
        this.context = context;
        this.contactsListener = contactsListener;
    }

    /**
     * Returns the live list itself, so changes made through it need a notify call from the caller.
     */
    public ArrayList<RecommendedItemNewBean> getItems() {
        return items;
    }

    /**
     * A null or empty title or subtitle leaves that view's existing text untouched at bind time.
     */
    public void setHeaderText(String title, String subtitle) {
        headerTitle = title;
        headerSubtitle = subtitle;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowAddressBook(boolean showAddressBook){
        this.showAddressBook = showAddressBook;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    /**
     * 设置新数据
     */
    public void setRecommendedItems(ArrayList<RecommendedItemBean> newItems) {
        // Rebuilds items from scratch. Example: one type-1 group with two follow items holding 3
        // and 2 users gives 5 rows, with first=true at rows 0 and 3; getItemCount is then 6.
        recommendedItems = newItems;
        items = new ArrayList<>();
        for (int i = 0; i < recommendedItems.size(); i++) {
            if (recommendedItems.get(i).getType() == 2) {  //通讯录

            } else if (recommendedItems.get(i).getType() == 1) {  //竖向列表
                RecommendedFollowItemBean item;
                for (int j = 0; j < recommendedItems.get(i).getmList().size(); j++) {
                    // For type 1 each mList element must be a RecommendedFollowItemBean, otherwise
                    // the cast throws ClassCastException.
                    item = (RecommendedFollowItemBean) recommendedItems.get(i).getmList().get(j);
                    String reason = ((RecommendedFollowItemBean) recommendedItems.get(i).getmList().get(j)).getReason();
                    for (int z = 0; z < item.getList().size(); z++) {
                        // z == 0 marks the first user of each follow item, so onBindViewHolder
                        // shows that item's reason label once, above its first user.
                        items.add(new RecommendedItemNewBean(recommendedItems.get(i).getType(), null, item.getList().get(z), reason, z == 0));
                    }
                }
            } else {
                // Other types stay as one row holding the whole group list; for type 0 that list
                // feeds the image strip.
                items.add(new RecommendedItemNewBean(recommendedItems.get(i).getType(), recommendedItems.get(i).getmList(), null, null, true));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header at position 0, so the count is at least 1 even with no data.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (recommendedItems == null) {
            recommendedItems = new ArrayList<>();
        }
        // With no groups every position reports -1, which onCreateViewHolder turns into the empty
        // placeholder; after an empty set, the single counted row is that placeholder.
        if (recommendedItems.size() == 0) {
            return -1;
        }
        // Row types are the group types: 0 image strip, 1 user, 2 address book; 1001 is reserved
        // for the header.
        return position == 0 ? 1001 : items.get(position - 1).getType();
    }

    //自定义Viewholder
    public class MyViewImageHolder extends RecyclerView.ViewHolder {

        public RecyclerView imageList;

        public MyViewImageHolder(View itemView) {
            super(itemView);
            imageList = itemView.findViewById(R.id.rv_img);
        }
    }

    /**
     * One recommended user: reason label, avatar, certification icon, name, fans, description,
     * follow button, and a bottom spacer used when the footer is on.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
            flagText = itemView.findViewById(R.id.tv_flag);
            followButton = itemView.findViewById(R.id.follow_new);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_header);
            flagIcon = itemView.findViewById(R.id.iv_flag);
            descView = itemView.findViewById(R.id.tv_descrip);
            fansView = itemView.findViewById(R.id.tv_fans);
            rootLayout = itemView.findViewById(R.id.rrLayout);
            heightView = itemView.findViewById(R.id.heigher);
        }

        public RoundTextView flagText;
        public FollowButtonView followButton;
        public TextView nameView;
        public CircleImageView avatarView;
        public ImageView flagIcon;
        public TextView descView;
        public TextView fansView;
        public RelativeLayout rootLayout;
        public View heightView;
    }

    public class MyViewAddressHolder extends RecyclerView.ViewHolder {

        public MyViewAddressHolder(View itemView) {
            super(itemView);
            addressLayout = itemView.findViewById(R.id.ll);
            // Starts hidden; binding only ever makes it visible, when showAddressBook is set.
            addressLayout.setVisibility(View.GONE);
        }

        public ConstraintLayout addressLayout;
    }

    /**
     * Holder for type -1 and for any type not matched in onCreateViewHolder.
     */
    public class MyViewEmptyHolder extends RecyclerView.ViewHolder {


        public MyViewEmptyHolder(View itemView) {
            super(itemView);
        }

    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv);
            subtitleView = itemView.findViewById(R.id.tv2);
            moreView = itemView.findViewById(R.id.tvv4);
            container = itemView.findViewById(R.id.tv_big);
        }

        public TextView titleView, subtitleView, moreView;
        public ConstraintLayout container;
    }

    /**
     * 创建自定义ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The type-to-layout mapping here must stay in step with the values produced by
        // getItemViewType.
        if (type == 1001) {
            return new HeaderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_add_focus_header, viewGroup, false));
        } else if (type == 0) {
            return new MyViewImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_add_focus_item_img, viewGroup, false));
        } else if (type == 1) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_add_focus_item_item_item, viewGroup, false));
        } else if (type == 2) {
            return new MyViewAddressHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_add_focus_item_address_book, viewGroup, false));
        } else {
            return new MyViewEmptyHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_add_focus_item_empty, viewGroup, false));
        }
    }

    /**
     * 填充布局
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Index into items; it is -1 for the header, which does not use it.
        int index = position - 1;
        if (viewHolder instanceof HeaderHolder) {
            final HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            if (this.showHeader) {
                headerHolder.container.setVisibility(View.VISIBLE);
                // The more view is hidden in both branches.
                headerHolder.moreView.setVisibility(View.GONE);
                headerHolder.titleView.setVisibility(View.VISIBLE);
                headerHolder.subtitleView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(headerTitle)) {
                    headerHolder.titleView.setText(headerTitle);
                }
                if (!TextUtils.isEmpty(headerSubtitle)) {
                    headerHolder.subtitleView.setText(headerSubtitle);
                }
            } else {
                // This branch leaves the container's visibility as it already was.
                headerHolder.moreView.setVisibility(View.GONE);
                headerHolder.titleView.setVisibility(View.GONE);
                headerHolder.subtitleView.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof MyViewImageHolder) {
            MyViewImageHolder myViewHolder = (MyViewImageHolder) viewHolder;
            // A new inner adapter and layout manager are created on every bind of this row.
            FollowImageAdapter  imageAdapter = new FollowImageAdapter(context);
            myViewHolder.imageList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            myViewHolder.imageList.setAdapter(imageAdapter);

            //图片数据
            if (items != null && items.get(index) != null) {
                imageAdapter.setImageList(items.get(index).getmList());
            }

        } else if (viewHolder instanceof MyViewHolder) {
            // Captured as final so the click callbacks act on this bean even if the holder is
            // later rebound to another row.
            final RecommendedFollowItemBean.ListBean bean = items.get(index).getMbean();
            final MyViewHolder itemHolder = (MyViewHolder) viewHolder;
            // first is set only on the first user of each follow item, and rName carries that
            // item's reason.
            if (items.get(index).getFirst()) {
                itemHolder.flagText.setVisibility(View.VISIBLE);
                itemHolder.flagText.setText(items.get(index).getrName());
            } else {
                itemHolder.flagText.setVisibility(View.GONE);
            }
            itemHolder.nameView.setText(items.get(index).getMbean().getNickname());
            itemHolder.fansView.setText(items.get(index).getMbean().getFans());
            itemHolder.descView.setText(items.get(index).getMbean().getCertificate_info());
            ImageLoader2.getInstance().loadAvatar(context, itemHolder.avatarView, bean.getAvatarUrl());
            if (TextUtils.isEmpty(bean.getCertificate_pic())) {
                itemHolder.flagIcon.setVisibility(View.GONE);
            } else {
                itemHolder.flagIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(context, bean.getCertificate_pic(), itemHolder.flagIcon);
            }
            // 1 means already followed and 0 not followed, the same codes the follow and unfollow
            // success callbacks pass.
            itemHolder.followButton.setData(bean.isFocus() ? 1 : 0);
            itemHolder.followButton.setCallback(new FollowButtonView.ButtonCallback() {
                @Override
                @NeedLogin
                @NeedNet
                @SingleClick
                public void onClick(int mStatus) {
                    // Passes the index and holder from bind time; toggleFocus decides follow or
                    // unfollow from the bean's isFocus state, not from mStatus.
                    toggleFocus(bean.getUsername(), index, itemHolder);
                }
            });
            itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click with the zero-based items index before opening the profile
                    // page.
                    FeedExposureTracker.buildFocusClick(bean, index);
                    Intent intent = new Intent(context, PersonalCenterActivity.class);
                    intent.putExtra("username", bean.getUsername());
                    intent.putExtra("nickname", bean.getNickname());
                    intent.putExtra("avatar", bean.getAvatarUrl());
                    context.startActivity(intent);
                }
            });
            // The spacer is set only when the footer is on: visible under the last row (index ==
            // items.size() - 1) and hidden elsewhere, because holders are recycled between rows.
            if (showFooter) {
                if (index == items.size() - 1) {
                    itemHolder.heightView.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.heightView.setVisibility(View.GONE);
                }
            }
        } else if (viewHolder instanceof MyViewAddressHolder) {
            MyViewAddressHolder myViewHolder = (MyViewAddressHolder) viewHolder;
            if (showAddressBook) {
                myViewHolder.addressLayout.setVisibility(View.VISIBLE);
            }
            myViewHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加跳转
                    if (contactsListener != null) {
                        contactsListener.contactsClick();
                    }
                }
            });
        }
    }


    /**
     * Sends the unfollow request with source USER_RECOMMEND and a page label chosen by fromPage.
     * On success it clears the bean's follow flag and resets the button; failure changes nothing.
     */
    public final void unfollow(String name, final int index, @NonNull final MyViewHolder viewHolder) {
        final RecommendedFollowItemBean.ListBean bean = items.get(index).getMbean();
        FollowHelper.unfollow(name, "USER_RECOMMEND", "", "",
                "feed_focus".equals(fromPage) ? "关注流" : "添加好友", false, new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        bean.setFocus(false);
                        // The holder may show a different row by the time the callback runs, so
                        // the button is redrawn only when it still shows this bean.
                        if (isBoundTo(viewHolder, bean)) {
                            viewHolder.followButton.setData(0);
                        }
                    }

                    @Override
                    public void failure() {
                    }
                });

    }

    /**
     * getAdapterPosition is -1 (NO_POSITION) for a holder no longer bound, and 0 is the header, so
     * both fail the pos > 0 test. Example: a holder at position 4 matches only if items[3] holds
     * the same bean object, compared by reference.
     */
    private boolean isBoundTo(MyViewHolder viewHolder, RecommendedFollowItemBean.ListBean bean) {
        int pos = viewHolder.getAdapterPosition();
        return pos > 0 && pos - 1 < items.size() && items.get(pos - 1).getMbean() == bean;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * An empty username shows a toast and sends nothing. A followed user gets a confirmation
     * dialog on the app's top activity, where only the second button (确定) calls unfollow. An
     * unfollowed user is followed at once.
     */
    public final void toggleFocus(final String name, final int index, @NonNull MyViewHolder viewHolder) {
        if(StringUtils2.isEmpty(name)){
            ToastUtils.show("该用户数据不全，无法关注");
            return;
        }
        if (items.get(index).getMbean().isFocus()) {
            //取消关注
            DialogHelper.createConfig(CSDNApp.csdnApp.topActivity, "", "不再关注该用户", new DialogCallback() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                    unfollow(name, index, viewHolder);
                }
            }).setButtonText("取消", "确定").show();
        } else {
            // Captured before the request so the success callback marks this bean, whatever items
            // holds by then.
            final RecommendedFollowItemBean.ListBean bean = items.get(index).getMbean();
            FollowHelper.follow(name, "USER_RECOMMEND", "", "",
                    "feed_focus".equals(fromPage) ? "关注流" : "添加好友", "推荐列表", new FollowHelper.FollowCallback() {
                        @Override
                        public void success() {
                            bean.setFocus(true);
                            if (isBoundTo(viewHolder, bean)) {
                                viewHolder.followButton.setData(1);
                            }
                        }

                        @Override
                        public void failure() {
                        }
                    });
        }
    }

    /**
     * Notified when the address-book row is tapped; the adapter checks it for null before calling.
     */
    public interface ContactsListener {
        void contactsClick();
    }
}
