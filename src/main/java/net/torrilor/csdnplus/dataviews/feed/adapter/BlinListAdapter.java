/*
 * Feeds a Blin list into a RecyclerView that mixes four row kinds: a hot-topic strip, a
 * recommended-user strip, a weekly rank strip and ordinary posts. getItemViewType picks the kind
 * from each Blin's own flags. onCreateViewHolder builds the matching holder and, for posts,
 * configures it from category and topicId. onBindViewHolder passes the Blin on, together with
 * owner and the PC channel flag. In the "follow" category, setHotTopics and updateHotTopics insert
 * a synthetic Blin of type 10001 at the head of items to carry the hot topics, refresh it through
 * the kept hotTopicHolder, or remove it when no topics remain.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.blin.Blin;
import net.torrilor.csdnplus.bean.event.TeamTransData;

import unnamed.StatisticsUtils;

/**
 * blink的适配器
 */
public class BlinListAdapter extends BaseListAdapter<Blin, RecyclerView.ViewHolder> {

    /**
     * Latest hot topics; a copy of this list, not the list itself, goes into the head Blin.
     */
    private List<TopicBean> topicList;

    /**
     * 内容的类别
     */
    private String category;

    /**
     * 传递给列表Holder的owner
     */
    private String owner = "";

    /**
     * 话题id
     */
    private int topicId;

    private TeamTransData teamTransData;


    /**
     * 热门话题的Holder
     */
    private BlinkListHotTopicHolder hotTopicHolder;

    private static final int TYPE_HOT_TOPIC = 2;

    private static final int TYPE_RECOMMEND = 1;
    //最近7天排行
    private static final int TYPE_RANK = 3;

    /**
     * Forwarded to every post holder at bind time.
     */
    private boolean pcChannelUp;

    /**
     * Returned for any non-null Blin that is none of the special strips; public so other code can
     * compare view types.
     */
    public static final int TYPE_NORMAL = 0;

    public BlinListAdapter(Context context, String category) {
        super(context);
        this.category = category;
    }

    public BlinListAdapter(Context context, String category, boolean isPcChannelUp) {
        super(context);
        this.category = category;
        this.pcChannelUp = isPcChannelUp;
    }

    @Override
    public int getItemViewType(int position) {
        // Hot topic is checked before user list, and user list before flip list, so a Blin
        // carrying more than one flag gets the first match; a null Blin falls back to the base
        // adapter's type.
        if (position >= 0) {
            Blin blin = items.get(position);
            if (blin != null) {
                if (blin.isHotTopic()) {
                    return TYPE_HOT_TOPIC;
                } else if (blin.isUserList()) {
                    return TYPE_RECOMMEND;
                } else if(blin.isFlipList()){
                    return TYPE_RANK;
                }
                return TYPE_NORMAL;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The hot-topic holder is remembered so updateHotTopics can refresh it in place; if
        // several are created, only the latest is kept.
        if (i == TYPE_HOT_TOPIC) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blin_hot_topic, viewGroup, false);
            hotTopicHolder = new BlinkListHotTopicHolder(view, category);
            return hotTopicHolder;
        } else if (i == TYPE_RECOMMEND) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blin_recommend, viewGroup, false);
            return new BlinListRecommendHolder(view);
        } else if (i == TYPE_RANK) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blin_week, viewGroup, false);
            return new BlinkListRankHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blin, viewGroup, false);
            // Post holders are configured here once, when created, so category or topicId changes
            // made after creation do not reach holders already built.
            BlinListHolder listHolder = new BlinListHolder(view, true, this);
            // Only a topic list with a positive topicId passes it on; topicId defaults to 0.
            if (category.equals("blink_topic") && topicId > 0) {
                listHolder.setTopicId(topicId);
            }

            //如果是用户
            if (category.startsWith("user:")) {
                listHolder.setFollowVisible(true);
            } else {
                listHolder.setFollowVisible(false);
            }

            // The follow feed hides post times; every other category shows them.
            if (category.equals("follow")) {
                listHolder.setTimeHidden(true);
            } else {
                listHolder.setTimeHidden(false);
            }

            return listHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder listHolder, final int i) {
        // Skips binding when the holder's adapter position is past the end of items.
        if (listHolder.getAdapterPosition() >= items.size()) {
            return;
        }
        final Blin blin = items.get(i);
        if (blin == null) {
            return;
        }
        // Holders are matched by class, so each branch pairs with the holder that
        // onCreateViewHolder built for that view type.
        if (listHolder instanceof BlinkListHotTopicHolder) {
            ((BlinkListHotTopicHolder) listHolder).setData(blin);
        } else if (listHolder instanceof BlinListHolder) {
            BlinListHolder blinHolder = (BlinListHolder) listHolder;
            blinHolder.setOwner(owner);
            blinHolder.setPcChannelUp(pcChannelUp);
            blinHolder.bind(blin, category, i);
        } else if (listHolder instanceof BlinListRecommendHolder) {
            BlinListRecommendHolder blinkListRecommendHolder = (BlinListRecommendHolder) listHolder;
            blinkListRecommendHolder.bindBlin(blin);
            // Only a strip at list position 0 shows its top divider.
            blinkListRecommendHolder.divider_first.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        } else if (listHolder instanceof BlinkListRankHolder) {
            BlinkListRankHolder blinkListRankHolder = (BlinkListRankHolder) listHolder;
            blinkListRankHolder.bindBlin(blin);
        }
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /********************************************************************************
     * 热门话题的数据
     *******************************************************************************/

    /**
     * 设置热门话题
     */
    public void setHotTopics(List<TopicBean> topicList) {
        // Stored even outside the follow category, where nothing else happens.
        this.topicList = topicList;
        //只会发生在关注页面
        if ("follow".equals(category)) {
            if (this.topicList != null && this.topicList.size() > 0) {
                // The topic row is added only when posts are already loaded; with an empty list
                // this call stores the topics but shows nothing.
                if (this.items != null && this.items.size() > 0) {
                    Blin blin = new Blin();
                    // Type 10001 marks the synthetic hot-topic row that updateHotTopics looks for
                    // at index 0.
                    blin.type = 10001;
                    blin.setHotTopicList(new ArrayList<>(this.topicList));
                    this.items.add(0, blin);
                }
                // Each non-null topic title is reported to statistics once per call.
                for (int i = 0; i < topicList.size(); i++) {
                    if (topicList.get(i) != null) {
                        StatisticsUtils.reportHotTopic(topicList.get(i).getTitle());
                    }
                }

                // Hands the same list back to the base adapter so it picks up the inserted head
                // row.
                super.setItems(this.items);
            }
        }
    }

    /**
     * 更新热门话题
     */
    public void updateHotTopics(List<TopicBean> items) {
        // A non-empty list refreshes or inserts the topic row; a null or empty list removes an
        // existing one.
        if (items != null && items.size() > 0) {
            // 当前列表已经加载到至少一份数据 且 至少一条内容
            try {
                if (this.items != null && this.items.size() > 0) {
                    // 关注页且第一个Item就是热门话题数据时，直接刷新热门话题
                    if (this.items.get(0).type == 10001 && "follow".equals(category)) {
                        if (hotTopicHolder != null) {
                            hotTopicHolder.setHotTopicList(items);
                        }
                    } else {
                        // Replaces topicList's contents with the new topics while keeping the same
                        // list object.
                        if (topicList == null) {
                            topicList = new ArrayList<>();
                        }
                        if (topicList.size() > 0) {
                            topicList.clear();
                        }
                        topicList.addAll(items);
                        // 热门话题放到列表的首部
                        if ("follow".equals(category)) {
                            if (topicList != null && topicList.size() > 0) {
                                Blin blin = new Blin();
                                blin.type = 10001;
                                blin.setHotTopicList(new ArrayList<>(topicList));
                                this.items.add(0, blin);
                                super.setItems(this.items);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception during the update is printed and swallowed, leaving the list in
                // whatever state it had reached.
                e.printStackTrace();
            }
        } else {
            // 当前列表已经加载到至少一份数据 且 至少一条内容 且 第一个Item就是热门话题数据
            if (this.items != null && this.items.size() > 0 && this.items.get(0).type == 10001) {
                this.items.remove(0);
                notifyItemRemoved(0);
            }
        }
    }

    @Override
    public void setItems(List<Blin> items) {
        super.setItems(items);
    }

    public void setTeamTransData(TeamTransData vo) {
        this.teamTransData = vo;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

}
