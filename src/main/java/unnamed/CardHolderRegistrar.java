/*
 * Builds the table that pairs each kind of list item with the layout resource and view holder
 * class used to show it. It covers chat messages, home feed cards, conversation rows, ads,
 * hot-rank rows and blog recommendations. One static call creates a registry, feeds it every
 * pairing in a fixed sequence, then hands the filled registry to BindingRegistry.install. Each
 * pairing gives a layout, the data class the item belongs to, the holder class, the value -1 and
 * zero or more string keys. Entries that share a data class differ only in their keys, layout and
 * holder, so for those classes the keys are what tells the entries apart.
 */
package unnamed;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.csdnplus.bean.AdStub;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlogCommentBean;
import net.torrilor.csdnplus.bean.BlogRecommendData;
import net.torrilor.csdnplus.bean.ColumnRecommendData;
import net.torrilor.csdnplus.bean.GromoreFeedAd;
import net.torrilor.csdnplus.bean.HomeBestColumnResult;
import net.torrilor.csdnplus.bean.HomeHotBlogTitle;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.HotRankUserListBean;
import net.torrilor.csdnplus.dataviews.feed.adapter.AdFeedGromoreHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.AdRecommendGromoreHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.AdStubHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.AutoSignCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BannedHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BigLiveCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BigVideoCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkFeedHolder2;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlinkHotTopicHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogCommentHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogRecommendColumnHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogRecommendItemHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.BlogV1CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConversationCsdnBotListHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConversationFolderHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConversationForteenDayHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConversationListFoldHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ConversationListHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.DynamicRecomentHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.FeaturedColumn.FeaturedColumnCard;
import net.torrilor.csdnplus.dataviews.feed.adapter.FocusFoldHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.FooterHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.FouceUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotListHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotRankAdHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotRankAllHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.HotRankUserHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.InformationCard;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.LiveV3CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.MustReadAICard;
import net.torrilor.csdnplus.dataviews.feed.adapter.PicInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.PicV3CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.SinglePicCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.SinglePicLeftCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.SinglePicUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextDescCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TextUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ThreePicCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.ThreePicUserCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.TopicCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoGroupCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoInteractCardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.VideoV3CardHolder;
import net.torrilor.csdnplus.dataviews.feed.adapter.hotblog.HotBlogCard;
import net.torrilor.csdnplus.module.im.bot.card.CsdnBotAiDisclaimerViewHolder;
import net.torrilor.csdnplus.module.im.bot.card.CsdnBotSessionReceiveTextViewHolder;
import net.torrilor.csdnplus.module.im.bot.card.CsdnBotSessionSendFileViewHolder;
import net.torrilor.csdnplus.module.im.bot.card.CsdnBotSessionSendImageViewHolder;
import net.torrilor.csdnplus.module.im.bot.card.CsdnBotSessionSendTextViewHolder;
import net.torrilor.csdnplus.module.im.common.dao.ChatBean;
import net.torrilor.csdnplus.module.im.common.dao.ConversationBean;
import net.torrilor.csdnplus.module.im.conversation.card.AskViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.BigEmojiReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.BigEmojiSendViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.CodeReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.CodeSendViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.DefaultReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.DefaultSendViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.GraphicReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.GraphicSendViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.ImageReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.ImageSendViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.RedEnvelopeReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.RedEnvelopeSendViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.RedEnvelopeTaskViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.SystemNotifyViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.SystemViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.TextReceiveViewHolder;
import net.torrilor.csdnplus.module.im.conversation.card.TextSendViewHolder;

/**
 * Holds no fields or instances; all work happens in the static method, so the class is simply the
 * place where every holder pairing is listed.
 */
public class CardHolderRegistrar {
    /**
     * Each call builds a brand-new registry object from nothing and passes that new object to
     * install; nothing created by an earlier call is reused.
     */
    public static void registerHolders() {
        // Typed as MultiTemplateAdapter<Object> so one registry can take data classes as unrelated
        // as ChatBean, HomeItemV2 and AdStub; every entry below relies on that Object bound, and
        // each passes the same -1 as its fourth argument.
        MultiTemplateAdapter<Object> adapter = new CardRegistry<>();
        // Chat message entries start here. Every one uses ChatBean as its data class and exactly
        // one key, so for ChatBean the key alone separates, for example, the SEND_TEXT layout from
        // the RECEIVE_TEXT one. Keys carry a SEND_ or RECEIVE_ prefix, except this disclaimer key
        // and SYSTEM_TIP.
        adapter.register(R.layout.item_csdn_bot_ai_disclaimer, ChatBean.class, CsdnBotAiDisclaimerViewHolder.class, -1, "CSDN_BOT_AI_DISCLAIMER");
        // The bot-session entries that follow share the ChatBean class with ordinary chat
        // messages; only their SEND_CSDN_BOT_SESSION_ and RECEIVE_CSDN_BOT_SESSION_ keys keep them
        // apart from SEND_TEXT, SEND_IMAGE and RECEIVE_TEXT further down.
        adapter.register(R.layout.item_send_csdn_bot_session_text, ChatBean.class, CsdnBotSessionSendTextViewHolder.class, -1, "SEND_CSDN_BOT_SESSION_TEXT");
        adapter.register(R.layout.item_send_csdn_bot_session_image, ChatBean.class, CsdnBotSessionSendImageViewHolder.class, -1, "SEND_CSDN_BOT_SESSION_IMAGE");
        adapter.register(R.layout.item_receive_csdn_bot_session_text, ChatBean.class, CsdnBotSessionReceiveTextViewHolder.class, -1, "RECEIVE_CSDN_BOT_SESSION_TEXT");
        adapter.register(R.layout.item_send_csdn_bot_session_file, ChatBean.class, CsdnBotSessionSendFileViewHolder.class, -1, "SEND_CSDN_BOT_SESSION_FILE");
        adapter.register(R.layout.item_send_text, ChatBean.class, TextSendViewHolder.class, -1, "SEND_TEXT");
        adapter.register(R.layout.item_receive_default, ChatBean.class, DefaultReceiveViewHolder.class, -1, "RECEIVE_DEFAULT");
        // The key is RECEIVE_TASK_REDENVELOPE although the layout is item_task_redenvelope, so key
        // names and layout names do not always line up and have to be read from each entry.
        adapter.register(R.layout.item_task_redenvelope, ChatBean.class, RedEnvelopeTaskViewHolder.class, -1, "RECEIVE_TASK_REDENVELOPE");
        adapter.register(R.layout.item_receive_image, ChatBean.class, ImageReceiveViewHolder.class, -1, "RECEIVE_IMAGE");
        adapter.register(R.layout.item_send_default, ChatBean.class, DefaultSendViewHolder.class, -1, "SEND_DEFAULT");
        adapter.register(R.layout.item_receive_code, ChatBean.class, CodeReceiveViewHolder.class, -1, "RECEIVE_CODE");
        adapter.register(R.layout.item_send_code, ChatBean.class, CodeSendViewHolder.class, -1, "SEND_CODE");
        // RECEIVE_SYSTEM_NOTIFICATION and SYSTEM_TIP point to different layouts and holders, so
        // two system-style rows are kept as separate entries.
        adapter.register(R.layout.item_system_notify, ChatBean.class, SystemNotifyViewHolder.class, -1, "RECEIVE_SYSTEM_NOTIFICATION");
        adapter.register(R.layout.item_system, ChatBean.class, SystemViewHolder.class, -1, "SYSTEM_TIP");
        adapter.register(R.layout.item_send_redenvelope, ChatBean.class, RedEnvelopeSendViewHolder.class, -1, "SEND_REDENVELOPE");
        adapter.register(R.layout.item_receive_text, ChatBean.class, TextReceiveViewHolder.class, -1, "RECEIVE_TEXT");
        adapter.register(R.layout.item_send_big_emoji, ChatBean.class, BigEmojiSendViewHolder.class, -1, "SEND_BIG_EMOJI");
        adapter.register(R.layout.item_receive_redenvelope, ChatBean.class, RedEnvelopeReceiveViewHolder.class, -1, "RECEIVE_REDENVELOPE");
        adapter.register(R.layout.item_receive_graphic, ChatBean.class, GraphicReceiveViewHolder.class, -1, "RECEIVE_GRAPHIC");
        adapter.register(R.layout.item_ask, ChatBean.class, AskViewHolder.class, -1, "RECEIVE_ASK");
        adapter.register(R.layout.item_receive_big_emoji, ChatBean.class, BigEmojiReceiveViewHolder.class, -1, "RECEIVE_BIG_EMOJI");
        adapter.register(R.layout.item_send_image, ChatBean.class, ImageSendViewHolder.class, -1, "SEND_IMAGE");
        adapter.register(R.layout.item_send_graphic, ChatBean.class, GraphicSendViewHolder.class, -1, "SEND_GRAPHIC");
        // First home feed entry. HomeItemV2 cards are separated by key, and this one lists three
        // keys, so items carrying PIC_V2_11, LIVE_V2_11 or VIDEO_V2_11 all map to the same
        // single-picture layout and holder.
        adapter.register(R.layout.item_card_single_pic, HomeItemV2.class, SinglePicCardHolder.class, -1, "PIC_V2_11", "LIVE_V2_11", "VIDEO_V2_11");
        adapter.register(R.layout.item_card_must_read_ai, HomeItemV2.class, MustReadAICard.class, -1, "AI_V1");
        adapter.register(R.layout.item_card_live_v3, HomeItemV2.class, LiveV3CardHolder.class, -1, "LIVE_V3");
        // Passing new String[]{"BLINK_V3"} is the explicit-array form of the varargs call used
        // elsewhere and gives the same single key; BLINK_V3 goes to BlinkFeedHolder2, while
        // BLINK_V2_11 further down goes to BlinkFeedHolder.
        adapter.register(R.layout.item_blink_v2, HomeItemV2.class, BlinkFeedHolder2.class, -1, new String[]{"BLINK_V3"});
        adapter.register(R.layout.item_card_three_pic, HomeItemV2.class, ThreePicCardHolder.class, -1, "PIC_V2_13");
        // An empty key array registers an entry under its data class alone. AdContentBean appears
        // in no other registration, and the same holds for every other class registered here with
        // new String[0], so there is never a second entry for the same class that a key would have
        // to separate.
        adapter.register(R.layout.item_hot_rank_ads, AdContentBean.class, HotRankAdHolder.class, -1, new String[0]);
        adapter.register(R.layout.item_blog_recommend_new, BlogRecommendData.class, BlogRecommendItemHolder.class, -1, new String[0]);
        adapter.register(R.layout.item_card_pic_interact, HomeItemV2.class, PicInteractCardHolder.class, -1, "PIC_INTERACT");
        adapter.register(R.layout.item_card_text_interact, HomeItemV2.class, TextInteractCardHolder.class, -1, "TEXT_INTERACT");
        adapter.register(R.layout.item_card_pic_v3, HomeItemV2.class, PicV3CardHolder.class, -1, "PIC_V3");
        adapter.register(R.layout.item_card_big_video, HomeItemV2.class, BigVideoCardHolder.class, -1, "VIDEO_V2_31");
        adapter.register(R.layout.item_blink_card, BlinkBean.class, BlinkCardHolder.class, -1, new String[0]);
        // The featured-column, information and hot-blog cards each get their own data class plus
        // one uppercase key ending in _CARD.
        adapter.register(R.layout.card_featured_column, HomeBestColumnResult.class, FeaturedColumnCard.class, -1, "FEATUREDCOLUMN_CARD");
        adapter.register(R.layout.item_card_auto_sign, HomeItemV2.class, AutoSignCardHolder.class, -1, "AUTO_SIGN");
        adapter.register(R.layout.item_card_topic, HomeItemV2.class, TopicCardHolder.class, -1, "BLINK_TOPIC_LIST_1");
        adapter.register(R.layout.item_recoment_user_v3, HomeItemV2.class, FouceUserCardHolder.class, -1, "USER_V3_1");
        adapter.register(R.layout.item_card_video_v3, HomeItemV2.class, VideoV3CardHolder.class, -1, "VIDEO_V3");
        // FeedFooterData is used without an import, so it sits in this same package, unlike the
        // other data classes, which come from the bean and dao packages.
        adapter.register(R.layout.view_feed_footer, FeedFooterData.class, FooterHolder.class, -1, new String[0]);
        adapter.register(R.layout.item_card_text, HomeItemV2.class, TextCardHolder.class, -1, "TEXT_V2_11");
        // ConversationBean entries are spread among the feed entries rather than grouped, and they
        // use lowercase keys: csdn_bot here, then normal, folder, forteenday and hide below, with
        // each spelling kept exactly as written.
        adapter.register(R.layout.item_conversation_csdn_bot, ConversationBean.class, ConversationCsdnBotListHolder.class, -1, "csdn_bot");
        adapter.register(R.layout.item_recoment_user, HomeItemV2.class, DynamicRecomentHolder.class, -1, "USER_V2_1");
        adapter.register(R.layout.item_card_video_interact, HomeItemV2.class, VideoInteractCardHolder.class, -1, "VIDEO_INTERACT");
        adapter.register(R.layout.item_card_blog_v1, HomeItemV2.class, BlogV1CardHolder.class, -1, "BLOG_V1");
        adapter.register(R.layout.item_card_big_live, HomeItemV2.class, BigLiveCardHolder.class, -1, "LIVE_V2_31");
        adapter.register(R.layout.item_blog_comment, BlogCommentBean.class, BlogCommentHolder.class, -1, new String[0]);
        // Like the first HomeItemV2 entry, this one maps three keys (PIC_V2_21, VIDEO_V2_21,
        // LIVE_V2_21) to one shared layout and holder.
        adapter.register(R.layout.item_card_single_pic_user, HomeItemV2.class, SinglePicUserCardHolder.class, -1, "PIC_V2_21", "VIDEO_V2_21", "LIVE_V2_21");
        // GromoreFeedAd is registered twice, here with the blog-recommend layout and key and again
        // below with AD_CARD_TYPE_FEED_GROMORE, so the same ad object type maps to a different
        // layout and holder depending on which key it carries.
        adapter.register(R.layout.item_blog_recommend_ad_gromore, GromoreFeedAd.class, AdRecommendGromoreHolder.class, -1, "AD_CARD_TYPE_BLOG_RECOMMEND_GROMORE");
        adapter.register(R.layout.item_conversation_list, ConversationBean.class, ConversationListHolder.class, -1, "normal");
        adapter.register(R.layout.item_conversation_folder, ConversationBean.class, ConversationFolderHolder.class, -1, "folder");
        adapter.register(R.layout.item_card_information, HomeInformationResult.class, InformationCard.class, -1, "INFORMATION_CARD");
        adapter.register(R.layout.item_feed_ad_gromore, GromoreFeedAd.class, AdFeedGromoreHolder.class, -1, "AD_CARD_TYPE_FEED_GROMORE");
        adapter.register(R.layout.item_card_live_interact, HomeItemV2.class, LiveInteractCardHolder.class, -1, "LIVE_INTERACT");
        adapter.register(R.layout.item_blink, HomeItemV2.class, BlinkFeedHolder.class, -1, "BLINK_V2_11");
        adapter.register(R.layout.item_card_three_pic_user, HomeItemV2.class, ThreePicUserCardHolder.class, -1, "PIC_V2_23");
        adapter.register(R.layout.item_conversation_forteenday, ConversationBean.class, ConversationForteenDayHolder.class, -1, "forteenday");
        adapter.register(R.layout.item_card_text_user, HomeItemV2.class, TextUserCardHolder.class, -1, "TEXT_V2_21");
        adapter.register(R.layout.item_conversation_list_hide, ConversationBean.class, ConversationListFoldHolder.class, -1, "hide");
        adapter.register(R.layout.item_blog_recommend_column, ColumnRecommendData.class, BlogRecommendColumnHolder.class, -1, new String[0]);
        adapter.register(R.layout.item_card_left_single_pic, HomeItemV2.class, SinglePicLeftCardHolder.class, -1, "PIC_V2_22");
        adapter.register(R.layout.item_ad_stub, AdStub.class, AdStubHolder.class, -1, new String[0]);
        adapter.register(R.layout.item_hot_rank_user, HotRankUserListBean.class, HotRankUserHolder.class, -1, new String[0]);
        adapter.register(R.layout.card_hot_blog, HomeHotBlogTitle.class, HotBlogCard.class, -1, "HOTBLOG_CARD");
        // focus_fold and app_recommend_hot_1 are lowercase keys on HomeItemV2, unlike the other
        // HomeItemV2 keys, so letter case alone does not tell feed keys from conversation keys.
        adapter.register(R.layout.item_foucs_fold, HomeItemV2.class, FocusFoldHolder.class, -1, "focus_fold");
        adapter.register(R.layout.item_recoment_hotlist, HomeItemV2.class, HotListHolder.class, -1, "app_recommend_hot_1");
        adapter.register(R.layout.item_banned, HomeItemV2.class, BannedHolder.class, -1, "BANNED");
        adapter.register(R.layout.item_hot_rank, HotRankBean.class, HotRankAllHolder.class, -1, new String[0]);
        adapter.register(R.layout.item_card_video_group, HomeItemV2.class, VideoGroupCardHolder.class, -1, "VIDEO_LIST_1");
        adapter.register(R.layout.item_card_blink_hot_topic, HomeItemV2.class, BlinkHotTopicHolder.class, -1, "BLINK_HOT_TOPIC_1");
        adapter.register(R.layout.item_card_text_desc, HomeItemV2.class, TextDescCardHolder.class, -1, "TEXT_V2_22");
        // Runs only after every register call, so the registry handed to install already holds
        // every pairing listed above.
        BindingRegistry.install(adapter);
    }
}
