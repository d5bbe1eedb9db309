/*
 * Maps this module's 54 data-bound layouts to their binding classes, and maps root tags and
 * binding-variable ids back to layout ids and names. A layout resource id is first turned into a
 * small local number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's
 * tag against that layout's expected tag and builds the matching binding, or throws when the tag
 * is missing or different. getLayoutId and convertBrIdToString answer the reverse questions from
 * the two static inner tables. collectDependencies names the other modules' mappers, which answer
 * for layouts and ids not found here.
 */
package net.torrilor.csdnplus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.torrilor.csdnplus.databinding.ActivityAddRedPacketBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityBlinkDetailBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityBlinkDetailMvvmBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityBlogDetailBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityConversationDetailBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityConversationFoldBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityCsdnBotCreateSuccessBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityDownLandCoursePlayBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityDownloadDoBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityEpubBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityPersonalCenterBindingImpl;
import net.torrilor.csdnplus.databinding.ActivityVideoDownloadBindingImpl;
import net.torrilor.csdnplus.databinding.BlackListItemBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentBlinkCommentBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentBlinkFeedV2BindingImpl;
import net.torrilor.csdnplus.databinding.FragmentBlogCommentBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentConversationListBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentHomeRecommendBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentHotRankAllBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentHotRankUserBindingImpl;
import net.torrilor.csdnplus.databinding.FragmentUserFocusListMvvmBindingImpl;
import net.torrilor.csdnplus.databinding.ItemAchievementmoduleBindingImpl;
import net.torrilor.csdnplus.databinding.ItemAskBindingImpl;
import net.torrilor.csdnplus.databinding.ItemBlogRecommendColumnBindingImpl;
import net.torrilor.csdnplus.databinding.ItemBlogRecommendNewBindingImpl;
import net.torrilor.csdnplus.databinding.ItemCsdnBotAiDisclaimerBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveBigEmojiBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveCodeBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveCsdnBotSessionTextBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveDefaultBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveGraphicBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveImageBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveRedenvelopeBindingImpl;
import net.torrilor.csdnplus.databinding.ItemReceiveTextBindingImpl;
import net.torrilor.csdnplus.databinding.ItemRecommendEpubBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendBigEmojiBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendCodeBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionFileBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionImageBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendCsdnBotSessionTextBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendDefaultBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendGraphicBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendImageBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendRedenvelopeBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSendTextBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSocialmoduleBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSystemBindingImpl;
import net.torrilor.csdnplus.databinding.ItemSystemNotifyBindingImpl;
import net.torrilor.csdnplus.databinding.ItemTaskRedenvelopeBindingImpl;
import net.torrilor.csdnplus.databinding.PlayChapterItemBindingImpl;
import net.torrilor.csdnplus.databinding.PopCopyDeleteBindingImpl;
import net.torrilor.csdnplus.databinding.UcRecomentUserBindingImpl;
import net.torrilor.csdnplus.databinding.ViewFeedFooterBindingImpl;
import net.torrilor.csdnplus.databinding.ViewProfileTagBindingImpl;

/** The app module's layouts and their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the layouts, one per layout in name order from 1 to 54. They start at 1
   * because SparseIntArray.get returns 0 for a missing key, so 0 is kept to mean that the layout
   * is not in this module. The numbers are unrelated to the R.layout values they stand for.
   */
  public static final int LAYOUT_ACTIVITYADDREDPACKET = 1;

  public static final int LAYOUT_ACTIVITYBLINKDETAIL = 2;

  public static final int LAYOUT_ACTIVITYBLINKDETAILMVVM = 3;

  public static final int LAYOUT_ACTIVITYBLOGDETAIL = 4;

  public static final int LAYOUT_ACTIVITYCONVERSATIONDETAIL = 5;

  public static final int LAYOUT_ACTIVITYCONVERSATIONFOLD = 6;

  public static final int LAYOUT_ACTIVITYCSDNBOTCREATESUCCESS = 7;

  /**
   * The constant name is the layout name with its underscores dropped, as
   * activity_down_land_course_play and ACTIVITYDOWNLANDCOURSEPLAY show.
   */
  public static final int LAYOUT_ACTIVITYDOWNLANDCOURSEPLAY = 8;

  public static final int LAYOUT_ACTIVITYDOWNLOADDO = 9;

  public static final int LAYOUT_ACTIVITYEPUB = 10;

  public static final int LAYOUT_ACTIVITYPERSONALCENTER = 11;

  public static final int LAYOUT_ACTIVITYVIDEODOWNLOAD = 12;

  /**
   * Sorting is by the whole layout name, not by kind, so black_list_item sits at 13, between the
   * activity layouts (1 to 12) and the fragment layouts (14 to 21). The lookup and the switch
   * refer to these constants by name, so renumbering them keeps the mapping intact as long as
   * every value stays unique and above 0.
   */
  public static final int LAYOUT_BLACKLISTITEM = 13;

  public static final int LAYOUT_FRAGMENTBLINKCOMMENT = 14;

  public static final int LAYOUT_FRAGMENTBLINKFEEDV2 = 15;

  public static final int LAYOUT_FRAGMENTBLOGCOMMENT = 16;

  public static final int LAYOUT_FRAGMENTCONVERSATIONLIST = 17;

  public static final int LAYOUT_FRAGMENTHOMERECOMMEND = 18;

  public static final int LAYOUT_FRAGMENTHOTRANKALL = 19;

  public static final int LAYOUT_FRAGMENTHOTRANKUSER = 20;

  public static final int LAYOUT_FRAGMENTUSERFOCUSLISTMVVM = 21;

  /**
   * Item layouts run from 22 to 49. Within them, the receive layouts take 27 to 34 and the send
   * layouts take 36 to 45, with item_recommend_epub at 35 between the two groups because of its
   * name.
   */
  public static final int LAYOUT_ITEMACHIEVEMENTMODULE = 22;

  public static final int LAYOUT_ITEMASK = 23;

  public static final int LAYOUT_ITEMBLOGRECOMMENDCOLUMN = 24;

  public static final int LAYOUT_ITEMBLOGRECOMMENDNEW = 25;

  public static final int LAYOUT_ITEMCSDNBOTAIDISCLAIMER = 26;

  public static final int LAYOUT_ITEMRECEIVEBIGEMOJI = 27;

  public static final int LAYOUT_ITEMRECEIVECODE = 28;

  public static final int LAYOUT_ITEMRECEIVECSDNBOTSESSIONTEXT = 29;

  public static final int LAYOUT_ITEMRECEIVEDEFAULT = 30;

  public static final int LAYOUT_ITEMRECEIVEGRAPHIC = 31;

  public static final int LAYOUT_ITEMRECEIVEIMAGE = 32;

  public static final int LAYOUT_ITEMRECEIVEREDENVELOPE = 33;

  public static final int LAYOUT_ITEMRECEIVETEXT = 34;

  public static final int LAYOUT_ITEMRECOMMENDEPUB = 35;

  public static final int LAYOUT_ITEMSENDBIGEMOJI = 36;

  public static final int LAYOUT_ITEMSENDCODE = 37;

  public static final int LAYOUT_ITEMSENDCSDNBOTSESSIONFILE = 38;

  public static final int LAYOUT_ITEMSENDCSDNBOTSESSIONIMAGE = 39;

  public static final int LAYOUT_ITEMSENDCSDNBOTSESSIONTEXT = 40;

  public static final int LAYOUT_ITEMSENDDEFAULT = 41;

  public static final int LAYOUT_ITEMSENDGRAPHIC = 42;

  public static final int LAYOUT_ITEMSENDIMAGE = 43;

  public static final int LAYOUT_ITEMSENDREDENVELOPE = 44;

  public static final int LAYOUT_ITEMSENDTEXT = 45;

  public static final int LAYOUT_ITEMSOCIALMODULE = 46;

  public static final int LAYOUT_ITEMSYSTEM = 47;

  public static final int LAYOUT_ITEMSYSTEMNOTIFY = 48;

  public static final int LAYOUT_ITEMTASKREDENVELOPE = 49;

  /**
   * The play_, pop_, uc_ and view_ layouts fill 50 to 54, after all the item_ layouts.
   */
  public static final int LAYOUT_PLAYCHAPTERITEM = 50;

  public static final int LAYOUT_POPCOPYDELETE = 51;

  public static final int LAYOUT_UCRECOMENTUSER = 52;

  public static final int LAYOUT_VIEWFEEDFOOTER = 53;

  /**
   * 54 is both the highest value and the number of layouts, and it is also the capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A new layout would take 55; those
   * capacities are only starting sizes, not limits.
   */
  public static final int LAYOUT_VIEWPROFILETAG = 54;

  /**
   * Turns an R.layout id into the local number above. It is filled by the static block below when
   * the class loads, and both getDataBinder overloads read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(54);

  static {
    // Each put pairs a resource id with its local number, for example R.layout.item_ask with 23.
    // Every layout appears once; putting the same resource id twice would keep only the later
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_red_packet, LAYOUT_ACTIVITYADDREDPACKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blink_detail, LAYOUT_ACTIVITYBLINKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blink_detail_mvvm, LAYOUT_ACTIVITYBLINKDETAILMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blog_detail, LAYOUT_ACTIVITYBLOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation_detail, LAYOUT_ACTIVITYCONVERSATIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conversation_fold, LAYOUT_ACTIVITYCONVERSATIONFOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_csdn_bot_create_success, LAYOUT_ACTIVITYCSDNBOTCREATESUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_down_land_course_play, LAYOUT_ACTIVITYDOWNLANDCOURSEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_do, LAYOUT_ACTIVITYDOWNLOADDO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_epub, LAYOUT_ACTIVITYEPUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_center, LAYOUT_ACTIVITYPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_download, LAYOUT_ACTIVITYVIDEODOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.black_list_item, LAYOUT_BLACKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blink_comment, LAYOUT_FRAGMENTBLINKCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blink_feed_v2, LAYOUT_FRAGMENTBLINKFEEDV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blog_comment, LAYOUT_FRAGMENTBLOGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_list, LAYOUT_FRAGMENTCONVERSATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_recommend, LAYOUT_FRAGMENTHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_rank_all, LAYOUT_FRAGMENTHOTRANKALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_rank_user, LAYOUT_FRAGMENTHOTRANKUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_focus_list_mvvm, LAYOUT_FRAGMENTUSERFOCUSLISTMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_achievementmodule, LAYOUT_ITEMACHIEVEMENTMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ask, LAYOUT_ITEMASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blog_recommend_column, LAYOUT_ITEMBLOGRECOMMENDCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blog_recommend_new, LAYOUT_ITEMBLOGRECOMMENDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_csdn_bot_ai_disclaimer, LAYOUT_ITEMCSDNBOTAIDISCLAIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_big_emoji, LAYOUT_ITEMRECEIVEBIGEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_code, LAYOUT_ITEMRECEIVECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_csdn_bot_session_text, LAYOUT_ITEMRECEIVECSDNBOTSESSIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_default, LAYOUT_ITEMRECEIVEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_graphic, LAYOUT_ITEMRECEIVEGRAPHIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_image, LAYOUT_ITEMRECEIVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_redenvelope, LAYOUT_ITEMRECEIVEREDENVELOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receive_text, LAYOUT_ITEMRECEIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_epub, LAYOUT_ITEMRECOMMENDEPUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_big_emoji, LAYOUT_ITEMSENDBIGEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_code, LAYOUT_ITEMSENDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_csdn_bot_session_file, LAYOUT_ITEMSENDCSDNBOTSESSIONFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_csdn_bot_session_image, LAYOUT_ITEMSENDCSDNBOTSESSIONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_csdn_bot_session_text, LAYOUT_ITEMSENDCSDNBOTSESSIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_default, LAYOUT_ITEMSENDDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_graphic, LAYOUT_ITEMSENDGRAPHIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_image, LAYOUT_ITEMSENDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_redenvelope, LAYOUT_ITEMSENDREDENVELOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_send_text, LAYOUT_ITEMSENDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_socialmodule, LAYOUT_ITEMSOCIALMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system, LAYOUT_ITEMSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_notify, LAYOUT_ITEMSYSTEMNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_redenvelope, LAYOUT_ITEMTASKREDENVELOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_chapter_item, LAYOUT_PLAYCHAPTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_copy_delete, LAYOUT_POPCOPYDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uc_recoment_user, LAYOUT_UCRECOMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_footer, LAYOUT_VIEWFEEDFOOTER);
    // Adding a layout needs four matching edits: a new LAYOUT_ constant, a put here, a case with
    // its expected tag in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup. A
    // layout left out of this block reads back as 0 and is never bound by this mapper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_tag, LAYOUT_VIEWPROFILETAG);
  }

  /**
   * Builds the binding for a layout inflated as one root view. The layout id picks the case, and
   * the root view's tag must equal "layout/<name>_0" for that layout. For item_ask,
   * R.layout.item_ask gives 23, the tag must be "layout/item_ask_0", and an ItemAskBindingImpl is
   * returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout of another module reads back as 0 and is left to the dependency mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the values 1 to 54 are stored, so a positive result means this module owns the layout;
    // 0 skips straight to the final return.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read; child views' tags are not looked at here.
      final Object tag = view.getTag();
      // A local layout whose root has no tag fails at once with a RuntimeException, before the
      // switch, instead of returning null as a foreign layout does.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Every value the lookup can hold, 1 to 54, has a case, and each
      // case either returns a binding or throws, so no local layout falls through to the final
      // return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDREDPACKET: {
          // The literal is the receiver of equals. A tag that is not a String fails the test
          // without any cast, and so does a String for another layout or resource folder, such as
          // "layout-land/activity_add_red_packet_0"; both fall to the throw.
          if ("layout/activity_add_red_packet_0".equals(tag)) {
            return new ActivityAddRedPacketBindingImpl(component, view);
          }
          // The message names the expected layout and quotes the received tag, which shows which
          // layout the view's root was actually tagged for.
          throw new IllegalArgumentException("The tag for activity_add_red_packet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLINKDETAIL: {
          if ("layout/activity_blink_detail_0".equals(tag)) {
            return new ActivityBlinkDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blink_detail is invalid. Received: " + tag);
        }
        // activity_blink_detail_mvvm has its own number and tag, apart from activity_blink_detail
        // at 2. A view inflated from one of them therefore cannot be bound under the other's
        // layout id; the call throws instead.
        case  LAYOUT_ACTIVITYBLINKDETAILMVVM: {
          if ("layout/activity_blink_detail_mvvm_0".equals(tag)) {
            return new ActivityBlinkDetailMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blink_detail_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLOGDETAIL: {
          if ("layout/activity_blog_detail_0".equals(tag)) {
            return new ActivityBlogDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_blog_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERSATIONDETAIL: {
          if ("layout/activity_conversation_detail_0".equals(tag)) {
            return new ActivityConversationDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_conversation_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERSATIONFOLD: {
          if ("layout/activity_conversation_fold_0".equals(tag)) {
            return new ActivityConversationFoldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_conversation_fold is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCSDNBOTCREATESUCCESS: {
          if ("layout/activity_csdn_bot_create_success_0".equals(tag)) {
            return new ActivityCsdnBotCreateSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_csdn_bot_create_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLANDCOURSEPLAY: {
          if ("layout/activity_down_land_course_play_0".equals(tag)) {
            return new ActivityDownLandCoursePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_down_land_course_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOWNLOADDO: {
          if ("layout/activity_download_do_0".equals(tag)) {
            return new ActivityDownloadDoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_download_do is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPUB: {
          if ("layout/activity_epub_0".equals(tag)) {
            return new ActivityEpubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_epub is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALCENTER: {
          if ("layout/activity_personal_center_0".equals(tag)) {
            return new ActivityPersonalCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODOWNLOAD: {
          if ("layout/activity_video_download_0".equals(tag)) {
            return new ActivityVideoDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_download is invalid. Received: " + tag);
        }
        case  LAYOUT_BLACKLISTITEM: {
          if ("layout/black_list_item_0".equals(tag)) {
            return new BlackListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for black_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLINKCOMMENT: {
          if ("layout/fragment_blink_comment_0".equals(tag)) {
            return new FragmentBlinkCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blink_comment is invalid. Received: " + tag);
        }
        // The "_v2" is part of the layout name, so the expected tag is
        // "layout/fragment_blink_feed_v2_0", with "_0" added after it as in every other tag here.
        case  LAYOUT_FRAGMENTBLINKFEEDV2: {
          if ("layout/fragment_blink_feed_v2_0".equals(tag)) {
            return new FragmentBlinkFeedV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blink_feed_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOGCOMMENT: {
          if ("layout/fragment_blog_comment_0".equals(tag)) {
            return new FragmentBlogCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blog_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATIONLIST: {
          if ("layout/fragment_conversation_list_0".equals(tag)) {
            return new FragmentConversationListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMEND: {
          if ("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTRANKALL: {
          if ("layout/fragment_hot_rank_all_0".equals(tag)) {
            return new FragmentHotRankAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_rank_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOTRANKUSER: {
          if ("layout/fragment_hot_rank_user_0".equals(tag)) {
            return new FragmentHotRankUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_rank_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERFOCUSLISTMVVM: {
          if ("layout/fragment_user_focus_list_mvvm_0".equals(tag)) {
            return new FragmentUserFocusListMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_focus_list_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACHIEVEMENTMODULE: {
          if ("layout/item_achievementmodule_0".equals(tag)) {
            return new ItemAchievementmoduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_achievementmodule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASK: {
          if ("layout/item_ask_0".equals(tag)) {
            return new ItemAskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ask is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOGRECOMMENDCOLUMN: {
          if ("layout/item_blog_recommend_column_0".equals(tag)) {
            return new ItemBlogRecommendColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blog_recommend_column is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOGRECOMMENDNEW: {
          if ("layout/item_blog_recommend_new_0".equals(tag)) {
            return new ItemBlogRecommendNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blog_recommend_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCSDNBOTAIDISCLAIMER: {
          if ("layout/item_csdn_bot_ai_disclaimer_0".equals(tag)) {
            return new ItemCsdnBotAiDisclaimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_csdn_bot_ai_disclaimer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEBIGEMOJI: {
          if ("layout/item_receive_big_emoji_0".equals(tag)) {
            return new ItemReceiveBigEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_big_emoji is invalid. Received: " + tag);
        }
        // Receive and send layouts come in pairs, such as item_receive_code at 28 and
        // item_send_code at 37, and each has its own binding class. A view from one side passed
        // with the other side's layout id throws.
        case  LAYOUT_ITEMRECEIVECODE: {
          if ("layout/item_receive_code_0".equals(tag)) {
            return new ItemReceiveCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVECSDNBOTSESSIONTEXT: {
          if ("layout/item_receive_csdn_bot_session_text_0".equals(tag)) {
            return new ItemReceiveCsdnBotSessionTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_csdn_bot_session_text is invalid. Received: " + tag);
        }
        // item_receive_default at 30 and item_send_default at 41 are separate cases. A root tagged
        // "layout/item_receive_default_0" is rejected under the send layout id even though both
        // names end in default.
        case  LAYOUT_ITEMRECEIVEDEFAULT: {
          if ("layout/item_receive_default_0".equals(tag)) {
            return new ItemReceiveDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEGRAPHIC: {
          if ("layout/item_receive_graphic_0".equals(tag)) {
            return new ItemReceiveGraphicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_graphic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEIMAGE: {
          if ("layout/item_receive_image_0".equals(tag)) {
            return new ItemReceiveImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVEREDENVELOPE: {
          if ("layout/item_receive_redenvelope_0".equals(tag)) {
            return new ItemReceiveRedenvelopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_redenvelope is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIVETEXT: {
          if ("layout/item_receive_text_0".equals(tag)) {
            return new ItemReceiveTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receive_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEPUB: {
          if ("layout/item_recommend_epub_0".equals(tag)) {
            return new ItemRecommendEpubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_epub is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDBIGEMOJI: {
          if ("layout/item_send_big_emoji_0".equals(tag)) {
            return new ItemSendBigEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_big_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDCODE: {
          if ("layout/item_send_code_0".equals(tag)) {
            return new ItemSendCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_code is invalid. Received: " + tag);
        }
        // Three send-side session layouts are matched here (file, image and text, at 38 to 40),
        // while only the text layout at 29 exists on the receive side. Each is still checked
        // against its own tag.
        case  LAYOUT_ITEMSENDCSDNBOTSESSIONFILE: {
          if ("layout/item_send_csdn_bot_session_file_0".equals(tag)) {
            return new ItemSendCsdnBotSessionFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_csdn_bot_session_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDCSDNBOTSESSIONIMAGE: {
          if ("layout/item_send_csdn_bot_session_image_0".equals(tag)) {
            return new ItemSendCsdnBotSessionImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_csdn_bot_session_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDCSDNBOTSESSIONTEXT: {
          if ("layout/item_send_csdn_bot_session_text_0".equals(tag)) {
            return new ItemSendCsdnBotSessionTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_csdn_bot_session_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDDEFAULT: {
          if ("layout/item_send_default_0".equals(tag)) {
            return new ItemSendDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDGRAPHIC: {
          if ("layout/item_send_graphic_0".equals(tag)) {
            return new ItemSendGraphicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_graphic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDIMAGE: {
          if ("layout/item_send_image_0".equals(tag)) {
            return new ItemSendImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDREDENVELOPE: {
          if ("layout/item_send_redenvelope_0".equals(tag)) {
            return new ItemSendRedenvelopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_redenvelope is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSENDTEXT: {
          if ("layout/item_send_text_0".equals(tag)) {
            return new ItemSendTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_send_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSOCIALMODULE: {
          if ("layout/item_socialmodule_0".equals(tag)) {
            return new ItemSocialmoduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_socialmodule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEM: {
          if ("layout/item_system_0".equals(tag)) {
            return new ItemSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMNOTIFY: {
          if ("layout/item_system_notify_0".equals(tag)) {
            return new ItemSystemNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_notify is invalid. Received: " + tag);
        }
        // item_task_redenvelope at 49 is separate from the receive and send red-envelope layouts
        // at 33 and 44, and it has its own tag and binding class.
        case  LAYOUT_ITEMTASKREDENVELOPE: {
          if ("layout/item_task_redenvelope_0".equals(tag)) {
            return new ItemTaskRedenvelopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_redenvelope is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYCHAPTERITEM: {
          if ("layout/play_chapter_item_0".equals(tag)) {
            return new PlayChapterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for play_chapter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCOPYDELETE: {
          if ("layout/pop_copy_delete_0".equals(tag)) {
            return new PopCopyDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_copy_delete is invalid. Received: " + tag);
        }
        case  LAYOUT_UCRECOMENTUSER: {
          if ("layout/uc_recoment_user_0".equals(tag)) {
            return new UcRecomentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for uc_recoment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFEEDFOOTER: {
          if ("layout/view_feed_footer_0".equals(tag)) {
            return new ViewFeedFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_feed_footer is invalid. Received: " + tag);
        }
        // This is the last case, 54; together with case 1 it bounds the range that
        // INTERNAL_LAYOUT_ID_LOOKUP can return.
        case  LAYOUT_VIEWPROFILETAG: {
          if ("layout/view_profile_tag_0".equals(tag)) {
            return new ViewProfileTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_tag is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the lookup gave 0, because each local case returns or throws. The
    // null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views; the layout id is resolved through the
   * same lookup as in the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so no tag check can fail on it.
    if(views == null || views.length == 0) {
      return null;
    }
    // A foreign layout gives 0 here and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of views[0] is read; the other roots in the array are not checked.
      final Object tag = views[0].getTag();
      // A missing tag on the first view throws, so a local layout passed here without tags fails
      // loudly. With a tag present, the empty switch lets the call reach the null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a merge root, so none is bound from several views.
      switch(localizedLayoutId) {
      }
    }
    // Every call ends here unless the tag check throws: a null or empty array, a foreign layout
    // and a tagged local layout all give null.
    return null;
  }

  /**
   * Turns a root tag back into its R.layout id, or into 0 when the tag is null or is not one of
   * this module's tags. For "layout/view_profile_tag_0" the result is R.layout.view_profile_tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before the map is touched; 0 here means the same "unknown" as in the
    // lookups above.
    if (tag == null) {
      return 0;
    }
    // The match is on the exact string. "layout/item_ask" without the "_0", or a tag from another
    // module, is absent and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null result becomes 0; a found Integer is unboxed to the resource id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the binding-variable name for a BR id: 5 gives "onClick" and 0 gives "_all". Any id
   * outside 0 to 9 gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // The null is passed straight back, so callers must allow for it when an id is not in this
    // table.
    return tmpVal;
  }

  /**
   * Each call returns a new list of four new mapper instances, in the order below; the capacity of
   * 4 matches the number added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The modules' mappers answer for their own layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The androidx base-adapters mapper comes first. The three that follow belong to this
    // program's other modules, whose layouts and ids are not in this class's tables.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new net.torrilor.davinci.DataBinderMapperImpl());
    result.add(new net.torrilor.feed.DataBinderMapperImpl());
    result.add(new net.torrilor.mvvm_java.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index of binding-variable names by BR id, read by convertBrIdToString. Its keys and names must
   * match the BR class field for field: BR.visible is 9 there, and sKeys maps 9 to "visible" here.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 10 covers the ten ids, 0 to 9.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // The ids run consecutively from 0, so this SparseArray has no gaps. A new BR field would
      // take 10 and would need a put here as well.
      sKeys.put(0, "_all");
      sKeys.put(1, "blackUser");
      sKeys.put(2, "blinkFeedViewModel");
      sKeys.put(3, "blogCommentViewModel");
      sKeys.put(4, "conversationListViewModel");
      sKeys.put(5, "onClick");
      sKeys.put(6, "onIvCloseRecomentClickListener");
      sKeys.put(7, "recommendEpub");
      sKeys.put(8, "viewModel");
      sKeys.put(9, "visible");
    }
  }

  /**
   * Reverse of the tags checked in getDataBinder, read by getLayoutId. Each key is the exact tag
   * string a root view carries, and each value is that layout's R.layout id.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The starting capacity of 54 is for the 54 tags; the map grows as needed, so the number is
     * only a sizing hint.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Keys follow the form "layout/<name>_0", in the same name order as the LAYOUT_ constants,
      // and each matches one case in getDataBinder. A tag spelled differently here than in the
      // switch would make getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_add_red_packet_0", R.layout.activity_add_red_packet);
      sKeys.put("layout/activity_blink_detail_0", R.layout.activity_blink_detail);
      sKeys.put("layout/activity_blink_detail_mvvm_0", R.layout.activity_blink_detail_mvvm);
      sKeys.put("layout/activity_blog_detail_0", R.layout.activity_blog_detail);
      sKeys.put("layout/activity_conversation_detail_0", R.layout.activity_conversation_detail);
      sKeys.put("layout/activity_conversation_fold_0", R.layout.activity_conversation_fold);
      sKeys.put("layout/activity_csdn_bot_create_success_0", R.layout.activity_csdn_bot_create_success);
      sKeys.put("layout/activity_down_land_course_play_0", R.layout.activity_down_land_course_play);
      sKeys.put("layout/activity_download_do_0", R.layout.activity_download_do);
      sKeys.put("layout/activity_epub_0", R.layout.activity_epub);
      sKeys.put("layout/activity_personal_center_0", R.layout.activity_personal_center);
      sKeys.put("layout/activity_video_download_0", R.layout.activity_video_download);
      sKeys.put("layout/black_list_item_0", R.layout.black_list_item);
      sKeys.put("layout/fragment_blink_comment_0", R.layout.fragment_blink_comment);
      sKeys.put("layout/fragment_blink_feed_v2_0", R.layout.fragment_blink_feed_v2);
      sKeys.put("layout/fragment_blog_comment_0", R.layout.fragment_blog_comment);
      sKeys.put("layout/fragment_conversation_list_0", R.layout.fragment_conversation_list);
      sKeys.put("layout/fragment_home_recommend_0", R.layout.fragment_home_recommend);
      sKeys.put("layout/fragment_hot_rank_all_0", R.layout.fragment_hot_rank_all);
      sKeys.put("layout/fragment_hot_rank_user_0", R.layout.fragment_hot_rank_user);
      sKeys.put("layout/fragment_user_focus_list_mvvm_0", R.layout.fragment_user_focus_list_mvvm);
      sKeys.put("layout/item_achievementmodule_0", R.layout.item_achievementmodule);
      sKeys.put("layout/item_ask_0", R.layout.item_ask);
      sKeys.put("layout/item_blog_recommend_column_0", R.layout.item_blog_recommend_column);
      sKeys.put("layout/item_blog_recommend_new_0", R.layout.item_blog_recommend_new);
      sKeys.put("layout/item_csdn_bot_ai_disclaimer_0", R.layout.item_csdn_bot_ai_disclaimer);
      sKeys.put("layout/item_receive_big_emoji_0", R.layout.item_receive_big_emoji);
      sKeys.put("layout/item_receive_code_0", R.layout.item_receive_code);
      sKeys.put("layout/item_receive_csdn_bot_session_text_0", R.layout.item_receive_csdn_bot_session_text);
      sKeys.put("layout/item_receive_default_0", R.layout.item_receive_default);
      sKeys.put("layout/item_receive_graphic_0", R.layout.item_receive_graphic);
      sKeys.put("layout/item_receive_image_0", R.layout.item_receive_image);
      sKeys.put("layout/item_receive_redenvelope_0", R.layout.item_receive_redenvelope);
      sKeys.put("layout/item_receive_text_0", R.layout.item_receive_text);
      sKeys.put("layout/item_recommend_epub_0", R.layout.item_recommend_epub);
      sKeys.put("layout/item_send_big_emoji_0", R.layout.item_send_big_emoji);
      sKeys.put("layout/item_send_code_0", R.layout.item_send_code);
      sKeys.put("layout/item_send_csdn_bot_session_file_0", R.layout.item_send_csdn_bot_session_file);
      sKeys.put("layout/item_send_csdn_bot_session_image_0", R.layout.item_send_csdn_bot_session_image);
      sKeys.put("layout/item_send_csdn_bot_session_text_0", R.layout.item_send_csdn_bot_session_text);
      sKeys.put("layout/item_send_default_0", R.layout.item_send_default);
      sKeys.put("layout/item_send_graphic_0", R.layout.item_send_graphic);
      sKeys.put("layout/item_send_image_0", R.layout.item_send_image);
      sKeys.put("layout/item_send_redenvelope_0", R.layout.item_send_redenvelope);
      sKeys.put("layout/item_send_text_0", R.layout.item_send_text);
      sKeys.put("layout/item_socialmodule_0", R.layout.item_socialmodule);
      sKeys.put("layout/item_system_0", R.layout.item_system);
      sKeys.put("layout/item_system_notify_0", R.layout.item_system_notify);
      sKeys.put("layout/item_task_redenvelope_0", R.layout.item_task_redenvelope);
      sKeys.put("layout/play_chapter_item_0", R.layout.play_chapter_item);
      sKeys.put("layout/pop_copy_delete_0", R.layout.pop_copy_delete);
      sKeys.put("layout/uc_recoment_user_0", R.layout.uc_recoment_user);
      sKeys.put("layout/view_feed_footer_0", R.layout.view_feed_footer);
      // This is the last of the 54 tags. A new layout needs its tag added here as well as in the
      // switch and in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/view_profile_tag_0", R.layout.view_profile_tag);
    }
  }
}
