/*
 * Shows one recommended-user strip from a Blin as a titled horizontal list of users. The
 * constructor injects the views by id and attaches an inner adapter that reads the current blin
 * field directly, so bindBlin only swaps that field and tells the adapter to redraw. For type 51
 * the strip shows rank badges and a more link that opens BlinRankActivity with the Blin.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import make.more.r2d2.annotation.InjectSameId;
import make.more.r2d2.annotation.OnClickSameId;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BlinRankActivity;
import net.torrilor.csdnplus.bean.blin.Blin;

import unnamed.SameIdInjector;
import unnamed.ViewBitmapCapturer;

/**
 * 推荐用户列表的Holder
 */
public class BlinListRecommendHolder extends RecyclerView.ViewHolder {

    @InjectSameId(R.class)
    public View divider_first;
    @InjectSameId(R.class)
    public TextView tv_title;
    @InjectSameId(R.class)
    public TextView tv_more;
    @InjectSameId(R.class)
    public RecyclerView recycler_user;

    public Blin blin;

    /**
     * Badge backgrounds for ranks 1 to 3, with index 3 shared by every later rank.
     */
    public int[] rankBackgrounds = new int[]{
            R.drawable.rank_corner_1,
            R.drawable.rank_corner_2,
            R.drawable.rank_corner_3,
            R.drawable.rank_corner_4,
    };

    public BlinListRecommendHolder(View view) {
        super(view);
        new SameIdInjector().inject(this, view);
        recycler_user.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        recycler_user.setAdapter(new RecyclerView.Adapter<BlinUserHolder>() {

            @Override
            public int getItemCount() {
                // Caps the strip at 10 users; missing content or a missing user array gives an
                // empty strip.
                if (blin != null && blin.content != null && blin.content.userInfoList != null) {
                    return blin.content.userInfoList.length > 10 ? 10
                            : blin.content.userInfoList.length;
                } else {
                    return 0;
                }
            }

            @Override
            public void onBindViewHolder(@NonNull BlinUserHolder holder, int position) {
                holder.divider_left.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                // Type 51 turns on rank numbering; other types hide both the badge and the more
                // link.
                if (blin != null && blin.type == 51) {
                    tv_more.setVisibility(View.VISIBLE);
                    holder.tv_rank.setVisibility(View.VISIBLE);
                    holder.tv_rank.setText(String.valueOf(position + 1));
                    // Positions 0 to 2 get white text on their own background; from position 3 on,
                    // the text is gray on the shared background, e.g. position 4 shows rank 5 with
                    // rankBackgrounds[3].
                    holder.tv_rank.setTextColor(position > 2 ? 0xff989DAD : Color.WHITE);
                    holder.tv_rank.setBackgroundResource(position > 2 ? rankBackgrounds[3] : rankBackgrounds[position]);
                    // Left padding is 29dp for the top three badges and 19dp for the rest, with
                    // 2dp on top.
                    holder.tv_rank.setPadding((int) ViewBitmapCapturer.dp2px(position > 2 ? 19 : 29), (int) ViewBitmapCapturer.dp2px(2), 0, 0);
                } else {
                    tv_more.setVisibility(View.GONE);
                    holder.tv_rank.setVisibility(View.GONE);

                }
                // Rechecks the count so that no position past the capped list is read from
                // userInfoList.
                if (getItemCount() > position) {
                    holder.bindUser(blin.content.userInfoList[position]);
                }
            }

            @NonNull
            @Override
            public BlinUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View userView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blin_user_item, parent, false);
                return new BlinUserHolder(userView);
            }
        });
    }

    public void bindBlin(Blin item) {
        this.blin = item;
        // Redraws before the null check, so binding null clears the users but leaves the previous
        // title.
        recycler_user.getAdapter().notifyDataSetChanged();
        if (item == null) {
            return;
        }
        tv_title.setText(item.getSrcContent().title);
    }

    @OnClickSameId(R.class)
    public void tv_more() {
        Intent intent = new Intent(itemView.getContext(), BlinRankActivity.class);
        // Passes the whole Blin as an extra, so Blin must be a type that an Intent can carry.
        intent.putExtra("blin", blin);
        itemView.getContext().startActivity(intent);
    }

}
