/*
 * Turns the app's many endpoint interfaces into working HTTP clients. Each accessor passes its
 * interface class to service(), which has the one lazily built Retrofit create a proxy once and
 * then caches it by class. Every request runs through a single OkHttp client whose interceptor
 * stamps the current session headers from buildHeaders. CallAdapterFactory lets a method return
 * ApiCall or HttpCall; methods declared with Retrofit's Call fall back to Retrofit's built-in
 * adapter. Gson writes every @Body object and reads every JSON answer.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.bean.ABTestBean;
import net.torrilor.csdnplus.bean.AchieveMents;
import net.torrilor.csdnplus.bean.ActiveInfoBean;
import net.torrilor.csdnplus.bean.AddBlogCommentBean;
import net.torrilor.csdnplus.bean.AddCollectBean;
import net.torrilor.csdnplus.bean.AllBlogStatisticsBean;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.AppFeedStudentBean;
import net.torrilor.csdnplus.bean.ArticlePosterBean;
import net.torrilor.csdnplus.bean.ArticlesList;
import net.torrilor.csdnplus.bean.AuthSelectBean;
import net.torrilor.csdnplus.bean.AuthorLayerBean;
import net.torrilor.csdnplus.bean.AuthorizationCodeBidBean;
import net.torrilor.csdnplus.bean.BlinFans;
import net.torrilor.csdnplus.bean.BlinRankIndexBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkDigBean;
import net.torrilor.csdnplus.bean.BlinkIdRequest;
import net.torrilor.csdnplus.bean.BlinkListResponseResult;
import net.torrilor.csdnplus.bean.BlinkTypeConfigBean;
import net.torrilor.csdnplus.bean.BlinkWeekRankBean;
import net.torrilor.csdnplus.bean.BlogAdBean;
import net.torrilor.csdnplus.bean.BlogCommentResult;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.BlogPreLoad;
import net.torrilor.csdnplus.bean.BlogRecommendResult;
import net.torrilor.csdnplus.bean.BlogRewardData;
import net.torrilor.csdnplus.bean.BlogStatisticsBean;
import net.torrilor.csdnplus.bean.BrowsingHistoryBean;
import net.torrilor.csdnplus.bean.Bury;
import net.torrilor.csdnplus.bean.CardImageUploadResp;
import net.torrilor.csdnplus.bean.CheckForBidBean;
import net.torrilor.csdnplus.bean.CheckPersonalShop;
import net.torrilor.csdnplus.bean.Collect2CollectBean;
import net.torrilor.csdnplus.bean.Collect3CollectBean;
import net.torrilor.csdnplus.bean.CollectDirBean;
import net.torrilor.csdnplus.bean.CollectFileBean;
import net.torrilor.csdnplus.bean.CollectListContentBean;
import net.torrilor.csdnplus.bean.ColumnCategoryBean;
import net.torrilor.csdnplus.bean.ColumnHomeBean;
import net.torrilor.csdnplus.bean.ColumnRecommendData;
import net.torrilor.csdnplus.bean.CommentItem;
import net.torrilor.csdnplus.bean.CommunityBean;
import net.torrilor.csdnplus.bean.CompetitionTagBean;
import net.torrilor.csdnplus.bean.CourseType;
import net.torrilor.csdnplus.bean.CreationCenterNumBean;
import net.torrilor.csdnplus.bean.Digg;
import net.torrilor.csdnplus.bean.DocUploadResult;
import net.torrilor.csdnplus.bean.DynamicBean;
import net.torrilor.csdnplus.bean.EBookDownload;
import net.torrilor.csdnplus.bean.EBookEncrypt;
import net.torrilor.csdnplus.bean.EditorAIBean;
import net.torrilor.csdnplus.bean.EditorArticleBean;
import net.torrilor.csdnplus.bean.SaveEditorBean;
import net.torrilor.csdnplus.bean.EditorBaseBean;
import net.torrilor.csdnplus.bean.EditorTypeBean;
import net.torrilor.csdnplus.bean.EducationInfo;
import net.torrilor.csdnplus.bean.EffectiveBean;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.EnterLiveRoomBean;
import net.torrilor.csdnplus.bean.Epub;
import net.torrilor.csdnplus.bean.EpubCenterRequest;
import net.torrilor.csdnplus.bean.FlagReasonBean;
import net.torrilor.csdnplus.bean.FocusDataBean;
import net.torrilor.csdnplus.bean.GroupListBean;
import net.torrilor.csdnplus.bean.GroupMemberBean;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.HotRankUserBean;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.HsVideoData;
import net.torrilor.csdnplus.bean.HsVideoRequestEntity;
import net.torrilor.csdnplus.bean.IMTokenLinkBean;
import net.torrilor.csdnplus.bean.ImageUploadResp;
import net.torrilor.csdnplus.bean.InsertTag;
import net.torrilor.csdnplus.bean.InsertTagResp;
import net.torrilor.csdnplus.bean.InteractionListMsg;
import net.torrilor.csdnplus.bean.KaitanLeaveRequest;
import net.torrilor.csdnplus.bean.KaitanUserInfo;
import net.torrilor.csdnplus.bean.LangStudyBean;
import net.torrilor.csdnplus.bean.LeadFocusGroupBean;
import net.torrilor.csdnplus.bean.LeadIdentityBean;
import net.torrilor.csdnplus.bean.LiveCourseBean;
import net.torrilor.csdnplus.bean.MallEarningsBean;
import net.torrilor.csdnplus.bean.MemberCarouselsBean;
import net.torrilor.csdnplus.bean.MemberCourse;
import net.torrilor.csdnplus.bean.MessageList;
import net.torrilor.csdnplus.bean.MyTopics;
import net.torrilor.csdnplus.bean.AddFocusUser;
import net.torrilor.csdnplus.bean.CommunityListItemBean;
import net.torrilor.csdnplus.bean.GetViewHistory;
import net.torrilor.csdnplus.bean.UserLiveItem;
import net.torrilor.csdnplus.bean.gw.HotListResponse;
import net.torrilor.csdnplus.bean.MoreCourseBean;
import net.torrilor.csdnplus.bean.MyBean;
import net.torrilor.csdnplus.bean.MyConfigModule;
import net.torrilor.csdnplus.bean.MyMember;
import net.torrilor.csdnplus.bean.MyMemberInfoBean;
import net.torrilor.csdnplus.bean.NewMedalBean;
import net.torrilor.csdnplus.bean.NewMedalItem;
import net.torrilor.csdnplus.bean.NotShowMedalBean;
import net.torrilor.csdnplus.bean.ObsAuthBean;
import net.torrilor.csdnplus.bean.OnLineLiveUser;
import net.torrilor.csdnplus.bean.OssImageUploadResultBean;
import net.torrilor.csdnplus.bean.PcFeedDataBean;
import net.torrilor.csdnplus.bean.PcTitleBean;
import net.torrilor.csdnplus.bean.PersonInfoBean;
import net.torrilor.csdnplus.bean.PostBlinkRequest;
import net.torrilor.csdnplus.bean.PosterBean;
import net.torrilor.csdnplus.bean.PowerBean;
import net.torrilor.csdnplus.bean.PowerCourseBean;
import net.torrilor.csdnplus.bean.PrivacyBean;
import net.torrilor.csdnplus.bean.PushOption;
import net.torrilor.csdnplus.bean.RealnameAuthBean;
import net.torrilor.csdnplus.bean.ReceiveRedPacketBean;
import net.torrilor.csdnplus.bean.ReceiveRedPacketListBean;
import net.torrilor.csdnplus.bean.RecentlyFansBean;
import net.torrilor.csdnplus.bean.RecommendBean;
import net.torrilor.csdnplus.bean.RecommendEpub;
import net.torrilor.csdnplus.bean.RedPacketRecordsResult;
import net.torrilor.csdnplus.bean.Relation;
import net.torrilor.csdnplus.bean.RemoveBookRackRequest;
import net.torrilor.csdnplus.bean.ResourceAccessBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.SaveBlinkVideoObsRequest;
import net.torrilor.csdnplus.bean.SaveFromObsBean;
import net.torrilor.csdnplus.bean.SaveUploadBean;
import net.torrilor.csdnplus.bean.SaveUserIdBean;
import net.torrilor.csdnplus.bean.SearchCenterResultBean;
import net.torrilor.csdnplus.bean.SearchGptLikeBean;
import net.torrilor.csdnplus.bean.SearchUser;
import net.torrilor.csdnplus.bean.SendCommentRequest;
import net.torrilor.csdnplus.bean.SendVoteRequest;
import net.torrilor.csdnplus.bean.ShareMedal;
import net.torrilor.csdnplus.bean.SimpleDataBean;
import net.torrilor.csdnplus.bean.StudyColumnInfoBean;
import net.torrilor.csdnplus.bean.StudyGuessLikeBean;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.bean.TagBean;
import net.torrilor.csdnplus.bean.TeamConfig;
import net.torrilor.csdnplus.bean.TeamDetail;
import net.torrilor.csdnplus.bean.TeamDetailGroupInfo;
import net.torrilor.csdnplus.bean.TeamIsApply;
import net.torrilor.csdnplus.bean.TeamMemberStatus;
import net.torrilor.csdnplus.bean.ThirdBindMobileBean;
import net.torrilor.csdnplus.bean.ThirdLoginBean;
import net.torrilor.csdnplus.bean.TopicBean;
import net.torrilor.csdnplus.bean.TrendBean;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.bean.UniAppAuthBean;
import net.torrilor.csdnplus.bean.UpdateNickAvatarResponse;
import net.torrilor.csdnplus.bean.UploadEditBean;
import net.torrilor.csdnplus.bean.UploadFileInfoBean;
import net.torrilor.csdnplus.bean.UploadFileListBean;
import net.torrilor.csdnplus.bean.UploadInfoBean;
import net.torrilor.csdnplus.bean.UploadMedalBean;
import net.torrilor.csdnplus.bean.UploadOssAuthorBean;
import net.torrilor.csdnplus.bean.UploadUserMsgBean;
import net.torrilor.csdnplus.bean.UserAd;
import net.torrilor.csdnplus.bean.UserAmountBean;
import net.torrilor.csdnplus.bean.UserFocusListBean;
import net.torrilor.csdnplus.bean.UserFollowCount;
import net.torrilor.csdnplus.bean.UserInfoBean;
import net.torrilor.csdnplus.bean.VipBuyBean;
import net.torrilor.csdnplus.bean.VipCustomBean;
import net.torrilor.csdnplus.bean.VipFeedBean;
import net.torrilor.csdnplus.bean.VipHeadBean;
import net.torrilor.csdnplus.bean.VipMsgBean;
import net.torrilor.csdnplus.bean.VipUserInfo;
import net.torrilor.csdnplus.bean.WhitelistVerifyBean;
import net.torrilor.csdnplus.bean.WorkInfo;
import net.torrilor.csdnplus.bean.WorkTag;
import net.torrilor.csdnplus.bean.blin.BlinList;
import net.torrilor.csdnplus.bean.blin.BlinkComment;
import net.torrilor.csdnplus.bean.course.CourseDetail;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.bean.epub.EpubCategory;
import net.torrilor.csdnplus.bean.epub.EpubColumn;
import net.torrilor.csdnplus.bean.epub.EpubItem;
import net.torrilor.csdnplus.bean.epub.EpubReadNum;
import net.torrilor.csdnplus.bean.gw.AddCollectRequest;
import net.torrilor.csdnplus.bean.gw.AddCourseRemarkRequest;
import net.torrilor.csdnplus.bean.gw.AddRemarkRequest;
import net.torrilor.csdnplus.bean.gw.AlterBlinRequest;
import net.torrilor.csdnplus.bean.gw.AlterCollectFolderRequest;
import net.torrilor.csdnplus.bean.gw.AlterTeamConfigRequest;
import net.torrilor.csdnplus.bean.gw.AudioBlinkRequest;
import net.torrilor.csdnplus.bean.gw.BbsTaskCount;
import net.torrilor.csdnplus.bean.gw.BlinkDigRequest;
import net.torrilor.csdnplus.bean.gw.CancelCollectRequest;
import net.torrilor.csdnplus.bean.gw.CheckSetNameRequest;
import net.torrilor.csdnplus.bean.gw.ClearFootprintRequest;
import net.torrilor.csdnplus.bean.gw.CoursePlayReportRequest;
import net.torrilor.csdnplus.bean.gw.CreateCollectFolderRequest;
import net.torrilor.csdnplus.bean.gw.DelCollectFolderRequest;
import net.torrilor.csdnplus.bean.gw.EditorAIRequest;
import net.torrilor.csdnplus.bean.gw.EditorTypeRequest;
import net.torrilor.csdnplus.bean.gw.FileAccessRequest;
import net.torrilor.csdnplus.bean.gw.FileBlinkRequest;
import net.torrilor.csdnplus.bean.gw.FollowRequest;
import net.torrilor.csdnplus.bean.gw.GroupManagerRequest;
import net.torrilor.csdnplus.bean.gw.GroupMemberRequest;
import net.torrilor.csdnplus.bean.gw.OneClickLoginRequest;
import net.torrilor.csdnplus.bean.gw.PicUploadRequest;
import net.torrilor.csdnplus.bean.gw.ReportReadedNumRequest;
import net.torrilor.csdnplus.bean.gw.SaveLeadIdentityRequest;
import net.torrilor.csdnplus.bean.gw.SaveUserIdRequest;
import net.torrilor.csdnplus.bean.gw.TeamAudioBlinkRequest;
import net.torrilor.csdnplus.bean.gw.TeamFileBlinkRequest;
import net.torrilor.csdnplus.bean.gw.TeamNick;
import net.torrilor.csdnplus.bean.gw.TeamRequestList;
import net.torrilor.csdnplus.bean.gw.ThirdBindMobileRequest;
import net.torrilor.csdnplus.bean.gw.ThirdLoginRequest;
import net.torrilor.csdnplus.bean.gw.TopicFollowRequest;
import net.torrilor.csdnplus.bean.gw.UploadAtUserRequest;
import net.torrilor.csdnplus.bean.gw.UploadFileInfoRequest;
import net.torrilor.csdnplus.bean.gw.UploadInfoRequest;
import net.torrilor.csdnplus.bean.gw.VideoUploadRequest;
import net.torrilor.csdnplus.bean.gw.VipAndBuyEbookResp;
import net.torrilor.csdnplus.bean.notify.AttentionState;
import net.torrilor.csdnplus.bean.notify.BlackState;
import net.torrilor.csdnplus.bean.notify.BlackUser;
import net.torrilor.csdnplus.bean.notify.BlackUserRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionRequest;
import net.torrilor.csdnplus.bean.notify.OtherAttentionState;
import net.torrilor.csdnplus.bean.notify.TokenRequest;
import net.torrilor.csdnplus.bean.passport.AutoBindThird;
import net.torrilor.csdnplus.bean.passport.BindThird;
import net.torrilor.csdnplus.bean.passport.ChangePwdRequest;
import net.torrilor.csdnplus.bean.passport.CheckVerifyAliRequest;
import net.torrilor.csdnplus.bean.passport.CheckVerifyAliResponse;
import net.torrilor.csdnplus.bean.passport.CheckVerifyRequest;
import net.torrilor.csdnplus.bean.passport.CheckWXRequest;
import net.torrilor.csdnplus.bean.passport.DoChangeEmail;
import net.torrilor.csdnplus.bean.passport.DoChangeMobile;
import net.torrilor.csdnplus.bean.passport.HasPassword;
import net.torrilor.csdnplus.bean.passport.PhoneProfix;
import net.torrilor.csdnplus.bean.passport.RiskPassportRequest;
import net.torrilor.csdnplus.bean.passport.SendVerifyEmail;
import net.torrilor.csdnplus.bean.passport.SendVerifyNewPhone;
import net.torrilor.csdnplus.bean.passport.SentVerifyOld;
import net.torrilor.csdnplus.bean.passport.TokenResp;
import net.torrilor.csdnplus.bean.passport.UnbindRequest;
import net.torrilor.csdnplus.bean.passport.UserInfo;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.bean.search.SearchAll;
import net.torrilor.csdnplus.http.AlreadyMedalBean;
import net.torrilor.csdnplus.module.black.BlackListBean;
import net.torrilor.csdnplus.module.black.CheckBlackAccessBean;
import net.torrilor.csdnplus.module.black.CheckIsBlackBean;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.common.entity.NewFeedVideoBean;
import net.torrilor.csdnplus.module.common.entity.VideoPlayRequest;
import net.torrilor.csdnplus.module.creationList.model.AritcleBaseRequest;
import net.torrilor.csdnplus.module.creationList.model.ColumnBaseRequest;
import net.torrilor.csdnplus.module.creationList.model.CreationListEntity;
import net.torrilor.csdnplus.module.creationList.model.CreationTableEntity;
import net.torrilor.csdnplus.module.creationcenteractivity.CreationCenterBannerBean;
import net.torrilor.csdnplus.module.editinfo.model.AlterUserInfoRequest;
import net.torrilor.csdnplus.module.editinfo.model.EditPageInfoResult;
import net.torrilor.csdnplus.module.editor.bean.Tags;
import net.torrilor.csdnplus.module.feedlive.entity.NewFeedLiveResponse;
import net.torrilor.csdnplus.module.follow.bean.AppConfigBean;
import net.torrilor.csdnplus.module.follow.bean.RecommendedFollowListBean;
import net.torrilor.csdnplus.module.home.HotSingleResponse;
import net.torrilor.csdnplus.module.huoshanvideo.common.entity.detail.HuoshanVideoDetailBean;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanChildCommentsResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanCommentPraiseRequest;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanSendCommentResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.entity.HuoshanVideoCommentsResponse;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.operate.entity.HuoshanVideoPariseRequest;
import net.torrilor.csdnplus.module.im.blink.BlinkMessageBean;
import net.torrilor.csdnplus.module.im.bot.model.BotBindingCredentialVO;
import net.torrilor.csdnplus.module.im.bot.model.BotBindingResetReq;
import net.torrilor.csdnplus.module.im.bot.model.BotDeleteReq;
import net.torrilor.csdnplus.module.im.bot.model.BotNameCheckVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotApplyReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotDetailVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotIdReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotUpdateReq;
import net.torrilor.csdnplus.module.im.bot.model.ClawBotVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawChannelMessagesVO;
import net.torrilor.csdnplus.module.im.bot.model.ClawQuickCommandVO;
import net.torrilor.csdnplus.module.im.bot.model.SendMessageToBotReq;
import net.torrilor.csdnplus.module.im.bot.model.SendMessageToBotResp;
import net.torrilor.csdnplus.module.im.common.entity.ConversationMessageList;
import net.torrilor.csdnplus.module.im.common.entity.ImRedPacketStatus;
import net.torrilor.csdnplus.module.im.common.entity.ImSendMessageResponse;
import net.torrilor.csdnplus.module.im.common.entity.ImSendRedPacketRequest;
import net.torrilor.csdnplus.module.im.common.entity.ImSendRedPacketResponse;
import net.torrilor.csdnplus.module.im.common.entity.ImUnreadMessageEntity;
import net.torrilor.csdnplus.module.im.common.entity.ImUserAmountEntity;
import net.torrilor.csdnplus.module.im.common.entity.ImUserResponse;
import net.torrilor.csdnplus.module.im.conversation.ImMessageEntity;
import net.torrilor.csdnplus.module.im.conversationlist.ClosePopResponse;
import net.torrilor.csdnplus.module.im.conversationlist.DeleteSessionResponse;
import net.torrilor.csdnplus.module.im.conversationlist.UpdateMessageCleanResponse;
import net.torrilor.csdnplus.module.im.setting.bean.AllSwitchResponse;
import net.torrilor.csdnplus.module.im.setting.bean.BlackListEntity;
import net.torrilor.csdnplus.module.im.setting.bean.ImUserInfo;
import net.torrilor.csdnplus.module.im.setting.bean.OneUesrSwitchResponse;
import net.torrilor.csdnplus.module.im.setting.bean.SetOneUserSwitchResponse;
import net.torrilor.csdnplus.module.im.setting.bean.SetSwitchResponse;
import net.torrilor.csdnplus.module.live.common.entity.LiveReserveRequest;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomUpdateRequest;
import net.torrilor.csdnplus.module.live.common.entity.LiveScreenUpdateRequest;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.LiveOwtEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtAddRequest;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutRequest;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapRequest;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketGrapResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketListResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketStatusResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.winner.entity.LiveWinnersResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.entity.LiveQuestionListResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.entity.LiveReplayMultiStreamResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.rewardlist.entity.LiveRewardResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteDetail;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.entity.LiveVoteResult;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoResponse;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;
import net.torrilor.csdnplus.module.live.detail.model.entity.UploadLikeRequest;
import net.torrilor.csdnplus.module.live.personal.edit.entity.LiveInfoUpdateRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.CreateLiveRoomRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveAuthResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveRoomListResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.StartLiveRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkGuestRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.csdnplus.module.medal.bean.AllMedalBean;
import net.torrilor.csdnplus.module.medal.bean.NewMedalV2;
import net.torrilor.csdnplus.module.mixvideolist.follow.entity.FeedLiveFollowEntity;
import net.torrilor.csdnplus.module.moreorderlive.entity.FeedVideoResponse;
import net.torrilor.csdnplus.module.relationship.RelationshipResponsBean;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipFilterResponse;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoMultiStreamResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.SendCommentResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoChildCommentsResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentPraiseRequest;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.VideoCommentsResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.operate.entity.VideoPariseRequest;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortVideoRecommendResponse;
import net.torrilor.csdnplus.module.userlead.interest.model.InterestSaveEntity;
import net.torrilor.csdnplus.module.userlead.interest.model.LabelV2Bean;
import net.torrilor.csdnplus.module.videodownload.bean.AliyunPlayAuth;
import net.torrilor.csdnplus.module.videodownload.manager.VideoSizeResponse;
import net.torrilor.uniapp.entity.UniAppInfoRequest;
import net.torrilor.uniapp.entity.UniAppInfoResponse;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Builds the app's HTTP services with Retrofit, on the host that ApiConfig gives (its setting can point at
 * a local server). Each accessor returns one service; the services' calls come back as Retrofit's own
 * Call or as the call types their callers use (ApiCall, HttpCall).
 */
public class ApiClient {
    /**
     * Proxies made so far, keyed by interface class. They are read and written only under the
     * class lock that service() holds, so two threads asking for the same interface get one shared
     * proxy.
     */
    private static final Map<Class<?>, Object> services = new HashMap<>();
    /**
     * Set only inside retrofit(). It stays null until the first service is requested, which is why
     * cancelAll checks it.
     */
    private static OkHttpClient client;
    /**
     * Built on first use and reused by every service. Being static, it lives as long as the
     * process.
     */
    private static Retrofit retrofit;

    /**
     * Looks the interface up in the cache and asks Retrofit to create it only on a miss. Several
     * accessors pass the same class (ApiService.class backs getActivityApi, getClient,
     * getHttpService and getSubscribeService), so they all return the very same object.
     */
    private static synchronized <T> T service(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            // create makes a dynamic proxy. validateEagerly is not set, so each method's
            // annotations are parsed, and any mistake in them is thrown, only when that method is
            // first called.
            api = retrofit().create(service);
            services.put(service, api);
        }
        // The cast checks the cached object against the requested class. The map holds under each
        // key only what create returned for that key, so the check always passes.
        return service.cast(api);
    }

    /**
     * Synchronized so that two first callers cannot build two clients. The null check makes every
     * later call return the same instance.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // The interceptor runs once per request, so the headers are computed at send time. A
            // sign-in or sign-out takes effect on the next request without rebuilding the client.
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder();
                        // No extra headers are passed here, so only the session headers are added.
                        for (Map.Entry<String, String> header : buildHeaders(chain.request().url().toString(), null).entrySet()) {
                            // Request.Builder.header replaces any header of the same name the
                            // request already had. The session values therefore win over a header
                            // declared on the service method.
                            builder.header(header.getKey(), header.getValue());
                        }
                        // Sends the rebuilt request on; the original request object is not
                        // changed.
                        return chain.proceed(builder.build());
                    })
                    .build();
            // The base URL gets a trailing slash because Retrofit requires one. Relative paths
            // such as api/homeList then resolve under it and keep any path the host string
            // carries. Retrofit's built-in adapter for plain Call return types posts its callbacks
            // through the given executor, a Handler on the main looper, so those callbacks land on
            // the main thread too. The custom factory is asked before the built-in one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.BASE_HOST + "/")
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addCallAdapterFactory(new CallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Headers of the app's requests: the signed-in user's name and token, then the given extra ones.
     */
    public static Map<String, String> buildHeaders(String url, Map<String, String> extra) {
        // A new map on every call, so a caller may change the result without affecting later
        // requests.
        Map<String, String> headers = new HashMap<>();
        // A signed-out session adds no headers of its own; only the extra ones, if any, come back.
        if (UserSession.isLogin()) {
            headers.put("username", UserSession.getUserName());
            // The token header is left out when the session holds no token, rather than being sent
            // empty.
            String token = UserSession.get(UserSession.KEY_TOKEN);
            if (token != null) {
                headers.put("token", token);
            }
        }
        // Extra headers are added last, so they override session headers with the same key. For
        // example, an extra username of guest replaces the signed-in name.
        if (extra != null) {
            headers.putAll(extra);
        }
        return headers;
    }

    /**
     * Cancels every queued and running request on the shared OkHttp dispatcher, across all
     * services at once, and the cancelled calls report failure to their callbacks. Before the
     * first service has been built, there is nothing to cancel.
     */
    public static void cancelAll() {
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    /**
     * The BlinkApiService proxy. It is separate from getBlinkService's proxy, even though
     * GetBlinkService extends BlinkApiService, because the cache is keyed by the exact class.
     */
    public static BlinkApiService blinkApi() {
        return service(BlinkApiService.class);
    }

    /**
     * Returns the CommentApi proxy.
     */
    public static CommentApi blogApi() {
        return service(CommentApi.class);
    }

    /**
     * Shares the one ApiService proxy with getClient, getHttpService and getSubscribeService.
     */
    public static ApiService getActivityApi() {
        return service(ApiService.class);
    }

    /**
     * Returns the same ApiService2 proxy as getBlogApi.
     */
    public static ApiService2 getArticleService() {
        return service(ApiService2.class);
    }

    /**
     * Returns the same ApiService2 proxy as getArticleService. KaitanApi extends ApiService2 but
     * gets its own proxy under its own class.
     */
    public static ApiService2 getBlogApi() {
        return service(ApiService2.class);
    }

    /**
     * The ApiService proxy again; whichever of the four ApiService accessors runs first creates
     * it.
     */
    public static ApiService getClient() {
        return service(ApiService.class);
    }

    /**
     * The shared ApiService proxy.
     */
    public static ApiService getHttpService() {
        return service(ApiService.class);
    }

    /**
     * The shared ApiService proxy.
     */
    public static ApiService getSubscribeService() {
        return service(ApiService.class);
    }

    /**
     * The ColumnApi proxy, created on first request and cached.
     */
    public static ColumnApi getColumnApi() {
        return service(ColumnApi.class);
    }

    /**
     * Returns the LiveApiService proxy. liveApi() returns LiveApi2, which extends it but is cached
     * separately.
     */
    public static LiveApiService getVideoService() {
        return service(LiveApiService.class);
    }

    /**
     * The proxy of the nested Api interface below: the home, keyword and discount lists and the
     * home and live feeds.
     */
    public static Api api() {
        return service(Api.class);
    }

    /**
     * The ApiServiceFactoryApi proxy, which has a single GET.
     */
    public static ApiServiceFactoryApi apiServiceFactory() {
        return service(ApiServiceFactoryApi.class);
    }

    /**
     * The ArticleApi proxy; ArticleService, returned by articleService, is a separate interface.
     */
    public static ArticleApi articleApi() {
        return service(ArticleApi.class);
    }

    /**
     * The ArticleService proxy.
     */
    public static ArticleService articleService() {
        return service(ArticleService.class);
    }

    /**
     * The BlackService proxy; getBlackService returns the separate GetBlackService.
     */
    public static BlackService blackService() {
        return service(BlackService.class);
    }

    /**
     * The BlinkService proxy, distinct from getBlinkService and blinkApi.
     */
    public static BlinkService blinkService() {
        return service(BlinkService.class);
    }

    /**
     * The BlogService proxy.
     */
    public static BlogService blogService() {
        return service(BlogService.class);
    }

    /**
     * The BuryService proxy, whose one method returns Retrofit's Call.
     */
    public static BuryService buryService() {
        return service(BuryService.class);
    }

    /**
     * The TeamApi proxy; getTeamService returns the separate TeamService.
     */
    public static TeamApi getTeamApi() {
        return service(TeamApi.class);
    }

    /**
     * The ChannelApi proxy.
     */
    public static ChannelApi channelApi() {
        return service(ChannelApi.class);
    }

    /**
     * The CollectApi proxy.
     */
    public static CollectApi collectApi() {
        return service(CollectApi.class);
    }

    /**
     * The CommonApi proxy. It also carries every ApiService method through inheritance, under a
     * proxy separate from getClient's.
     */
    public static CommonApi commonApi() {
        return service(CommonApi.class);
    }

    /**
     * The flag selects nothing: every service goes to the one configured host.
     */
    public static CreateApi create(boolean flag) {
        return service(CreateApi.class);
    }

    /**
     * The MyInfoApi proxy.
     */
    public static MyInfoApi getMyInfoApi() {
        return service(MyInfoApi.class);
    }

    /**
     * The DefaultService proxy.
     */
    public static DefaultService defaultService() {
        return service(DefaultService.class);
    }

    /**
     * The DownloadApi proxy; getDownloadService returns the separate DownloadService.
     */
    public static DownloadApi downloadApi() {
        return service(DownloadApi.class);
    }

    /**
     * The DraftService proxy.
     */
    public static DraftService draftService() {
        return service(DraftService.class);
    }

    /**
     * The BlogCommentApi proxy.
     */
    public static BlogCommentApi getBlogCommentApi() {
        return service(BlogCommentApi.class);
    }

    /**
     * The BlinkApi2 proxy; getBlinkApi returns the separate BlinkApi.
     */
    public static BlinkApi2 getBlinkApi2() {
        return service(BlinkApi2.class);
    }

    /**
     * The FeedApi proxy; feedService and getFeedService return two other interfaces.
     */
    public static FeedApi feedApi() {
        return service(FeedApi.class);
    }

    /**
     * The FeedService proxy, whose one method returns Retrofit's Call.
     */
    public static FeedService feedService() {
        return service(FeedService.class);
    }

    /**
     * The FollowService proxy; getFollowApi returns the separate FollowApi.
     */
    public static FollowService followService() {
        return service(FollowService.class);
    }

    /**
     * The FourthService proxy.
     */
    public static FourthService fourthService() {
        return service(FourthService.class);
    }

    /**
     * The GetApi proxy; getApi() returns the different GetApi2.
     */
    public static GetApi get() {
        return service(GetApi.class);
    }

    /**
     * The AccountApi proxy.
     */
    public static AccountApi getAccountApi() {
        return service(AccountApi.class);
    }

    /**
     * The ActiveApi proxy.
     */
    public static ActiveApi getActiveApi() {
        return service(ActiveApi.class);
    }

    /**
     * Returns GetApi2, not the GetApi that get() returns.
     */
    public static GetApi2 getApi() {
        return service(GetApi2.class);
    }

    /**
     * The GetApiService proxy, which also carries ApiService's methods.
     */
    public static GetApiService getApiService() {
        return service(GetApiService.class);
    }

    /**
     * The AuthInstanceApi proxy.
     */
    public static AuthInstanceApi getAuthInstance() {
        return service(AuthInstanceApi.class);
    }

    /**
     * The AuthService proxy.
     */
    public static AuthService getAuthService() {
        return service(AuthService.class);
    }

    /**
     * The GetBlackService proxy, whose every method returns Retrofit's Call.
     */
    public static GetBlackService getBlackService() {
        return service(GetBlackService.class);
    }

    /**
     * The BlinkApi proxy.
     */
    public static BlinkApi getBlinkApi() {
        return service(BlinkApi.class);
    }

    /**
     * The GetBlinkService proxy.
     */
    public static GetBlinkService getBlinkService() {
        return service(GetBlinkService.class);
    }

    /**
     * The BookApi proxy, which also carries ApiService's methods.
     */
    public static BookApi getBookApi() {
        return service(BookApi.class);
    }

    /**
     * The BotApi proxy; getBotService returns the separate BotService.
     */
    public static BotApi getBotApi() {
        return service(BotApi.class);
    }

    /**
     * The BotService proxy.
     */
    public static BotService getBotService() {
        return service(BotService.class);
    }

    /**
     * The CommentService proxy.
     */
    public static CommentService getCommentService() {
        return service(CommentService.class);
    }

    /**
     * The GetCommonApi proxy, separate from commonApi's CommonApi.
     */
    public static GetCommonApi getCommonApi() {
        return service(GetCommonApi.class);
    }

    /**
     * The ConfigApi proxy.
     */
    public static ConfigApi getConfigApi() {
        return service(ConfigApi.class);
    }

    /**
     * The CreationBannerApi proxy.
     */
    public static CreationBannerApi getCreationBannerApi() {
        return service(CreationBannerApi.class);
    }

    /**
     * The CreationDataApi proxy.
     */
    public static CreationDataApi getCreationDataApi() {
        return service(CreationDataApi.class);
    }

    /**
     * The CreatorService proxy.
     */
    public static CreatorService getCreatorService() {
        return service(CreatorService.class);
    }

    /**
     * The DownloadService proxy.
     */
    public static DownloadService getDownloadService() {
        return service(DownloadService.class);
    }

    /**
     * The EbookService proxy.
     */
    public static EbookService getEbookService() {
        return service(EbookService.class);
    }

    /**
     * The EditorService proxy.
     */
    public static EditorService getEditorService() {
        return service(EditorService.class);
    }

    /**
     * The EduAcademyService proxy.
     */
    public static EduAcademyService getEduAcademyService() {
        return service(EduAcademyService.class);
    }

    /**
     * The EpubService proxy.
     */
    public static EpubService getEpubService() {
        return service(EpubService.class);
    }

    /**
     * Returns GetFeedService, not the FeedService that feedService returns.
     */
    public static GetFeedService getFeedService() {
        return service(GetFeedService.class);
    }

    /**
     * The FeedVideoApi proxy.
     */
    public static FeedVideoApi getFeedVideoApi() {
        return service(FeedVideoApi.class);
    }

    /**
     * The FocusApi proxy.
     */
    public static FocusApi getFocusApi() {
        return service(FocusApi.class);
    }

    /**
     * The FollowApi proxy.
     */
    public static FollowApi getFollowApi() {
        return service(FollowApi.class);
    }

    /**
     * The GatewayInstanceApi proxy, which also carries CourseApi's methods.
     */
    public static GatewayInstanceApi getGatewayInstance() {
        return service(GatewayInstanceApi.class);
    }

    /**
     * The GatewayService proxy.
     */
    public static GatewayService getGatewayService() {
        return service(GatewayService.class);
    }

    /**
     * The GroupService proxy.
     */
    public static GroupService getGroupService() {
        return service(GroupService.class);
    }

    /**
     * The HistoryService proxy.
     */
    public static HistoryService getHistoryService() {
        return service(HistoryService.class);
    }

    /**
     * The HotWordApi proxy.
     */
    public static HotWordApi getHotWordApi() {
        return service(HotWordApi.class);
    }

    /**
     * The GetImApi proxy; getImService returns the separate ImService.
     */
    public static GetImApi getImApi() {
        return service(GetImApi.class);
    }

    /**
     * The ImService proxy.
     */
    public static ImService getImService() {
        return service(ImService.class);
    }

    /**
     * Returns the InstanceApi proxy, not an instance of ApiClient.
     */
    public static InstanceApi getInstance() {
        return service(InstanceApi.class);
    }

    /**
     * The KaitanApi proxy.
     */
    public static KaitanApi getKaitanApi() {
        return service(KaitanApi.class);
    }

    /**
     * Returns LiveApi; liveApi() returns the different LiveApi2.
     */
    public static LiveApi getLiveApi() {
        return service(LiveApi.class);
    }

    /**
     * Returns LiveService; liveService() returns the different LiveServiceApi.
     */
    public static LiveService getLiveService() {
        return service(LiveService.class);
    }

    /**
     * The LoginApi proxy.
     */
    public static LoginApi getLoginApi() {
        return service(LoginApi.class);
    }

    /**
     * Returns LoginService; loginService() returns the different LoginServiceApi.
     */
    public static LoginService getLoginService() {
        return service(LoginService.class);
    }

    /**
     * The MallApi proxy.
     */
    public static MallApi getMallApi() {
        return service(MallApi.class);
    }

    /**
     * The MedalApi proxy.
     */
    public static MedalApi getMedalApi() {
        return service(MedalApi.class);
    }

    /**
     * The MedalService proxy.
     */
    public static MedalService getMedalService() {
        return service(MedalService.class);
    }

    /**
     * Returns MediaApi; mediaService() returns the different MediaService.
     */
    public static MediaApi getMediaApi() {
        return service(MediaApi.class);
    }

    /**
     * The MemberService proxy, which also carries EbookApi's methods.
     */
    public static MemberService getMemberService() {
        return service(MemberService.class);
    }

    /**
     * The PacketService proxy.
     */
    public static PacketService getPacketService() {
        return service(PacketService.class);
    }

    /**
     * The PassportApi proxy.
     */
    public static PassportApi getPassportApi() {
        return service(PassportApi.class);
    }

    /**
     * The PassportService proxy.
     */
    public static PassportService getPassportService() {
        return service(PassportService.class);
    }

    /**
     * The PhoneApi proxy.
     */
    public static PhoneApi getPhoneApi() {
        return service(PhoneApi.class);
    }

    /**
     * The PlayAuthApi proxy.
     */
    public static PlayAuthApi getPlayAuthApi() {
        return service(PlayAuthApi.class);
    }

    /**
     * The PlayService proxy.
     */
    public static PlayService getPlayService() {
        return service(PlayService.class);
    }

    /**
     * Returns ProfileApi; profileService() returns the different ProfileService.
     */
    public static ProfileApi getProfileApi() {
        return service(ProfileApi.class);
    }

    /**
     * The PushApi proxy.
     */
    public static PushApi getPushApi() {
        return service(PushApi.class);
    }

    /**
     * The RankService proxy.
     */
    public static RankService getRankService() {
        return service(RankService.class);
    }

    /**
     * The RedPacketService proxy.
     */
    public static RedPacketService getRedPacketService() {
        return service(RedPacketService.class);
    }

    /**
     * The RelationService proxy.
     */
    public static RelationService getRelationService() {
        return service(RelationService.class);
    }

    /**
     * Returns SearchApi; searchApi() returns the different SearchApi2.
     */
    public static SearchApi getSearchApi() {
        return service(SearchApi.class);
    }

    /**
     * The SearchService proxy.
     */
    public static SearchService getSearchService() {
        return service(SearchService.class);
    }

    /**
     * The proxy of Service, the largest interface here.
     */
    public static Service getService() {
        return service(Service.class);
    }

    /**
     * The EpubCategoryApi proxy.
     */
    public static EpubCategoryApi getEpubCategoryApi() {
        return service(EpubCategoryApi.class);
    }

    /**
     * The ShareApi proxy.
     */
    public static ShareApi getShareApi() {
        return service(ShareApi.class);
    }

    /**
     * The ShareService proxy.
     */
    public static ShareService getShareService() {
        return service(ShareService.class);
    }

    /**
     * The ShopService proxy.
     */
    public static ShopService getShopService() {
        return service(ShopService.class);
    }

    /**
     * The GetSignApi proxy.
     */
    public static GetSignApi getSignApi() {
        return service(GetSignApi.class);
    }

    /**
     * The SwitchApi proxy.
     */
    public static SwitchApi getSwitchApi() {
        return service(SwitchApi.class);
    }

    /**
     * The TagApi proxy.
     */
    public static TagApi getTagApi() {
        return service(TagApi.class);
    }

    /**
     * The TeamService proxy.
     */
    public static TeamService getTeamService() {
        return service(TeamService.class);
    }

    /**
     * The UploadApi proxy.
     */
    public static UploadApi getUploadApi() {
        return service(UploadApi.class);
    }

    /**
     * The UploadService proxy, which also carries ImageUploadApi's methods.
     */
    public static UploadService getUploadService() {
        return service(UploadService.class);
    }

    /**
     * Returns UserApi; userApi() returns the different UserApi2.
     */
    public static UserApi getUserApi() {
        return service(UserApi.class);
    }

    /**
     * Returns UserService; userService() returns the different UserServiceApi.
     */
    public static UserService getUserService() {
        return service(UserService.class);
    }

    /**
     * Returns VipService; vipService() returns the different VipServiceApi.
     */
    public static VipService getVipService() {
        return service(VipService.class);
    }

    /**
     * The InstanceApi2 proxy, separate from getInstance's InstanceApi.
     */
    public static InstanceApi2 instance() {
        return service(InstanceApi2.class);
    }

    /**
     * The ShareUrlApi proxy.
     */
    public static ShareUrlApi getShareUrlApi() {
        return service(ShareUrlApi.class);
    }

    /**
     * The LiveApi2 proxy.
     */
    public static LiveApi2 liveApi() {
        return service(LiveApi2.class);
    }

    /**
     * The LiveServiceApi proxy.
     */
    public static LiveServiceApi liveService() {
        return service(LiveServiceApi.class);
    }

    /**
     * The LoginServiceApi proxy.
     */
    public static LoginServiceApi loginService() {
        return service(LoginServiceApi.class);
    }

    /**
     * The MainService proxy.
     */
    public static MainService mainService() {
        return service(MainService.class);
    }

    /**
     * The MediaService proxy.
     */
    public static MediaService mediaService() {
        return service(MediaService.class);
    }

    /**
     * The PersonService proxy.
     */
    public static PersonService personService() {
        return service(PersonService.class);
    }

    /**
     * The PosterApi proxy.
     */
    public static PosterApi posterApi() {
        return service(PosterApi.class);
    }

    /**
     * The ProfileService proxy.
     */
    public static ProfileService profileService() {
        return service(ProfileService.class);
    }

    /**
     * The WorkTagApi proxy.
     */
    public static WorkTagApi getWorkTagApi() {
        return service(WorkTagApi.class);
    }

    /**
     * The RecommendService proxy.
     */
    public static RecommendService recommendService() {
        return service(RecommendService.class);
    }

    /**
     * The RedPacketApi proxy.
     */
    public static RedPacketApi redPacketApi() {
        return service(RedPacketApi.class);
    }

    /**
     * The ResourceService proxy.
     */
    public static ResourceService resourceService() {
        return service(ResourceService.class);
    }

    /**
     * The SearchApi2 proxy.
     */
    public static SearchApi2 searchApi() {
        return service(SearchApi2.class);
    }

    /**
     * The SecondService proxy.
     */
    public static SecondService secondService() {
        return service(SecondService.class);
    }

    /**
     * This no-argument service() overloads the private service(Class); Java picks between them by
     * argument count. It returns the ServiceApi proxy.
     */
    public static ServiceApi service() {
        return service(ServiceApi.class);
    }

    /**
     * The RedPacketStatusApi proxy.
     */
    public static RedPacketStatusApi getRedPacketStatusApi() {
        return service(RedPacketStatusApi.class);
    }

    /**
     * The ThirdService proxy.
     */
    public static ThirdService thirdService() {
        return service(ThirdService.class);
    }

    /**
     * The UcApi proxy.
     */
    public static UcApi ucApi() {
        return service(UcApi.class);
    }

    /**
     * The UnlimitedService proxy.
     */
    public static UnlimitedService unlimitedService() {
        return service(UnlimitedService.class);
    }

    /**
     * The UserApi2 proxy.
     */
    public static UserApi2 userApi() {
        return service(UserApi2.class);
    }

    /**
     * The UserInfoApi proxy.
     */
    public static UserInfoApi userInfoApi() {
        return service(UserInfoApi.class);
    }

    /**
     * The UserServiceApi proxy.
     */
    public static UserServiceApi userService() {
        return service(UserServiceApi.class);
    }

    /**
     * The VipApi proxy.
     */
    public static VipApi vipApi() {
        return service(VipApi.class);
    }

    /**
     * The VipServiceApi proxy.
     */
    public static VipServiceApi vipService() {
        return service(VipServiceApi.class);
    }

    /**
     * The BlackListApi proxy.
     */
    public static BlackListApi getBlackListApi() {
        return service(BlackListApi.class);
    }

    /**
     * Makes the app's call types from Retrofit's calls.
     */
    public static class CallAdapterFactory extends CallAdapter.Factory {
        /**
         * Retrofit calls get once per service method to choose an adapter. Returning null for
         * anything but ApiCall or HttpCall hands the method back to Retrofit, so methods declared
         * with plain Call use its built-in adapter.
         */
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final Class<?> type = getRawType(returnType);
            if (type != ApiCall.class && type != HttpCall.class) {
                return null;
            }
            // The body type is the return type's first type argument. For
            // ApiCall<ResponseResult<List<HotRankBean>>> it is ResponseResult<List<HotRankBean>>,
            // which Gson then parses. The cast requires the method to declare its call type with a
            // type argument.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // Tells Retrofit which converter to choose for the answer body.
                    return bodyType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // adapt receives Retrofit's own call, not yet sent. Wrapping it does nothing
                    // until the caller enqueues or executes it.
                    if (type == HttpCall.class) {
                        return new HttpCall<>(call);
                    }
                    // ApiCall moves both of its callbacks to the main thread itself.
                    return new ApiCall<>(call);
                }
            };
        }
    }

    /**
     * Home and study lists and the home and live feeds, all answering through ApiCall.
     */
    public interface Api {
        @POST("api/homeList")
        ApiCall<ResponseResult<HomeInformationResult>> homeList(@Query("p0") int p0, @Query("p1") int p1);

        @POST("api/homeListByKeyword")
        ApiCall<ResponseResult<HomeInformationResult>> homeListByKeyword(@Query("p0") String p0, @Query("p1") int p1, @Query("p2") int p2);

        /**
         * Same two-int query shape as homeList, answering a list of StudyLimitDiscountItemBean.
         */
        @POST("api/studyDiscounts")
        ApiCall<ResponseResult<List<StudyLimitDiscountItemBean>>> studyDiscounts(@Query("p0") int p0, @Query("p1") int p1);

        /**
         * Booleans go out as the text true or false, so more=true is sent literally.
         */
        @GET("api/getHomeFeed")
        ApiCall<ResponseResult<List<HomeItemV2>>> getHomeFeed(@Query("p0") String p0, @Query("p1") String p1, @Query("clientSid") String clientSid, @Query("more") boolean more, @Query("p4") boolean p4);

        /**
         * Answers NewFeedLiveResponse directly, without the ResponseResult wrapper the other
         * methods here expect.
         */
        @GET("api/getLiveFeed")
        ApiCall<NewFeedLiveResponse> getLiveFeed(@Query("localType") String localType, @Query("iconWidth") int iconWidth, @Query("p2") String p2, @Query("p3") int p3, @Query("p4") boolean p4, @Query("p5") String p5);
    }

    /**
     * A single GET with no parameters, answering a list of EpubCategory.
     */
    public interface ApiServiceFactoryApi {
        @GET("apiServiceFactory/getApi")
        ApiCall<ResponseResult<List<EpubCategory>>> getApi();
    }

    /**
     * Article and column management calls. All of them except toggleColumnShow send a JSON body
     * that Gson builds from the request object.
     */
    public interface ArticleApi {
        @POST("articleApi/deleteArticlePermanently")
        ApiCall<ResponseResult<Object>> deleteArticlePermanently(@Body AritcleBaseRequest request);

        /**
         * Same path and body type as ArticleService.deleteColumn, so both methods reach one
         * endpoint.
         */
        @POST("v1/app/column/del")
        ApiCall<ResponseResult<Object>> deleteColumn(@Body ColumnBaseRequest columnRequest);

        /**
         * Restores through a ColumnBaseRequest body, even though the path speaks of an article.
         */
        @POST("articleApi/restoreArticle")
        ApiCall<ResponseResult<Object>> restoreArticle(@Body ColumnBaseRequest columnRequest);

        @POST("articleApi/deleteColumnPermanently")
        ApiCall<ResponseResult<Object>> deleteColumnPermanently(@Body ColumnBaseRequest columnRequest);

        @POST("articleApi/updateTrialRead")
        ApiCall<ResponseResult<Object>> updateTrialRead(@Body AritcleBaseRequest request);

        @POST("articleApi/setTop")
        ApiCall<ResponseResult<Object>> setTop(@Body AritcleBaseRequest request);

        @POST("articleApi/cancelTop")
        ApiCall<ResponseResult<Object>> cancelTop(@Body AritcleBaseRequest request);

        /**
         * Sends only the id, in the query string, with an empty POST body.
         */
        @POST("articleApi/toggleColumnShow")
        ApiCall<ResponseResult<Object>> toggleColumnShow(@Query("id") String id);
    }

    /**
     * A second set of article and column calls. deleteArticle and deleteColumn use paths under
     * v1/app/column; the rest sit under articleService.
     */
    public interface ArticleService {
        /**
         * The v1/app/column prefix is shared with deleteColumn here and with
         * ArticleApi.deleteColumn.
         */
        @POST("v1/app/column/article-del")
        ApiCall<ResponseResult<Object>> deleteArticle(@Body AritcleBaseRequest request);

        @POST("v1/app/column/del")
        ApiCall<ResponseResult<Object>> deleteColumn(@Body ColumnBaseRequest columnRequest);

        @POST("articleService/destroyColumn")
        ApiCall<ResponseResult<Object>> destroyColumn(@Body ColumnBaseRequest columnRequest);

        @POST("articleService/restoreColumn")
        ApiCall<ResponseResult<Object>> restoreColumn(@Body ColumnBaseRequest columnRequest);

        @POST("articleService/updateArticle")
        ApiCall<ResponseResult<Object>> updateArticle(@Body AritcleBaseRequest request);

        @POST("articleService/topArticle")
        ApiCall<ResponseResult<Object>> topArticle(@Body AritcleBaseRequest request);

        @POST("articleService/cancelTop")
        ApiCall<ResponseResult<Object>> cancelTop(@Body AritcleBaseRequest request);

        /**
         * Like ArticleApi.toggleColumnShow, sends only the id in the query string, with an empty
         * body.
         */
        @POST("articleService/toggleShow")
        ApiCall<ResponseResult<Object>> toggleShow(@Query("id") String id);
    }

    /**
     * Two GET checks, answering beans from the black module.
     */
    public interface BlackService {
        @GET("blackService/checkBlackAccess")
        ApiCall<ResponseResult<CheckBlackAccessBean>> checkBlackAccess(@Query("userName") String userName);

        /**
         * Both names go in the query string; either one left null is dropped from it.
         */
        @GET("blackService/checkIsBlack")
        ApiCall<ResponseResult<CheckIsBlackBean>> checkIsBlack(@Query("userName") String userName, @Query("profileUserId") String profileUserId);
    }

    /**
     * Blink detail, video blinks, commenting and removal.
     */
    public interface BlinkService {
        @GET("blinkService/getBlinkDetail")
        ApiCall<ResponseResult<BlinkBean>> getBlinkDetail(@Query("blinkId") String blinkId);

        @GET("blinkService/getVideoBlinks")
        ApiCall<ResponseResult<List<BlinkBean>>> getVideoBlinks();

        /**
         * Same path and body type as InstanceApi.sendComment(SendCommentRequest), so either
         * interface can send this comment.
         */
        @POST("v1/blink/sendComment")
        ApiCall<ResponseResult<SimpleDataBean>> sendComment(@Body SendCommentRequest request);

        /**
         * BlinkIdRequest is also the body of Service.deleteBlink, which uses its own path under
         * v1/blink.
         */
        @POST("blinkService/removeBlink")
        ApiCall<ResponseResult<Object>> removeBlink(@Body BlinkIdRequest request);
    }

    /**
     * A single blog-detail GET.
     */
    public interface BlogService {
        /**
         * The blog id is sent under blogId and the second value under p1.
         */
        @GET("blogService/getBlogDetail")
        ApiCall<ResponseResult<BlogDetail>> getBlogDetail(@Query("blogId") String blogId, @Query("p1") String p1);
    }

    /**
     * Returns Retrofit's Call, so it goes through the built-in adapter and the main-thread
     * executor set in retrofit(), not through ApiCall.
     */
    public interface BuryService {
        @GET("app/v1/article/bury")
        Call<ResponseResult<Bury>> bury(@Query("articleId") String blogId);
    }

    /**
     * Answers through ApiCall; the short paths are used as they stand.
     */
    public interface TeamApi {
        /**
         * A POST with query parameters only and an empty body.
         */
        @POST("c/a")
        ApiCall<ResponseResult<TeamRequestList>> getTeamRequests(@Query("pageNum") int pageNum, @Query("p1") String p1, @Query("p2") int p2);

        /**
         * Same query keys as getTeamRequests except that the third value is the username string.
         */
        @POST("c/b")
        ApiCall<ResponseResult<SimpleDataBean>> handleTeamRequest(@Query("pageNum") int pageNum, @Query("p1") String p1, @Query("username") String username);

        /**
         * A POST with no parameters at all; Retrofit still sends an empty body.
         */
        @POST("c/p")
        ApiCall<ResponseResult<BbsTaskCount>> getBbsTaskCount();
    }

    /**
     * One feed call. channel is sent by name and the other four strings under the keys p1 to p4.
     */
    public interface ChannelApi {
        /**
         * Any of the five strings left null is dropped from the query string.
         */
        @GET("channelApi/getChannelFeed")
        ApiCall<ResponseResult<List<HomeItemV2>>> getChannelFeed(@Query("channel") String channel, @Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3, @Query("p4") String p4);
    }

    /**
     * Collection calls: checks, add and cancel with request objects, follow and unfollow with
     * free-form maps, and folder lists.
     */
    public interface CollectApi {
        /**
         * Answers a raw ResponseResult, so the caller reads the data without a declared type.
         */
        @GET("collectApi/isCollected")
        ApiCall<ResponseResult> isCollected(@Query("p0") String p0, @Query("articleId") String articleId);

        /**
         * Same query shape as isCollected, on its own path.
         */
        @GET("collectApi/getRewardAmount")
        ApiCall<ResponseResult> getRewardAmount(@Query("p0") String p0, @Query("articleId") String articleId);

        /**
         * Gson writes AddCollectRequest as the JSON body; Service.addCollect sends the same type
         * to another path.
         */
        @POST("collectApi/addCollect")
        ApiCall<ResponseResult<AddCollectBean>> addCollect(@Body AddCollectRequest addCollectRequest);

        @POST("collectApi/cancelCollect")
        ApiCall<ResponseResult> cancelCollect(@Body CancelCollectRequest cancelCollectRequest);

        /**
         * Gson turns the map into one JSON object whose keys are the map's keys.
         */
        @POST("collectApi/follow")
        ApiCall<ResponseResult<SimpleDataBean>> follow(@Body Map<String, Object> params);

        /**
         * Same map-body shape as follow.
         */
        @POST("collectApi/unfollow")
        ApiCall<ResponseResult<SimpleDataBean>> unfollow(@Body Map<String, Object> params);

        /**
         * username left null is dropped, leaving the request with no query.
         */
        @GET("collectApi/getFolderList")
        ApiCall<ResponseResult<List<CollectDirBean>>> getFolderList(@Query("username") String username);

        /**
         * The paging values go under p1 and p2, always sent because they are ints.
         */
        @GET("collectApi/getCollectedFolders")
        ApiCall<ResponseResult<Collect2CollectBean>> getCollectedFolders(@Query("username") String username, @Query("p1") int p1, @Query("p2") int p2);

        /**
         * Every map entry becomes a query parameter, and a null key or value makes Retrofit throw
         * when the request is built. The answer stays a Gson JsonObject tree.
         */
        @GET("collectApi/checkFolderCollected")
        ApiCall<JsonObject> checkFolderCollected(@QueryMap Map<String, String> param);
    }

    /**
     * Extends ApiService, so its proxy answers getAdConfig as well as every ApiService method.
     */
    public interface CommonApi extends ApiService {
        /**
         * p0 comes first in the query string, then each entry of requestParams, whose values are
         * turned into text with toString.
         */
        @GET("commonApi/getAdConfig")
        ApiCall<BlogAdBean> getAdConfig(@Query("p0") String p0, @QueryMap Map<String, Object> requestParams);
    }

    /**
     * A single weekly-rank GET.
     */
    public interface CreateApi {
        /**
         * A null selectedWeekId sends the request with no query.
         */
        @GET("create/getWeekRank")
        ApiCall<ResponseResult<BlinkWeekRankBean>> getWeekRank(@Query("selectedWeekId") String selectedWeekId);
    }

    /**
     * A single POST with no body or parameters. It answers the same MyBean type as
     * ProfileApi.getMyInfo and UserApi.getMyInfo, which use GET on other paths.
     */
    public interface MyInfoApi {
        @POST("D/j")
        ApiCall<ResponseResult<MyBean>> getMyInfo();
    }

    /**
     * The tables and the paged list of a creation screen.
     */
    public interface DefaultService {
        @GET("defaultService/getCreationTables")
        ApiCall<ResponseResult<List<CreationTableEntity>>> getCreationTables();

        /**
         * A null keyword is dropped, so a list without a search term sends only pageIndex, p1 and
         * type.
         */
        @GET("defaultService/getCreationList")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageIndex") int pageIndex, @Query("p1") int p1, @Query("type") String type, @Query("keyword") String keyword);
    }

    /**
     * A single delete call with a string-map body.
     */
    public interface DownloadApi {
        @POST("downloadApi/deleteDownload")
        ApiCall<ResponseResult<Object>> deleteDownload(@Body Map<String, String> map);
    }

    /**
     * A POST with two query values and an empty body.
     */
    public interface DraftService {
        @POST("draftService/deleteDraft")
        ApiCall<ResponseResult<Object>> deleteDraft(@Query("p0") String p0, @Query("p1") boolean p1);
    }

    /**
     * Blog comment list, add and delete, each taking a map that Gson writes as a JSON object.
     */
    public interface BlogCommentApi {
        @POST("F/c")
        ApiCall<ResponseResult<BlogCommentResult>> getCommentList(@Body Map<String, String> requestParams);

        @POST("F/q")
        ApiCall<ResponseResult<AddBlogCommentBean>> addComment(@Body Map<String, String> params);

        /**
         * Unlike the other two, this map takes Object values, so numbers and booleans keep their
         * JSON types instead of becoming strings.
         */
        @POST("F/f")
        ApiCall<ResponseResult<Object>> deleteComment(@Body Map<String, Object> params);
    }

    /**
     * User amount and the latest or hot comment lists, all POSTs with query parameters only.
     */
    public interface BlinkApi2 {
        @POST("f/y")
        ApiCall<ResponseResult<UserAmountBean>> getUserAmount();

        /**
         * getLatestComments and getHotComments take the same four values and differ only in path.
         */
        @POST("f/l")
        ApiCall<ResponseResult<List<BlinkComment>>> getLatestComments(@Query("id") String id, @Query("page") int page, @Query("p2") int p2, @Query("commentId") String commentId);

        @POST("f/d")
        ApiCall<ResponseResult<List<BlinkComment>>> getHotComments(@Query("id") String id, @Query("page") int page, @Query("p2") int p2, @Query("commentId") String commentId);
    }

    /**
     * PC feed and feed list.
     */
    public interface FeedApi {
        /**
         * Four query values; the two ints are always sent.
         */
        @GET("feedApi/getPcFeed")
        ApiCall<ResponseResult<PcFeedDataBean>> getPcFeed(@Query("username") String username, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("feedType") String feedType);

        /**
         * Same parameter shape as Api.getHomeFeed and Service.getFeedList, but sent as a POST to
         * its own path.
         */
        @POST("feedApi/feedList")
        ApiCall<ResponseResult<List<HomeItemV2>>> feedList(@Query("p0") String p0, @Query("p1") String p1, @Query("clientSid") String clientSid, @Query("refresh") boolean refresh, @Query("p4") boolean p4);
    }

    /**
     * Returns Retrofit's Call, unlike the ApiCall-based FeedApi and GetFeedService.
     */
    public interface FeedService {
        @GET("feedService/getRelatedItems")
        Call<ResponseResult<List<HomeItemV2>>> getRelatedItems(@Query("blogId") String blogId, @Query("title") String title);
    }

    /**
     * A single unfollow through Retrofit's Call.
     */
    public interface FollowService {
        /**
         * Same map body as FollowApi.unfollow on another path; both return Retrofit's Call.
         */
        @POST("followService/unFollow")
        Call<ResponseResult<Object>> unFollow(@Body Map<String, Object> params);
    }

    /**
     * Same two-call shape as SecondService, ThirdService and UnlimitedService.
     */
    public interface FourthService {
        @GET("fourthService/getCreationTables")
        ApiCall<ResponseResult<List<CreationTableEntity>>> getCreationTables();

        /**
         * This path also appears in SecondService, ThirdService and UnlimitedService with the same
         * parameters, so all four reach one endpoint. The sent keys differ from the Java names:
         * pageIndex goes as pageNum, p1 as pageSize and type as status.
         */
        @GET("mp/ask/api/v1/app/myCreate")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageNum") int pageIndex, @Query("pageSize") int p1, @Query("status") String type);
    }

    /**
     * Conversation list, session deletion, unread cleanup and article deletion.
     */
    public interface GetApi {
        /**
         * page and pageSize are strings here, unlike the int paging of most lists, and a null one
         * is dropped.
         */
        @GET("get/getConversationList")
        ApiCall<ResponseResult<List<ConversationMessageList>>> getConversationList(@Query("page") String page, @Query("pageSize") String pageSize, @Query("p2") int p2);

        /**
         * The object is named a response, but it goes out as the JSON body.
         */
        @POST("get/deleteSession")
        ApiCall<LoginResponseResult> deleteSession(@Body DeleteSessionResponse deleteSessionResponse);

        @POST("get/cleanUnreadMessages")
        ApiCall<ResponseResult<Object>> cleanUnreadMessages(@Body UpdateMessageCleanResponse response);

        /**
         * Same path as InstanceApi.deleteArticle. p0 is sent as articleId and p1 as isDeep.
         */
        @GET("app/v1/article-delete")
        ApiCall<ResponseResult<Boolean>> deleteArticle(@Query("articleId") String p0, @Query("isDeep") boolean p1);
    }

    /**
     * Chat attention settings, answering LoginResponseResult rather than ResponseResult.
     */
    public interface AccountApi {
        @GET("getAccountApi/fetchAttentionState")
        ApiCall<LoginResponseResult<AttentionState>> fetchAttentionState();

        @POST("getAccountApi/unsetAttention")
        ApiCall<LoginResponseResult> unsetAttention();

        /**
         * Its path sits under v1/im/onlyAllowAttention, the same prefix as
         * AuthInstanceApi.getAttentionState and LoginApi.getOtherAttentionState.
         */
        @POST("v1/im/onlyAllowAttention/setAttention")
        ApiCall<LoginResponseResult> setAttention();
    }

    /**
     * A single list GET with two ints and a boolean.
     */
    public interface ActiveApi {
        @GET("getActiveApi/getActiveList")
        ApiCall<ResponseResult<List<ActiveInfoBean>>> getActiveList(@Query("p0") int p0, @Query("p1") int p1, @Query("p2") boolean p2);
    }

    /**
     * A mixed set of GETs and POSTs. The last five return Retrofit's Call; the others return
     * ApiCall.
     */
    public interface GetApi2 {
        /**
         * The RequestBody is sent exactly as built, with its own content type; Gson is not
         * involved.
         */
        @POST("getApi/postImTokenLink")
        ApiCall<ResponseResult<IMTokenLinkBean>> postImTokenLink(@Body RequestBody body);

        /**
         * Gson writes the map as a JSON object; updateWork does the same on its own path.
         */
        @POST("getApi/updateEducation")
        ApiCall<ResponseResult<Object>> updateEducation(@Body Map<String, Object> buildEducationParams);

        @POST("getApi/updateWork")
        ApiCall<ResponseResult<Object>> updateWork(@Body Map<String, Object> buildWorkParams);

        /**
         * groupId is an int and is always sent.
         */
        @GET("getApi/getMemberStatus")
        ApiCall<ResponseResult<TeamMemberStatus>> getMemberStatus(@Query("groupId") int groupId);

        @GET("getApi/getTeamConfig")
        ApiCall<ResponseResult<TeamConfig>> getTeamConfig(@Query("groupId") int groupId);

        /**
         * Every map entry goes into the query string.
         */
        @GET("getApi/getMessageList")
        ApiCall<ResponseResult<MessageList>> getMessageList(@QueryMap Map<String, Object> params);

        @GET("getApi/getHotWords")
        ApiCall<ResponseResult<HotWordResponse>> getHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2);

        @GET("getApi/getFollowUnreadCount")
        ApiCall<ResponseResult<UserFollowCount>> getFollowUnreadCount();

        @GET("getApi/checkRedDot")
        ApiCall<ResponseResult<SimpleDataBean>> checkRedDot(@Query("p0") String p0, @Query("hotRankPeriod") String hotRankPeriod);

        @GET("getApi/checkBotName")
        ApiCall<ResponseResult<BotNameCheckVO>> checkBotName(@Query("value") String value);

        /**
         * The answer maps a string to a list of LiveMediaEntity. Gson builds it as a HashMap
         * because that is the declared type.
         */
        @GET("getApi/getLiveMedia")
        ApiCall<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> getLiveMedia(@Query("p0") String p0, @Query("liveId") String liveId, @Query("p2") boolean p2, @Query("token") String token);

        /**
         * Answers the same LiveLinkGuestRequest type it sends.
         */
        @POST("getApi/switchPosition")
        ApiCall<ResponseResult<LiveLinkGuestRequest>> switchPosition(@Body LiveLinkGuestRequest request);

        /**
         * Every map entry goes into the query string, as in getMessageList.
         */
        @GET("getApi/getInteractionList")
        ApiCall<ResponseResult<InteractionListMsg>> getInteractionList(@QueryMap Map<String, Object> params);

        @GET("getApi/getVoteResult")
        ApiCall<ResponseResult<List<LiveVoteResult>>> getVoteResult(@Query("lotteryId") String lotteryId);

        /**
         * Returns Retrofit's Call, so the built-in adapter and main-thread executor apply. time
         * and id are longs sent as decimal text.
         */
        @GET("getApi/getVideoComments")
        Call<ResponseResult<HuoshanVideoCommentsResponse>> getVideoComments(@Query("time") long time, @Query("p1") int p1, @Query("p2") int p2, @Query("p3") String p3, @Query("id") long id);

        /**
         * Through Retrofit's Call; the int p2 is always sent.
         */
        @GET("getApi/getGroupList")
        Call<ResponseResult<GroupListBean>> getGroupList(@Query("p0") String p0, @Query("username") String username, @Query("p2") int p2, @Query("p3") String p3);

        /**
         * A GET with no parameters through Retrofit's Call.
         */
        @GET("getApi/getPersonInfo")
        Call<ResponseResult<PersonInfoBean>> getPersonInfo();

        @GET("getApi/getVipInfo")
        Call<ResponseResult<SimpleDataBean>> getVipInfo(@Query("username") String username);

        /**
         * Four query values through Retrofit's Call.
         */
        @GET("getApi/getDynamicList")
        Call<ResponseResult<List<DynamicBean>>> getDynamicList(@Query("p0") int p0, @Query("p1") String p1, @Query("username") String username, @Query("p3") String p3);
    }

    /**
     * Extends ApiService, so a single proxy serves these three calls and the inherited ones.
     */
    public interface GetApiService extends ApiService {
        @POST("getApiService/praiseVideo")
        ApiCall<ResponseResult<Object>> praiseVideo(@Body VideoPariseRequest request);

        /**
         * Same path as InstanceApi.getLiveRoomList. userId is sent as anchor, p1 as status and p2
         * as masking.
         */
        @GET("mp/live-room/v1.0/list")
        ApiCall<ResponseResult<LiveRoomListResponse>> getLiveRoomList(@Query("anchor") String userId, @Query("status") int p1, @Query("masking") boolean p2);

        /**
         * userId is sent in the query string.
         */
        @GET("getApiService/getLiveAuth")
        ApiCall<ResponseResult<LiveAuthResponse>> getLiveAuth(@Query("userId") String userId);
    }

    /**
     * Attention state and the stranger-chat switches.
     */
    public interface AuthInstanceApi {
        /**
         * The only call here under v1/im/onlyAllowAttention; it takes no parameters.
         */
        @POST("v1/im/onlyAllowAttention/getAttention")
        ApiCall<LoginResponseResult<AttentionState>> getAttentionState();

        /**
         * The two stranger-chat toggles take no parameters, and each sends an empty body.
         */
        @POST("getAuthInstance/closeStrangerChat")
        ApiCall<LoginResponseResult> closeStrangerChat();

        @POST("getAuthInstance/openStrangerChat")
        ApiCall<LoginResponseResult> openStrangerChat();
    }

    /**
     * Two submissions, each a string map written as a JSON object.
     */
    public interface AuthService {
        @POST("getAuthService/submitEducationAuth")
        ApiCall<ResponseResult<Object>> submitEducationAuth(@Body Map<String, String> param);

        @POST("getAuthService/submitWorkAuth")
        ApiCall<ResponseResult<Object>> submitWorkAuth(@Body Map<String, String> param);
    }

    /**
     * Every method returns Retrofit's Call.
     */
    public interface GetBlackService {
        /**
         * The parameter p0 is the whole JSON body; removeBlack sends the same type.
         */
        @POST("getBlackService/addBlack")
        Call<LoginResponseResult> addBlack(@Body BlackUserRequest p0);

        @POST("getBlackService/removeBlack")
        Call<LoginResponseResult> removeBlack(@Body BlackUserRequest p0);

        /**
         * The object whose parameter is named toUsername is the whole body.
         */
        @POST("getBlackService/getBlackState")
        Call<LoginResponseResult<BlackState>> getBlackState(@Body OtherAttentionRequest toUsername);
    }

    /**
     * Fan lists, recent fans and the at-user upload.
     */
    public interface BlinkApi {
        /**
         * Both paging ints are always sent.
         */
        @GET("getBlinkApi/getAllFans")
        ApiCall<ResponseResult<List<BlinFans>>> getAllFans(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        // The project's choice of path and parameters: no first-commit interface or caller names this list's request.
        @GET("getBlinkApi/searchFans")
        ApiCall<ResponseResult<List<BlinFans>>> searchFans(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        /**
         * A GET with no parameters.
         */
        @GET("getBlinkApi/getRecentlyFans")
        ApiCall<ResponseResult<RecentlyFansBean>> getRecentlyFans();

        /**
         * The parameter u is the whole JSON body.
         */
        @POST("getBlinkApi/uploadAtUser")
        ApiCall<ResponseResult<SimpleDataBean>> uploadAtUser(@Body UploadAtUserRequest u);
    }

    /**
     * Extends BlinkApiService, so its proxy also answers that interface's methods; it is cached
     * apart from blinkApi()'s proxy.
     */
    public interface GetBlinkService extends BlinkApiService {
        /**
         * Seven query parameters. Any string among them left null is dropped, while the two ints
         * are always sent.
         */
        @GET("getBlinkService/getTeamBlinkList")
        ApiCall<ResponseResult<BlinList>> getTeamBlinkList(@Query("pageSize") int pageSize, @Query("status") String status, @Query("nextMsgId") String nextMsgId, @Query("groupId") int groupId, @Query("filterType") String filterType, @Query("sortType") String sortType, @Query("keyword") String keyword);
    }

    /**
     * Extends ApiService and adds a book-rack check.
     */
    public interface BookApi extends ApiService {
        /**
         * The Java parameter EBookId is sent as eBookId.
         */
        @GET("ebook/v1/book_rack/may_login/check_is_join")
        ApiCall<ResponseResult<SimpleDataBean>> checkBookRack(@Query("eBookId") String EBookId);
    }

    /**
     * A single bot application call.
     */
    public interface BotApi {
        /**
         * Gson writes ClawBotApplyReq as the body; BotService.updateBot answers the same ClawBotVO
         * type.
         */
        @POST("getBotApi/applyBot")
        ApiCall<ResponseResult<ClawBotVO>> applyBot(@Body ClawBotApplyReq body);
    }

    /**
     * A single bot update call.
     */
    public interface BotService {
        @POST("getBotService/updateBot")
        ApiCall<ResponseResult<ClawBotVO>> updateBot(@Body ClawBotUpdateReq body);
    }

    /**
     * Comment blacklist read and removal.
     */
    public interface CommentService {
        /**
         * The paging values are sent as text under the keys mNetPage2 and pagesize2.
         */
        @GET("getCommentService/getCommentBlackList")
        ApiCall<ResponseResult<BlackListBean>> getCommentBlackList(@Query("username") String username, @Query("mNetPage2") String mNetPage2, @Query("pagesize2") String pagesize2);

        /**
         * Takes a raw Map, which Gson writes as a JSON object whatever its key and value types.
         */
        @POST("getCommentService/removeCommentBlackUsers")
        ApiCall<ResponseResult<Object>> removeCommentBlackUsers(@Body Map map);
    }

    /**
     * Ad content and VIP information.
     */
    public interface GetCommonApi {
        /**
         * Same shape as CommonApi.getAdConfig on another path; both answer BlogAdBean without the
         * ResponseResult wrapper.
         */
        @GET("getCommonApi/getAdContent")
        ApiCall<BlogAdBean> getAdContent(@Query("p0") String p0, @QueryMap Map<String, Object> params);

        /**
         * A GET with no parameters.
         */
        @GET("getCommonApi/getVipUserInfo")
        ApiCall<ResponseResult<VipUserInfo>> getVipUserInfo();

        /**
         * A getVipHead with one boolean also appears in MemberService, VipService and VipApi, each
         * on its own path.
         */
        @GET("getCommonApi/getVipHead")
        ApiCall<ResponseResult<VipHeadBean>> getVipHead(@Query("p0") boolean p0);
    }

    /**
     * The personal and app configuration reads.
     */
    public interface ConfigApi {
        /**
         * A null apiVersion is dropped from the query.
         */
        @GET("getConfigApi/getMyConfig")
        ApiCall<ResponseResult<MyConfigModule>> getMyConfig(@Query("apiVersion") String apiVersion);

        /**
         * A GET with no parameters.
         */
        @GET("getConfigApi/getAppConfig")
        ApiCall<ResponseResult<AppConfigBean>> getAppConfig();
    }

    /**
     * A single banner GET through Retrofit's Call.
     */
    public interface CreationBannerApi {
        @GET("getCreationBannerApi/getCreationCenterBanner")
        Call<ResponseResult<CreationCenterBannerBean>> getCreationCenterBanner();
    }

    /**
     * A single count GET through Retrofit's Call.
     */
    public interface CreationDataApi {
        @GET("getCreationDataApi/getCreationCenterNum")
        Call<ResponseResult<CreationCenterNumBean>> getCreationCenterNum();
    }

    /**
     * A single GET keyed by activityId.
     */
    public interface CreatorService {
        @GET("getCreatorService/getCreatorActivity")
        ApiCall<ResponseResult<EditorArticleBean>> getCreatorActivity(@Query("activityId") String activityId);
    }

    /**
     * A POST with the id as a query parameter and an empty body; the answer's data is a string.
     */
    public interface DownloadService {
        @POST("getDownloadService/refreshDownloadUrl")
        ApiCall<ResponseResult<String>> refreshDownloadUrl(@Query("id") String id);
    }

    /**
     * E-book encryption, download, detail and purchase status, all keyed by a long book id.
     */
    public interface EbookService {
        /**
         * bookId is a long and is sent as its decimal text; p1 goes as true or false.
         */
        @GET("getEbookService/getEbookEncrypt")
        ApiCall<ResponseResult<EBookEncrypt>> getEbookEncrypt(@Query("bookId") long bookId, @Query("p1") boolean p1);

        /**
         * Same bookId key as getEbookEncrypt, with a string second value.
         */
        @GET("getEbookService/getEbookDownload")
        ApiCall<ResponseResult<EBookDownload>> getEbookDownload(@Query("bookId") long bookId, @Query("p1") String p1);

        @GET("getEbookService/getEbookDetail")
        ApiCall<ResponseResult<Epub>> getEbookDetail(@Query("bookId") long bookId);

        /**
         * Here the same book id goes out under the key ebookId, on a path under v1/ebook.
         */
        @GET("v1/ebook/login/is_vip_and_buy_book")
        ApiCall<ResponseResult<VipAndBuyEbookResp>> getVipAndBuyStatus(@Query("ebookId") long bookId);
    }

    /**
     * A single tag GET.
     */
    public interface EditorService {
        /**
         * Every map entry becomes a query parameter; a null value makes Retrofit throw.
         */
        @GET("getEditorService/getRecommendTags")
        ApiCall<ResponseResult<Tags>> getRecommendTags(@QueryMap Map<String, Object> map);
    }

    /**
     * Course exchange, favourite, detail and play information.
     */
    public interface EduAcademyService {
        /**
         * exchangeCourse and favoriteCourse take a prebuilt RequestBody that is sent as built.
         */
        @POST("getEduAcademyService/exchangeCourse")
        ApiCall<ResponseResult<Object>> exchangeCourse(@Body RequestBody requestBody);

        @POST("getEduAcademyService/favoriteCourse")
        ApiCall<ResponseResult<Object>> favoriteCourse(@Body RequestBody requestBody);

        @GET("getEduAcademyService/getCourseDetail")
        ApiCall<ResponseResult<CourseDetail>> getCourseDetail(@Query("courseId") String courseId);

        /**
         * Same query keys as InstanceApi.getCoursePlayInfo and Service.getCoursePlayInfo, each on
         * its own path.
         */
        @GET("getEduAcademyService/getCoursePlayInfo")
        ApiCall<ResponseResult<CoursePlayInfo>> getCoursePlayInfo(@Query("courseId") String courseId, @Query("subCourseId") String subCourseId);
    }

    /**
     * Answers the same list type as ApiServiceFactoryApi.getApi, but through Retrofit's Call.
     */
    public interface EpubCategoryApi {
        @GET("epubCategoryApi/getEpubCategories")
        Call<ResponseResult<List<EpubCategory>>> getEpubCategories();
    }

    /**
     * E-book columns and lists.
     */
    public interface EpubService {
        /**
         * A null type is dropped from the query.
         */
        @GET("getEpubService/getColumns")
        ApiCall<ResponseResult<List<EpubColumn>>> getColumns(@Query("type") String type);

        // The project's choice of path and parameters: no first-commit interface or caller names this list's request.
        @GET("getEpubService/getEpubList")
        ApiCall<ResponseResult<List<EpubItem>>> getEpubList(@QueryMap Map<String, Object> params);
    }

    /**
     * A single follow-feed GET.
     */
    public interface GetFeedService {
        /**
         * Three strings; any that is null is dropped.
         */
        @GET("getFeedService/getFollowFeed")
        ApiCall<ResponseResult<FocusDataBean>> getFollowFeed(@Query("p0") String p0, @Query("p1") String p1, @Query("offset") String offset);
    }

    /**
     * A single video-feed GET.
     */
    public interface FeedVideoApi {
        /**
         * The map's entries come before p1 in the query string, following the declaration order.
         */
        @GET("getFeedVideoApi/getFeedVideos")
        ApiCall<ResponseResult<FeedVideoResponse>> getFeedVideos(@QueryMap Map<String, Object> params, @Query("p1") boolean p1);
    }

    /**
     * One method returns Retrofit's Call and the other ApiCall, so their callbacks arrive by
     * different routes: the built-in adapter with its executor, or ApiCall's own handler.
     */
    public interface FocusApi {
        /**
         * Through Retrofit's Call, with the int always sent.
         */
        @GET("getFocusApi/getLeadFocusGroups")
        Call<ResponseResult<List<LeadFocusGroupBean>>> getLeadFocusGroups(@Query("p0") int p0);

        /**
         * Answers RecommendedFollowListBean directly, without ResponseResult.
         */
        @GET("getFocusApi/getRecommendFollowList")
        ApiCall<RecommendedFollowListBean> getRecommendFollowList(@Query("source") String source);
    }

    /**
     * A single unfollow through Retrofit's Call.
     */
    public interface FollowApi {
        @POST("getFollowApi/unfollow")
        Call<ResponseResult<Object>> unfollow(@Body Map<String, Object> params);
    }

    /**
     * Extends CourseApi, so its proxy carries those methods too.
     */
    public interface GatewayInstanceApi extends CourseApi {
        /**
         * Answers a raw ResponseResult for a JSON body.
         */
        @POST("getGatewayInstance/reportPlayProgress")
        ApiCall<ResponseResult> reportPlayProgress(@Body CoursePlayReportRequest request);
    }

    /**
     * A single user-info POST through Retrofit's Call.
     */
    public interface GatewayService {
        @POST("getGatewayService/queryUserInfo")
        Call<ResponseResult<ImUserResponse>> queryUserInfo(@Body CheckSetNameRequest toUsername);
    }

    /**
     * A POST with groupId in the query and an empty body, through Retrofit's Call; the answer's
     * data is a string.
     */
    public interface GroupService {
        @POST("getGroupService/createInviteCode")
        Call<ResponseResult<String>> createInviteCode(@Query("groupId") int groupId);
    }

    /**
     * Footprint clearing and the history list.
     */
    public interface HistoryService {
        @POST("getHistoryService/clearFootprint")
        ApiCall<ResponseResult<Object>> clearFootprint(@Body ClearFootprintRequest clearFootprintRequest);

        /**
         * Any of the three strings left null is dropped from the query.
         */
        @GET("getHistoryService/getHistoryList")
        ApiCall<ResponseResult<List<BrowsingHistoryBean>>> getHistoryList(@Query("type") String type, @Query("offset") String offset, @Query("username") String username);
    }

    /**
     * A single hot-word GET.
     */
    public interface HotWordApi {
        /**
         * The four-value getHotWords shape is shared with InstanceApi, Service and
         * Service.getHotWordList, each on its own path.
         */
        @GET("getHotWordApi/getHotWords")
        ApiCall<ResponseResult<HotWordResponse>> getHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2, @Query("p3") int p3);
    }

    /**
     * IM unread count, popup closing, messages, cleanup, per-user switch and user info, all
     * through ApiCall.
     */
    public interface GetImApi {
        @GET("getImApi/getUnreadCount")
        ApiCall<ResponseResult<ImUnreadMessageEntity>> getUnreadCount();

        @POST("getImApi/closePop")
        ApiCall<ResponseResult<Object>> closePop(@Body ClosePopResponse apiRequest);

        /**
         * The page size goes under the key PAGE_SIZE, upper case as written; p2 goes as true or
         * false.
         */
        @GET("getImApi/getMessages")
        ApiCall<ResponseResult<List<ImMessageEntity>>> getMessages(@Query("peerId") String peerId, @Query("offset") String offset, @Query("p2") boolean p2, @Query("PAGE_SIZE") String PAGE_SIZE);

        /**
         * Same body type as GetApi.cleanUnreadMessages and ImService.updateMessageClean, each on
         * its own path.
         */
        @POST("getImApi/updateMessageClean")
        ApiCall<ResponseResult<Object>> updateMessageClean(@Body UpdateMessageCleanResponse apiRequest);

        @GET("getImApi/getOneUserSwitch")
        ApiCall<ResponseResult<OneUesrSwitchResponse>> getOneUserSwitch(@Query("peerId") String peerId);

        @GET("getImApi/getUserInfo")
        ApiCall<ResponseResult<ImUserInfo>> getUserInfo(@Query("peerId") String peerId);
    }

    /**
     * Some methods return ApiCall and some Retrofit's Call, so callers of this one interface meet
     * both callback routes.
     */
    public interface ImService {
        /**
         * Both paging values are strings.
         */
        @GET("getImService/getBlackList")
        ApiCall<ResponseResult<BlackListEntity>> getBlackList(@Query("mNetPage") String mNetPage, @Query("pagesize") String pagesize);

        @POST("getImService/closePop")
        Call<ResponseResult<Object>> closePop(@Body ClosePopResponse closePopResponse);

        @POST("getImService/updateMessageClean")
        Call<ResponseResult<Object>> updateMessageClean(@Body UpdateMessageCleanResponse updateMessageCleanResponse);

        /**
         * Same shape as GetImApi.getMessages, but keyed toUsername, dateString and pagesize, and
         * returned through Retrofit's Call.
         */
        @GET("getImService/getMessages")
        Call<ResponseResult<List<ImMessageEntity>>> getMessages(@Query("toUsername") String toUsername, @Query("dateString") String dateString, @Query("p2") boolean p2, @Query("pagesize") String pagesize);

        @GET("getImService/getUserInfo")
        Call<ResponseResult<ImUserInfo>> getUserInfo(@Query("toUsername") String toUsername);

        @GET("getImService/getUserSwitch")
        Call<ResponseResult<OneUesrSwitchResponse>> getUserSwitch(@Query("toUsername") String toUsername);

        /**
         * Same body type as GetApi.deleteSession, through Retrofit's Call.
         */
        @POST("getImService/deleteSession")
        Call<LoginResponseResult> deleteSession(@Body DeleteSessionResponse deleteSessionRequest);

        /**
         * Answers LoginResponseResult for a JSON body.
         */
        @POST("getImService/setOneUserSwitch")
        ApiCall<LoginResponseResult> setOneUserSwitch(@Body SetOneUserSwitchResponse setOneUserSwitchResponse);

        /**
         * Same answer as GetImApi.getOneUserSwitch, keyed userName here.
         */
        @GET("getImService/getOneUserSwitch")
        ApiCall<ResponseResult<OneUesrSwitchResponse>> getOneUserSwitch(@Query("userName") String userName);
    }

    public interface InstanceApi {
        /**
         * A null privacyName is dropped from the query.
         */
        @GET("getInstance/getPrivacySetting")
        ApiCall<ResponseResult<List<PrivacyBean>>> getPrivacySetting(@Query("privacyName") String privacyName);

        /**
         * trial goes out as true or false.
         */
        @GET("getInstance/requestKey")
        ApiCall<ResponseResult<EBookEncrypt>> requestKey(@Query("bookId") long bookId, @Query("trial") boolean trial);

        /**
         * Gson writes the string map as a JSON object.
         */
        @POST("getInstance/updatePrivacy")
        ApiCall<ResponseResult<Object>> updatePrivacy(@Body Map<String, String> map);

        @GET("getInstance/getCommunity")
        ApiCall<ResponseResult<CommunityBean>> getCommunity(@Query("username") String username);

        // The project's choice of path and parameters: no first-commit interface or caller names this list's request.
        @GET("getInstance/getCommunityList")
        ApiCall<ResponseResult<List<CommunityListItemBean>>> getCommunityList(@Query("communityId") String communityId, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * Same query key as BlinkService.getBlinkDetail and requestBlink below, each on its own
         * path.
         */
        @GET("getInstance/getBlinkDetail")
        ApiCall<ResponseResult<BlinkBean>> getBlinkDetail(@Query("blinkId") String blinkId);

        /**
         * Sends the request object as the body; sendComment further down takes the same body type
         * on a v1/blink path.
         */
        @POST("getInstance/sendBlinkComment")
        ApiCall<ResponseResult<SimpleDataBean>> sendBlinkComment(@Body SendCommentRequest commentRequest);

        /**
         * The body parameter p0 is a SendVoteRequest, the same type Service.sendVote posts.
         */
        @POST("getInstance/post")
        ApiCall<ResponseResult<SimpleDataBean>> post(@Body SendVoteRequest p0);

        @GET("getInstance/getBlinkTypeConfig")
        ApiCall<ResponseResult<List<BlinkTypeConfigBean>>> getBlinkTypeConfig();

        @GET("getInstance/getEducationInfo")
        ApiCall<ResponseResult<EducationInfo>> getEducationInfo();

        @GET("getInstance/getWorkInfo")
        ApiCall<ResponseResult<WorkInfo>> getWorkInfo();

        @GET("getInstance/getRealnameAuth")
        ApiCall<ResponseResult<RealnameAuthBean>> getRealnameAuth();

        @GET("getInstance/getTradeList")
        ApiCall<ResponseResult<List<AuthSelectBean>>> getTradeList();

        @POST("getInstance/saveEducationInfo")
        ApiCall<ResponseResult<Object>> saveEducationInfo(@Body Map<String, Object> buildEducationParams);

        @POST("getInstance/saveWorkInfo")
        ApiCall<ResponseResult<Object>> saveWorkInfo(@Body Map<String, Object> buildWorkParams);

        @GET("getInstance/getWeekIndex")
        ApiCall<ResponseResult<List<BlinRankIndexBean>>> getWeekIndex();

        /**
         * The answer's data is a PhoneProfix array. getPhonePrefixes, fetchPrefixes and
         * getPhonePrefixList all declare this same answer on different paths.
         */
        @GET("getInstance/getPhonePrefixes")
        ApiCall<LoginResponseResult<PhoneProfix[]>> getPhonePrefixes();

        @POST("getInstance/bindThirdMobile")
        ApiCall<LoginResponseResult<ThirdBindMobileBean>> bindThirdMobile(@Body ThirdBindMobileRequest requestModule);

        /**
         * sendPassportCode, sendMobileCode and sendPassportVerifyCode all take a
         * RiskPassportRequest body on separate paths.
         */
        @POST("getInstance/sendPassportCode")
        ApiCall<LoginResponseResult<Object>> sendPassportCode(@Body RiskPassportRequest p0);

        @POST("getInstance/sendMobileCode")
        ApiCall<LoginResponseResult<Object>> sendMobileCode(@Body RiskPassportRequest request);

        @POST("getInstance/sendPassportVerifyCode")
        ApiCall<LoginResponseResult<Object>> sendPassportVerifyCode(@Body RiskPassportRequest p0);

        @GET("getInstance/fetchPrefixes")
        ApiCall<LoginResponseResult<PhoneProfix[]>> fetchPrefixes();

        /**
         * The two verify calls answer TokenResp inside LoginResponseResult.
         */
        @POST("getInstance/verifyRiskVoiceCode")
        ApiCall<LoginResponseResult<TokenResp>> verifyRiskVoiceCode(@Body RiskPassportRequest request);

        @POST("getInstance/verifyRiskSmsCode")
        ApiCall<LoginResponseResult<TokenResp>> verifyRiskSmsCode(@Body RiskPassportRequest request);

        @POST("getInstance/checkVerifyAli")
        ApiCall<LoginResponseResult<CheckVerifyAliResponse>> checkVerifyAli(@Body CheckVerifyAliRequest request);

        /**
         * Sends no body object, so Retrofit adds an empty body; sendSmsCode does the same.
         */
        @POST("getInstance/sendVoiceCode")
        ApiCall<LoginResponseResult<Object>> sendVoiceCode();

        @POST("getInstance/sendSmsCode")
        ApiCall<LoginResponseResult<Object>> sendSmsCode();

        @GET("getInstance/getVipAndBuyEbook")
        ApiCall<ResponseResult<VipAndBuyEbookResp>> getVipAndBuyEbook();

        @POST("getInstance/bindThirdLogin")
        ApiCall<LoginResponseResult<Object>> bindThirdLogin(@Body BindThird bindThird);

        @POST("getInstance/unbindUser")
        ApiCall<LoginResponseResult<Object>> unbindUser(@Body UnbindRequest request);

        @POST("getInstance/bindThird")
        ApiCall<LoginResponseResult<Object>> bindThird(@Body AutoBindThird third);

        @POST("getInstance/unbindThird")
        ApiCall<LoginResponseResult<Object>> unbindThird(@Body AutoBindThird third);

        /**
         * With p0 null, the request carries no query string.
         */
        @GET("getInstance/getUserInfo")
        ApiCall<LoginResponseResult<UserInfo>> getUserInfo(@Query("p0") String p0);

        @POST("getInstance/updateUserInfo")
        ApiCall<ResponseResult<Object>> updateUserInfo(@Body AlterUserInfoRequest request);

        /**
         * Answers BlinkListResponseResult directly. This call pages by number, while
         * getFreshBlinks and getTopicBlinks take the last blink's id and activity time instead.
         */
        @GET("getInstance/getHotBlinks")
        ApiCall<BlinkListResponseResult> getHotBlinks(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("clientSid") String clientSid);

        @GET("getInstance/getFreshBlinks")
        ApiCall<BlinkListResponseResult> getFreshBlinks(@Query("lastBlinkId") String lastBlinkId, @Query("pageSize") int pageSize, @Query("lastActivityTime") String lastActivityTime);

        /**
         * topicId is an int and is always sent.
         */
        @GET("getInstance/getTopicBlinks")
        ApiCall<BlinkListResponseResult> getTopicBlinks(@Query("lastActivityTime") String lastActivityTime, @Query("lastBlinkId") String lastBlinkId, @Query("topicId") int topicId);

        /**
         * A path under v1/blink. lastBlinkId goes out as limitId and userId as username.
         */
        @GET("v1/blink/getUserBlinkV4")
        ApiCall<BlinkListResponseResult> getUserBlinks(@Query("limitId") String lastBlinkId, @Query("pageSize") int pageSize, @Query("username") String userId);

        @GET("getInstance/getHotWords")
        ApiCall<ResponseResult<HotWordResponse>> getHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2, @Query("p3") int p3);

        /**
         * Five values; trim is sent under that key as given.
         */
        @GET("getInstance/searchAssociateWords")
        ApiCall<ResponseResult<HotWordResponse>> searchAssociateWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") String p2, @Query("trim") String trim, @Query("p4") int p4);

        /**
         * A POST with nothing to send, so the body is empty.
         */
        @POST("getInstance/mergeThirdAccount")
        ApiCall<LoginResponseResult<ThirdLoginBean>> mergeThirdAccount();

        /**
         * getBestColumnList and getDiscountColumnList share their query keys and differ only in
         * path.
         */
        @GET("getInstance/getBestColumnList")
        ApiCall<ResponseResult<List<ColumnHomeBean>>> getBestColumnList(@Query("page") int page, @Query("pageSize") int pageSize);

        @GET("getInstance/getDiscountColumnList")
        ApiCall<ResponseResult<List<ColumnHomeBean>>> getDiscountColumnList(@Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * The two category strings are dropped when null; the ints always go.
         */
        @GET("getInstance/getColumnList")
        ApiCall<ResponseResult<List<ColumnHomeBean>>> getColumnList(@Query("categoryName") String categoryName, @Query("typeName") String typeName, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("getInstance/getColumnCategoryList")
        ApiCall<ResponseResult<List<ColumnCategoryBean>>> getColumnCategoryList();

        /**
         * Returns Retrofit's Call with an ArrayList answer; a POST without a body.
         */
        @POST("v1/im/account/getBlackList")
        Call<LoginResponseResult<ArrayList<BlackUser>>> getBlackList();

        /**
         * addBlackUser and removeBlackUser post the same BlackUserRequest through Retrofit's Call.
         */
        @POST("getInstance/addBlackUser")
        Call<LoginResponseResult> addBlackUser(@Body BlackUserRequest p0);

        @POST("getInstance/removeBlackUser")
        Call<LoginResponseResult> removeBlackUser(@Body BlackUserRequest p0);

        /**
         * The three bind calls take a RiskPassportRequest body and answer TokenResp.
         */
        @POST("getInstance/bindPhoneRisk")
        ApiCall<LoginResponseResult<TokenResp>> bindPhoneRisk(@Body RiskPassportRequest requestM);

        @POST("getInstance/bindPhoneVideo")
        ApiCall<LoginResponseResult<TokenResp>> bindPhoneVideo(@Body RiskPassportRequest request);

        @POST("getInstance/bindPhone")
        ApiCall<LoginResponseResult<TokenResp>> bindPhone(@Body RiskPassportRequest request);

        @GET("getInstance/getPhonePrefixList")
        ApiCall<LoginResponseResult<PhoneProfix[]>> getPhonePrefixList();

        /**
         * The four check calls share CheckVerifyRequest as their body.
         */
        @POST("getInstance/checkVerifyCodeMobile")
        ApiCall<LoginResponseResult<Object>> checkVerifyCodeMobile(@Body CheckVerifyRequest request);

        @POST("getInstance/checkVerifyCodeEmail")
        ApiCall<LoginResponseResult<Object>> checkVerifyCodeEmail(@Body CheckVerifyRequest request);

        @POST("getInstance/checkVerifyCodeThirdParty")
        ApiCall<LoginResponseResult<Object>> checkVerifyCodeThirdParty(@Body CheckVerifyRequest request);

        @POST("getInstance/checkCancelVerifyCode")
        ApiCall<LoginResponseResult<Object>> checkCancelVerifyCode(@Body CheckVerifyRequest request);

        @POST("getInstance/bindWeixinAccount")
        ApiCall<LoginResponseResult<Object>> bindWeixinAccount(@Body CheckWXRequest request);

        /**
         * Takes no body object, so Retrofit sends an empty one.
         */
        @POST("getInstance/sendVerifyCodeMobile")
        ApiCall<LoginResponseResult<Object>> sendVerifyCodeMobile();

        @POST("getInstance/sendVerifyCodeEmail")
        ApiCall<LoginResponseResult<Object>> sendVerifyCodeEmail(@Body SentVerifyOld request);

        @POST("getInstance/sendVerifyCodeThirdParty")
        ApiCall<LoginResponseResult<Object>> sendVerifyCodeThirdParty();

        @POST("getInstance/sendCancelVerifyCode")
        ApiCall<LoginResponseResult<Object>> sendCancelVerifyCode();

        /**
         * clientId goes in the query string of a GET.
         */
        @GET("getInstance/getAuthInfo")
        ApiCall<LoginResponseResult<UniAppAuthBean>> getAuthInfo(@Query("clientId") String clientId);

        /**
         * A raw Map body, written by Gson as a JSON object.
         */
        @POST("getInstance/authorizeCode")
        ApiCall<LoginResponseResult<AuthorizationCodeBidBean>> authorizeCode(@Body Map params);

        /**
         * A POST with p0 in the query and an empty body, answering EditorTypeBean.
         */
        @POST("getInstance/createCall")
        ApiCall<ResponseResult<EditorTypeBean>> createCall(@Query("p0") String p0);

        @POST("getInstance/submit")
        ApiCall<ResponseResult<Object>> submit(@Body EditorTypeRequest type);

        @POST("getInstance/updateTeamNick")
        ApiCall<ResponseResult<SimpleDataBean>> updateTeamNick(@Body TeamNick p0);

        @GET("getInstance/getTeamConfig")
        ApiCall<ResponseResult<TeamConfig>> getTeamConfig(@Query("groupId") int groupId);

        @POST("getInstance/alterTeamConfig")
        ApiCall<ResponseResult<SimpleDataBean>> alterTeamConfig(@Body AlterTeamConfigRequest p0);

        /**
         * A prebuilt RequestBody sent unchanged.
         */
        @POST("getInstance/alterTeamPrice")
        ApiCall<ResponseResult<SimpleDataBean>> alterTeamPrice(@Body RequestBody request);

        @GET("getInstance/getGroupAdmins")
        ApiCall<ResponseResult<GroupMemberBean>> getGroupAdmins(@Query("groupId") int groupId);

        /**
         * groupId is always sent; a null p1 is dropped.
         */
        @GET("getInstance/getGroupMembers")
        ApiCall<ResponseResult<GroupMemberBean>> getGroupMembers(@Query("groupId") int groupId, @Query("p1") String p1);

        /**
         * The string map is the JSON body, and the answer's data is a Boolean.
         */
        @POST("getInstance/updatePersonInfo")
        ApiCall<ResponseResult<Boolean>> updatePersonInfo(@Body Map<String, String> params);

        /**
         * getPersonInfo and getPersonTags are the two here that return Retrofit's Call.
         */
        @GET("getInstance/getPersonInfo")
        Call<ResponseResult<PersonInfoBean>> getPersonInfo();

        @GET("getInstance/getPersonTags")
        Call<ResponseResult<List<TagBean>>> getPersonTags();

        @GET("getInstance/getNoticeApi")
        ApiCall<ResponseResult<List<EffectiveBean>>> getNoticeApi();

        /**
         * Two getBlinkList overloads share this path but send different query keys. Java picks
         * between them by argument types: (String, int, String) or (String, String, int, String).
         */
        @GET("getInstance/getBlinkList")
        ApiCall<BlinkListResponseResult> getBlinkList(@Query("lastId") String lastId, @Query("pageSize") int pageSize, @Query("lastActivityTime") String lastActivityTime);

        @GET("getInstance/getHotBlinkList")
        ApiCall<BlinkListResponseResult> getHotBlinkList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("clientSid") String clientSid);

        @GET("getInstance/getFreshBlinkList")
        ApiCall<BlinkListResponseResult> getFreshBlinkList(@Query("lastBlinkId") String lastBlinkId, @Query("pageSize") int pageSize, @Query("lastActivityTime") String lastActivityTime);

        @GET("getInstance/getVoteBlinkList")
        ApiCall<BlinkListResponseResult> getVoteBlinkList(@Query("lastBlinkId") String lastBlinkId, @Query("pageSize") int pageSize);

        @GET("getInstance/getActiveList")
        ApiCall<ResponseResult<List<ActiveInfoBean>>> getActiveList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("p2") boolean p2, @Query("fragmentType") int fragmentType, @Query("keyword") String keyword);

        /**
         * The four-argument getBlinkList overload: activityId is always sent, and a null keyword
         * is dropped.
         */
        @GET("getInstance/getBlinkList")
        ApiCall<BlinkListResponseResult> getBlinkList(@Query("lastActivityTime") String lastActivityTime, @Query("lastBlinkId") String lastBlinkId, @Query("activityId") int activityId, @Query("keyword") String keyword);

        @POST("getInstance/cancelCollect")
        ApiCall<ResponseResult> cancelCollect(@Body CancelCollectRequest cancelCollectRequest);

        /**
         * getInstance/request serves three methods: this GET, a GET keyed by anchorId answering
         * ApolloConfigBean, and a POST with a prebuilt body.
         */
        @GET("getInstance/request")
        ApiCall<ResponseResult<HotWordResponse>> request(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2);

        @GET("getInstance/getFollowApi")
        ApiCall<ResponseResult<UserFollowCount>> getFollowApi();

        @GET("getInstance/checkStatus")
        ApiCall<ResponseResult<Boolean>> checkStatus();

        @POST("getInstance/postBlink")
        ApiCall<ResponseResult<BlinkBean>> postBlink(@Body PostBlinkRequest request);

        @GET("getInstance/getColumnCategories")
        ApiCall<ResponseResult<List<ColumnCategoryBean>>> getColumnCategories();

        /**
         * The query keys differ from the Java names: pageNum goes as page, pageSize as size and p2
         * as categoryEns.
         */
        @GET("app/v1/get-landing-page-guess-list")
        ApiCall<ResponseResult<StudyGuessLikeBean>> getGuessLike(@Query("page") int pageNum, @Query("size") int pageSize, @Query("categoryEns") String p2);

        @GET("getInstance/getLangStudy")
        ApiCall<ResponseResult<LangStudyBean>> getLangStudy();

        @GET("getInstance/getCreationList")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("p0") String p0, @Query("p1") int p1, @Query("p2") String p2);

        @GET("getInstance/getEpubDetail")
        ApiCall<ResponseResult<Epub>> getEpubDetail(@Query("bookId") long bookId);

        @GET("getInstance/getJoinStatus")
        ApiCall<ResponseResult<SimpleDataBean>> getJoinStatus(@Query("bookId") String bookId);

        @GET("getInstance/getReadNum")
        ApiCall<ResponseResult<EpubReadNum>> getReadNum(@Query("bookId") long bookId);

        @GET("getInstance/getRecommendEpubs")
        ApiCall<ResponseResult<List<RecommendEpub>>> getRecommendEpubs(@Query("bookId") long bookId);

        @GET("getInstance/getEbookDownloadUrl")
        ApiCall<ResponseResult<EBookDownload>> getEbookDownloadUrl(@Query("bookId") long bookId, @Query("type") String type);

        @GET("getInstance/getEbookEncrypt")
        ApiCall<ResponseResult<EBookEncrypt>> getEbookEncrypt(@Query("bookId") long bookId, @Query("p1") boolean p1);

        /**
         * Same path and body as Service.reportReadNum, which returns Retrofit's Call instead.
         */
        @POST("skilltree/api/ebook/login/reported")
        ApiCall<ResponseResult<EpubReadNum>> reportReadNum(@Body ReportReadedNumRequest p0);

        /**
         * One of two sendComment overloads here. This one takes SendCommentRequest on the v1/blink
         * path; the other takes a RequestBody on mp/wrapper.
         */
        @POST("v1/blink/sendComment")
        ApiCall<ResponseResult<SimpleDataBean>> sendComment(@Body SendCommentRequest body);

        @GET("getInstance/getBaseInfo")
        ApiCall<ResponseResult<EditorBaseBean>> getBaseInfo();

        @POST("getInstance/saveArticle")
        ApiCall<ResponseResult<SaveEditorBean>> saveArticle(@Body EditorArticleBean article);

        @POST("getInstance/requestAi")
        ApiCall<ResponseResult<EditorAIBean>> requestAi(@Body EditorAIRequest aiRequest);

        @GET("getInstance/getArticle")
        ApiCall<ResponseResult<EditorArticleBean>> getArticle(@Query("articleId") String articleId, @Query("p1") String p1);

        /**
         * The query keys differ: p0 goes as pageNo, p1 as pageSize, p2 as bizNo and id as
         * parentId.
         */
        @GET("mp/wrapper/comment/v1/list")
        ApiCall<ResponseResult<VideoChildCommentsResponse>> getChildComments(@Query("pageNo") int p0, @Query("pageSize") int p1, @Query("bizNo") String p2, @Query("resourceId") String resourceId, @Query("parentId") long id, @Query("childCount") int childCount);

        /**
         * The RequestBody overload of sendComment; Service.sendComment has the same path.
         */
        @POST("mp/wrapper/comment/v1/sendComment")
        ApiCall<ResponseResult<SendCommentResponse>> sendComment(@Body RequestBody body);

        /**
         * Same path and body type as Service.praiseComment(VideoCommentPraiseRequest).
         */
        @POST("mp/comment/v1/comment/like")
        ApiCall<ResponseResult<Digg>> praiseComment(@Body VideoCommentPraiseRequest request);

        @GET("getInstance/getUserAmount")
        ApiCall<ResponseResult<ImUserAmountEntity>> getUserAmount(@Query("username") String username);

        @POST("mp/live-gift/v1.0/redPacket/sendRedPacket")
        ApiCall<ResponseResult<ImSendRedPacketResponse>> sendRedPacket(@Body ImSendRedPacketRequest imSendRedPacketRequest);

        /**
         * Same path shape as GetApi.getConversationList, with the keys mNetPage and pagesize.
         */
        @GET("getInstance/getConversationList")
        ApiCall<ResponseResult<List<ConversationMessageList>>> getConversationList(@Query("mNetPage") String mNetPage, @Query("pagesize") String pagesize, @Query("p2") int p2);

        @GET("getInstance/getAllSwitch")
        ApiCall<ResponseResult<AllSwitchResponse>> getAllSwitch();

        @POST("getInstance/setSwitch")
        ApiCall<LoginResponseResult> setSwitch(@Body SetSwitchResponse response);

        /**
         * mBotId is a long sent as decimal text.
         */
        @GET("getInstance/getBotDetail")
        ApiCall<ResponseResult<ClawBotDetailVO>> getBotDetail(@Query("mBotId") long mBotId);

        /**
         * The request object, named mBotId in Java, is the whole JSON body.
         */
        @POST("getInstance/resetBindingCredential")
        ApiCall<ResponseResult<BotBindingCredentialVO>> resetBindingCredential(@Body BotBindingResetReq mBotId);

        @POST("getInstance/deleteBot")
        ApiCall<ResponseResult<Object>> deleteBot(@Body BotDeleteReq mBotId);

        /**
         * The page size goes under PAGE_LIMIT; a null cursor is dropped.
         */
        @GET("getInstance/getMessages")
        ApiCall<ResponseResult<ClawChannelMessagesVO>> getMessages(@Query("mBotId") long mBotId, @Query("cursor") String cursor, @Query("PAGE_LIMIT") int PAGE_LIMIT);

        @POST("getInstance/clearUnread")
        ApiCall<ResponseResult<Object>> clearUnread(@Body ClawBotIdReq mBotId);

        /**
         * sendMessage is overloaded by body type, SendMessageToBotReq here and SendMessageRequest
         * further down, on different paths.
         */
        @POST("getInstance/sendMessage")
        ApiCall<ResponseResult<SendMessageToBotResp>> sendMessage(@Body SendMessageToBotReq body);

        @GET("getInstance/queryBotDetail")
        ApiCall<ResponseResult<ClawBotDetailVO>> queryBotDetail(@Query("mBotId") long mBotId);

        @GET("getInstance/queryQuickCommands")
        ApiCall<ResponseResult<List<ClawQuickCommandVO>>> queryQuickCommands(@Query("botParam") String botParam);

        @POST("getInstance/postMultipart")
        ApiCall<ResponseResult<ImSendMessageResponse>> postMultipart(@Body MultipartBody p0);

        /**
         * A POST with a JSON body, returning Retrofit's Call.
         */
        @POST("getInstance/getRecommendList")
        Call<ResponseResult<HsVideoData>> getRecommendList(@Body HsVideoRequestEntity requestEntity);

        /**
         * Three query values with an empty POST body.
         */
        @POST("getInstance/likeBlinkComment")
        ApiCall<ResponseResult<SimpleDataBean>> likeBlinkComment(@Query("pageSource") String pageSource, @Query("p1") String p1, @Query("p2") int p2);

        @POST("getInstance/deleteBlinkComment")
        ApiCall<ResponseResult<Object>> deleteBlinkComment(@Query("p0") String p0);

        @GET("getInstance/requestBlink")
        ApiCall<ResponseResult<BlinkBean>> requestBlink(@Query("blinkId") String blinkId);

        @GET("getInstance/requestHotWords")
        ApiCall<ResponseResult<HotWordResponse>> requestHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2, @Query("p3") int p3);

        @POST("getInstance/unfollowUser")
        ApiCall<ResponseResult<Object>> unfollowUser(@Body Map<String, Object> map);

        @POST("getInstance/saveUserTags")
        ApiCall<ResponseResult<Boolean>> saveUserTags(@Body InterestSaveEntity interestEntity);

        @GET("getInstance/getUserTags")
        ApiCall<ResponseResult<List<LabelV2Bean>>> getUserTags(@Query("type") int type);

        @POST("getInstance/enterLiveRoom")
        ApiCall<ResponseResult<EnterLiveRoomBean>> enterLiveRoom(@Query("liveId") String liveId);

        @Multipart
        @POST("getInstance/uploadImage")
        ApiCall<ResponseResult<String>> uploadImage(@Part MultipartBody.Part body);

        @GET("getInstance/getQuickReplies")
        ApiCall<ResponseResult<List<String>>> getQuickReplies();

        /**
         * Seven query values; the two ints and the boolean among them are always sent.
         */
        @GET("getInstance/getLiveQuestionList")
        ApiCall<ResponseResult<LiveQuestionListResponse>> getLiveQuestionList(@Query("p0") String p0, @Query("liveId") String liveId, @Query("p2") String p2, @Query("p3") int p3, @Query("tmpPageIndex") int tmpPageIndex, @Query("p5") int p5, @Query("p6") boolean p6);

        @POST("getInstance/createQuestion")
        ApiCall<ResponseResult<LiveQuestionEntity>> createQuestion(@Body LiveQuestionEntity questionEntity);

        @GET("getInstance/getOwtInfo")
        ApiCall<ResponseResult<List<OwtInfoResponse>>> getOwtInfo(@Query("liveId") String liveId);

        @POST("getInstance/postGuestLink")
        ApiCall<ResponseResult<List<Object>>> postGuestLink(@Body LiveLinkGuestRequest requestBody);

        @POST("getInstance/postStepDown")
        ApiCall<ResponseResult<Object>> postStepDown(@Body LiveLinkGuestRequest requestModel);

        @POST("getInstance/postCancelLink")
        ApiCall<ResponseResult<Object>> postCancelLink(@Body LiveLinkRequest linkRequest);

        @POST("getInstance/postApplyLink")
        ApiCall<ResponseResult<Object>> postApplyLink(@Body LiveLinkRequest requestBody);

        @GET("getInstance/getOwtToken")
        ApiCall<ResponseResult<LiveOwtEntity>> getOwtToken(@Query("liveId") String liveId, @Query("selfName") String selfName);

        @GET("getInstance/getRewardList")
        ApiCall<ResponseResult<LiveRewardResponse>> getRewardList(@Query("username") String username, @Query("liveId") String liveId);

        /**
         * Same path and body type as Service.sendMessage.
         */
        @POST("mp/live-message/v1.0/event/send")
        ApiCall<ResponseResult<Object>> sendMessage(@Body SendMessageRequest msg);

        @GET("getInstance/getVoteResults")
        ApiCall<ResponseResult<List<LiveVoteResult>>> getVoteResults(@Query("lotteryId") String lotteryId);

        @GET("getInstance/getWhitelistVerify")
        ApiCall<ResponseResult<WhitelistVerifyBean>> getWhitelistVerify(@Query("selfName") String selfName, @Query("anchorId") String anchorId, @Query("liveId") String liveId, @Query("p3") String p3);

        @POST("getInstance/verifyAuth")
        ApiCall<ResponseResult<WhitelistVerifyBean>> verifyAuth(@Query("userId") String userId, @Query("userId2") String userId2, @Query("liveId") String liveId, @Query("p3") String p3);

        @GET("getInstance/getLiveRoom")
        ApiCall<ResponseResult<LiveRoomBean>> getLiveRoom(@Query("liveId") String liveId);

        @POST("getInstance/createLiveRoom")
        ApiCall<ResponseResult<LiveRoomBean>> createLiveRoom(@Body CreateLiveRoomRequest body);

        /**
         * Same path and keys as GetApiService.getLiveRoomList.
         */
        @GET("mp/live-room/v1.0/list")
        ApiCall<ResponseResult<LiveRoomListResponse>> getLiveRoomList(@Query("anchor") String username, @Query("status") int p1, @Query("masking") boolean p2);

        /**
         * Same path as LiveService.getLiveFinishInfo.
         */
        @GET("mp/wrapper/app/v1/live/liveRoomFinishInfo")
        ApiCall<ResponseResult<LiveFinishResponse>> getLiveFinishInfo(@Query("liveId") String liveId);

        @GET("getInstance/getLiveMediaList")
        ApiCall<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> getLiveMediaList(@Query("p0") String p0, @Query("liveId") String liveId, @Query("p2") boolean p2, @Query("userId") String userId);

        @GET("getInstance/getPacketIcons")
        ApiCall<ResponseResult<LivePacketIconResponse>> getPacketIcons(@Query("liveId") String liveId);

        /**
         * start, update and finish share the mp/live-room/v1.0 prefix. The update path is also
         * used by updateLiveInfo here and by Service and ServiceApi.
         */
        @POST("mp/live-room/v1.0/start")
        ApiCall<ResponseResult<Object>> startLive(@Body StartLiveRequest body);

        @POST("mp/live-room/v1.0/update")
        ApiCall<ResponseResult<LiveRoomBean>> updateLiveRoom(@Body LiveRoomUpdateRequest request);

        @GET("getInstance/queryLinkUsers")
        ApiCall<ResponseResult<List<LiveLinkUserEntity>>> queryLinkUsers(@Query("liveId") String liveId, @Query("userName") String userName);

        @POST("getInstance/agreeLinkRequest")
        ApiCall<ResponseResult<Object>> agreeLinkRequest(@Query("liveId") String liveId, @Query("userName") String userName);

        @POST("getInstance/linkGuest")
        ApiCall<ResponseResult<Object>> linkGuest(@Body LiveLinkGuestRequest request);

        @GET("getInstance/getToken")
        ApiCall<ResponseResult<LiveOwtEntity>> getToken(@Query("liveId") String liveId, @Query("userName") String userName);

        @POST("getInstance/updateScreen")
        ApiCall<ResponseResult<LiveRoomBean>> updateScreen(@Body LiveScreenUpdateRequest screenRequest);

        @POST("getInstance/clearStream")
        ApiCall<ResponseResult<Object>> clearStream(@Query("liveId") String liveId);

        /**
         * Same path and body type as Service.finishLive, which returns Retrofit's Call.
         */
        @POST("mp/live-room/v1.0/finish")
        ApiCall<ResponseResult<Object>> finishLive(@Body StartLiveRequest finishLiveRequest);

        @GET("getInstance/getStreamInfos")
        ApiCall<ResponseResult<List<OwtInfoResponse>>> getStreamInfos(@Query("liveId") String liveId);

        @GET("getInstance/getLinkUsers")
        ApiCall<ResponseResult<List<OwtInfoResponse>>> getLinkUsers(@Query("liveId") String liveId);

        @POST("getInstance/addStream")
        ApiCall<ResponseResult<Object>> addStream(@Body OwtAddRequest addRequest);

        @POST("getInstance/updateLayout")
        ApiCall<ResponseResult<Object>> updateLayout(@Body OwtLayoutRequest owtLayoutRequest);

        @POST("getInstance/sendLayout")
        ApiCall<ResponseResult<Object>> sendLayout(@Body OwtLayoutRequest owtLayoutRequest);

        /**
         * Same path as GetApi.deleteArticle.
         */
        @GET("app/v1/article-delete")
        ApiCall<ResponseResult<Boolean>> deleteArticle(@Query("articleId") String p0, @Query("isDeep") boolean p1);

        @POST("getInstance/follow")
        ApiCall<ResponseResult<Object>> follow(@Body TopicFollowRequest followRequest);

        @POST("getInstance/unfollow")
        ApiCall<ResponseResult<Object>> unfollow(@Body TopicFollowRequest followRequest);

        @GET("getInstance/getBlinkRankIndex")
        ApiCall<ResponseResult<List<BlinRankIndexBean>>> getBlinkRankIndex();

        /**
         * Both ints are always sent.
         */
        @GET("getInstance/getStudyColumnList")
        ApiCall<ResponseResult<StudyColumnInfoBean>> getStudyColumnList(@Query("nextPage") int nextPage, @Query("p1") int p1);

        @POST("getInstance/markRead")
        ApiCall<ResponseResult<Object>> markRead(@Query("user_name") String user_name);

        @POST("getInstance/submitNps")
        ApiCall<ResponseResult<Object>> submitNps(@Query("index") int index, @Query("place") String place, @Query("content") String content);

        @GET("getInstance/getBlogApi")
        ApiCall<ResponseResult<BlogStatisticsBean>> getBlogApi();

        @POST("getInstance/bindMobileByToken")
        ApiCall<LoginResponseResult<ThirdBindMobileBean>> bindMobileByToken(@Body Map<String, Object> params);

        /**
         * Returns Retrofit's Call. It answers the same AuthSelectBean list as getTradeList and
         * getApi, on other paths.
         */
        @GET("getInstance/getService")
        Call<ResponseResult<List<AuthSelectBean>>> getService();

        /**
         * The second GET on getInstance/request, sending only anchorId.
         */
        @GET("getInstance/request")
        ApiCall<ResponseResult<ApolloConfigBean>> request(@Query("anchorId") String anchorId);

        @GET("getInstance/getPacketList")
        ApiCall<ResponseResult<LivePacketListResponse>> getPacketList(@Query("orderNo") String orderNo);

        @GET("getInstance/getPacketStatus")
        ApiCall<ResponseResult<LivePacketStatusResponse>> getPacketStatus(@Query("orderNo") String orderNo, @Query("username") String username);

        @POST("getInstance/grabPacket")
        ApiCall<ResponseResult<LivePacketGrapResponse>> grabPacket(@Body LivePacketGrapRequest request);

        @POST("getInstance/newCall")
        ApiCall<UniAppInfoResponse> newCall(@Body UniAppInfoRequest request);

        @GET("getInstance/getApi")
        ApiCall<ResponseResult<List<AuthSelectBean>>> getApi();

        @POST("mp/live-room/v1.0/update")
        ApiCall<ResponseResult<LiveRoomBean>> updateLiveInfo(@Body LiveInfoUpdateRequest joinLiveRequest);

        /**
         * Combines a query parameter and a JSON body in one POST.
         */
        @POST("getInstance/searchByChannel")
        ApiCall<ResponseResult<ElasticBlog>> searchByChannel(@Query("pubKey") String pubKey, @Body SearchVipRequestEntity requestEntity);

        @POST
        ApiCall<ResponseResult<ElasticBlog>> post(@Url String p0, @Body SearchVipRequestEntity requestEntity);

        @POST("getInstance/setGroupManager")
        ApiCall<ResponseResult> setGroupManager(@Body GroupManagerRequest p0);

        @POST("getInstance/removeGroupMember")
        ApiCall<ResponseResult> removeGroupMember(@Body GroupManagerRequest p0);

        /**
         * sourceType, p2 and the ints go as given; a null string is dropped.
         */
        @GET("getInstance/getMixVideoList")
        ApiCall<ResponseResult<List<NewFeedVideoBean>>> getMixVideoList(@Query("sourceType") String sourceType, @Query("p1") int p1, @Query("p2") String p2, @Query("size") int size, @Query("p4") boolean p4);

        /**
         * The POST on getInstance/request, sending a prebuilt body.
         */
        @POST("getInstance/request")
        ApiCall<ResponseResult<SimpleDataBean>> request(@Body RequestBody request);

        /**
         * Same query keys as EduAcademyService.getCoursePlayInfo and Service.getCoursePlayInfo.
         */
        @GET("getInstance/getCoursePlayInfo")
        ApiCall<ResponseResult<CoursePlayInfo>> getCoursePlayInfo(@Query("courseId") String courseId, @Query("subCourseId") String subCourseId);
    }

    /**
     * Extends ApiService2, so its proxy answers those calls as well as getUserInfo; it is cached
     * apart from getBlogApi's ApiService2 proxy.
     */
    public interface KaitanApi extends ApiService2 {
        @GET("getKaitanApi/getUserInfo")
        ApiCall<ResponseResult<KaitanUserInfo>> getUserInfo();
    }

    /**
     * Same enterLiveRoom shape as InstanceApi's, on its own path.
     */
    public interface LiveApi {
        @POST("getLiveApi/enterLiveRoom")
        ApiCall<ResponseResult<EnterLiveRoomBean>> enterLiveRoom(@Query("liveId") String liveId);
    }

    /**
     * Live status, room information, finish information, packet icon and whitelist check.
     */
    public interface LiveService {
        /**
         * The answer's data is a boxed Integer.
         */
        @GET("getLiveService/getLiveStatus")
        ApiCall<ResponseResult<Integer>> getLiveStatus(@Query("p0") String p0);

        @GET("getLiveService/getLiveRoomInfo")
        ApiCall<ResponseResult<LiveRoomBean>> getLiveRoomInfo(@Query("liveId") String liveId);

        /**
         * Same path as InstanceApi.getLiveFinishInfo.
         */
        @GET("mp/wrapper/app/v1/live/liveRoomFinishInfo")
        ApiCall<ResponseResult<LiveFinishResponse>> getLiveFinishInfo(@Query("liveId") String liveId);

        @GET("getLiveService/getPacketIcon")
        ApiCall<ResponseResult<LivePacketIconResponse>> getPacketIcon(@Query("liveId") String liveId);

        /**
         * The query keys differ from the Java names: selfName goes as username, anchorId as
         * anchorName and p3 as platform.
         */
        @GET("mp/live-manage/v1.0/whitelist/verify")
        ApiCall<ResponseResult<WhitelistVerifyBean>> verifyWhitelist(@Query("username") String selfName, @Query("anchorName") String anchorId, @Query("liveId") String liveId, @Query("platform") String p3);
    }

    /**
     * Account merge, other-user attention and chat token.
     */
    public interface LoginApi {
        @POST("getLoginApi/mergeAccount")
        ApiCall<LoginResponseResult<Object>> mergeAccount();

        /**
         * Returns Retrofit's Call; the object whose parameter is named username is the whole body.
         */
        @POST("v1/im/onlyAllowAttention/getOtherAttention")
        Call<LoginResponseResult<OtherAttentionState>> getOtherAttentionState(@Body OtherAttentionRequest username);

        /**
         * The answer's data maps string to string and is built by Gson as a HashMap.
         */
        @POST("getLoginApi/getChatToken")
        Call<LoginResponseResult<HashMap<String, String>>> getChatToken(@Body TokenRequest p0);
    }

    /**
     * A single guest-login call.
     */
    public interface LoginService {
        /**
         * A POST without parameters or body.
         */
        @POST("getLoginService/touristLogin")
        ApiCall<LoginResponseResult<OneClickLoginRequest>> touristLogin();
    }

    /**
     * A single earnings GET.
     */
    public interface MallApi {
        @GET("getMallApi/getMallEarnings")
        ApiCall<ResponseResult<MallEarningsBean>> getMallEarnings();
    }

    /**
     * Medal lists and medal detail.
     */
    public interface MedalApi {
        @GET("getMedalApi/getMedals")
        ApiCall<ResponseResult<ShareMedal>> getMedals(@Query("p0") int p0, @Query("p1") int p1, @Query("p2") String p2);

        @GET("getMedalApi/getNotShowMedals")
        ApiCall<ResponseResult<NotShowMedalBean>> getNotShowMedals();

        /**
         * Returns Retrofit's Call, unlike the two ApiCall methods above it.
         */
        @GET("getMedalApi/getMedalDetail")
        Call<ResponseResult<List<NewMedalItem>>> getMedalDetail(@Query("username") String username, @Query("medalId") int medalId);
    }

    /**
     * A single share-medal GET with two ints and a string.
     */
    public interface MedalService {
        @GET("getMedalService/getShareMedal")
        ApiCall<ResponseResult<ShareMedal>> getShareMedal(@Query("medalId") int medalId, @Query("medalLevel") int medalLevel, @Query("p2") String p2);
    }

    /**
     * A single unread-count GET.
     */
    public interface MediaApi {
        @GET("getMediaApi/getUnreadCount")
        ApiCall<ResponseResult<Integer>> getUnreadCount(@Query("p0") String p0);
    }

    /**
     * Extends EbookApi, so its proxy answers those calls too.
     */
    public interface MemberService extends EbookApi {
        @GET("getMemberService/getVipHead")
        ApiCall<ResponseResult<VipHeadBean>> getVipHead(@Query("p0") boolean p0);
    }

    /**
     * A single packet-list GET.
     */
    public interface PacketService {
        /**
         * The query key is orderNO with a capital O, unlike the orderNo used by the other packet
         * calls.
         */
        @GET("getPacketService/getPacketList")
        ApiCall<ResponseResult<LivePacketListResponse>> getPacketList(@Query("orderNO") String orderNO);
    }

    /**
     * A single third-party login POST.
     */
    public interface PassportApi {
        @POST("getPassportApi/thirdLogin")
        ApiCall<LoginResponseResult<ThirdLoginBean>> thirdLogin(@Body ThirdLoginRequest request);
    }

    /**
     * Email code sending and checking.
     */
    public interface PassportService {
        @POST("getPassportService/sendEmailVerifyCode")
        ApiCall<LoginResponseResult<Object>> sendEmailVerifyCode();

        @POST("getPassportService/checkEmailVerifyCode")
        ApiCall<LoginResponseResult<Object>> checkEmailVerifyCode(@Body CheckVerifyRequest request);
    }

    /**
     * A single prefix-list GET.
     */
    public interface PhoneApi {
        @GET("getPhoneApi/getPhoneProfiles")
        ApiCall<LoginResponseResult<PhoneProfix[]>> getPhoneProfiles();
    }

    /**
     * A single play-auth GET with two strings.
     */
    public interface PlayAuthApi {
        @GET("getPlayAuthApi/getPlayAuth")
        ApiCall<ResponseResult<AliyunPlayAuth>> getPlayAuth(@Query("id") String id, @Query("type") String type);
    }

    /**
     * A single play report with a JSON body.
     */
    public interface PlayService {
        @POST("getPlayService/postVideoPlay")
        ApiCall<ResponseResult<Object>> postVideoPlay(@Body VideoPlayRequest request);
    }

    /**
     * Nickname and avatar status and the personal info.
     */
    public interface ProfileApi {
        @GET("getProfileApi/getNickAvatarStatus")
        ApiCall<ResponseResult<UpdateNickAvatarResponse>> getNickAvatarStatus();

        @GET("getProfileApi/getMyInfo")
        ApiCall<ResponseResult<MyBean>> getMyInfo();
    }

    /**
     * Push option read and save.
     */
    public interface PushApi {
        @GET("getPushApi/fetchPushOption")
        ApiCall<ResponseResult<PushOption>> fetchPushOption();

        /**
         * Gson writes the option map as a JSON object.
         */
        @POST("getPushApi/savePushOption")
        ApiCall<ResponseResult<Object>> savePushOption(@Body Map<String, Object> params);
    }

    /**
     * A single hot-rank GET.
     */
    public interface RankService {
        /**
         * Same path and query keys as MainService.getHotRankList; p0 is sent as child_channel.
         */
        @GET("app/v1/hot-rank")
        ApiCall<ResponseResult<List<HotRankBean>>> getHotRankList(@Query("child_channel") String p0, @Query("page") int p1, @Query("pageSize") int p2);
    }

    /**
     * Both methods return Retrofit's Call.
     */
    public interface RedPacketService {
        @POST("getRedPacketService/grabRedPacket")
        Call<ResponseResult<LivePacketGrapResponse>> grabRedPacket(@Body LivePacketGrapRequest request);

        @GET("getRedPacketService/getRedPacketStatus")
        Call<ResponseResult<ImRedPacketStatus>> getRedPacketStatus(@Query("toUsername") String toUsername, @Query("orderNo") String orderNo);
    }

    /**
     * Fans, follows and follow.
     */
    public interface RelationService {
        /**
         * Same query keys as Service.getFansList, on another path.
         */
        @GET("getRelationService/getFansList")
        ApiCall<ResponseResult<RelationshipResponsBean>> getFansList(@Query("fanId") String fanId, @Query("userName") String userName);

        @GET("getRelationService/getFollowList")
        ApiCall<ResponseResult<RelationshipResponsBean>> getFollowList(@Query("fanId") String fanId, @Query("userName") String userName);

        /**
         * A POST with two query values and an empty body, answering Relation inside
         * ResponseResult; Service.follow(FollowRequest) answers a bare Relation instead.
         */
        @POST("getRelationService/follow")
        ApiCall<ResponseResult<Relation>> follow(@Query("username") String username, @Query("targetId") String targetId);
    }

    public interface SearchApi {
        @POST
        ApiCall<ResponseResult<ElasticBlog>> post(@Url String url, @Body SearchVipRequestEntity entity);
    }

    /**
     * Search-center and user search by caller-given address, plus hot words.
     */
    public interface SearchService {
        @POST
        ApiCall<ResponseResult<SearchCenterResultBean>> searchCenter(@Url String searchApiPath, @Body EpubCenterRequest epubCenterRequest);

        @GET("getSearchService/getHotWords")
        ApiCall<ResponseResult<HotWordResponse>> getHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2);

        @POST
        ApiCall<ResponseResult<List<SearchUser>>> post(@Url String p0, @Body SearchVipRequestEntity requestEntity);
    }

    public interface Service {
        @POST("getService/uploadIdCardImage")
        ApiCall<ResponseResult<CardImageUploadResp>> uploadIdCardImage(@Body MultipartBody p0);

        /**
         * The string map becomes the JSON body.
         */
        @POST("getService/submitRealNameAuth")
        ApiCall<ResponseResult<Object>> submitRealNameAuth(@Body Map<String, String> params);

        @GET("getService/getRealNameAuthInfo")
        ApiCall<ResponseResult<RealnameAuthBean>> getRealNameAuthInfo();

        /**
         * Answers a raw ResponseResult; p0 is the whole body.
         */
        @POST("getService/alterBlink")
        ApiCall<ResponseResult> alterBlink(@Body AlterBlinRequest p0);

        @GET("getService/getPowerInfo")
        ApiCall<ResponseResult<PowerBean>> getPowerInfo();

        /**
         * getUploadInfo and getUploadFileInfo each take their own request object as the body.
         */
        @POST("getService/getUploadInfo")
        ApiCall<ResponseResult<UploadInfoBean>> getUploadInfo(@Body UploadInfoRequest p0);

        @POST("getService/getUploadFileInfo")
        ApiCall<ResponseResult<UploadFileInfoBean>> getUploadFileInfo(@Body UploadFileInfoRequest suffix);

        /**
         * The file and audio publish calls, for users and for teams, all answer a raw
         * ResponseResult.
         */
        @POST("getService/publishFileBlink")
        ApiCall<ResponseResult> publishFileBlink(@Body FileBlinkRequest p0);

        @POST("getService/publishTeamFileBlink")
        ApiCall<ResponseResult> publishTeamFileBlink(@Body TeamFileBlinkRequest p0);

        @POST("getService/publishAudioBlink")
        ApiCall<ResponseResult> publishAudioBlink(@Body AudioBlinkRequest p0);

        @POST("getService/publishTeamAudioBlink")
        ApiCall<ResponseResult> publishTeamAudioBlink(@Body TeamAudioBlinkRequest p0);

        /**
         * A POST with the videoId in the query and an empty body.
         */
        @POST("getService/refreshUploadInfo")
        ApiCall<ResponseResult<UploadInfoBean>> refreshUploadInfo(@Query("videoId") String videoId);

        /**
         * A path under v1/app; the map is the JSON body.
         */
        @POST("v1/app/redPacket/receive")
        ApiCall<ResponseResult<ReceiveRedPacketBean>> receiveRedPacket(@Body Map<String, Object> params);

        @GET("getService/getReceiveList")
        ApiCall<ResponseResult<ReceiveRedPacketListBean>> getReceiveList(@Query("orderNo") String orderNo);

        @POST("getService/getObsAuth")
        ApiCall<ResponseResult<ObsAuthBean>> getObsAuth(@Body VideoUploadRequest request);

        /**
         * A path under resource-api, apart from the getService prefix of most methods here.
         */
        @POST("resource-api/v1/video/saveVideo")
        ApiCall<ResponseResult<SaveFromObsBean>> saveVideoFromObs(@Body SaveBlinkVideoObsRequest request);

        @GET("getService/checkAccountCancellation")
        ApiCall<LoginResponseResult<Object>> checkAccountCancellation();

        @GET("getService/getFlagReasons")
        ApiCall<LoginResponseResult<List<FlagReasonBean>>> getFlagReasons(@Query("p0") String p0, @Query("p1") String p1);

        /**
         * Returns Retrofit's Call; getInsertTag further down reads the same InsertTagResp type by
         * GET.
         */
        @POST("getService/insertTag")
        Call<ResponseResult<InsertTagResp>> insertTag(@Body InsertTag iTag);

        /**
         * A path under download-console-api with no parameters.
         */
        @GET("download-console-api/v1/app/sources/author-layer")
        ApiCall<ResponseResult<AuthorLayerBean>> getAuthorLayer();

        @GET("getService/getUploadUserMsg")
        ApiCall<ResponseResult<UploadUserMsgBean>> getUploadUserMsg();

        @GET("getService/getUploadEditInfo")
        ApiCall<ResponseResult<UploadEditBean>> getUploadEditInfo(@Query("sourceId") String sourceId);

        /**
         * The map is the JSON body, and the answer is typed UploadMedalBean.
         */
        @POST("getService/updateUploadSource")
        ApiCall<ResponseResult<UploadMedalBean>> updateUploadSource(@Body Map<String, Object> paramsMap);

        @GET("getService/hasPassword")
        ApiCall<LoginResponseResult<HasPassword>> hasPassword();

        /**
         * ChangePwdRequest is the JSON body; the answer is LoginResponseResult.
         */
        @POST("getService/changePassword")
        ApiCall<LoginResponseResult<Object>> changePassword(@Body ChangePwdRequest pwdRequest);

        /**
         * Same string-map query shape as checkFollow and CollectApi.checkFolderCollected, each on
         * its own path.
         */
        @GET("getService/checkFollowed")
        ApiCall<ResponseResult> checkFollowed(@QueryMap Map<String, String> params);

        @GET("getService/getCollectFiles")
        ApiCall<ResponseResult<CollectFileBean>> getCollectFiles(@QueryMap Map<String, String> params);

        /**
         * getService/follow and getService/unfollow are each declared twice: with a map body
         * answering ResponseResult<Object>, and with FollowRequest answering a bare Relation.
         */
        @POST("getService/follow")
        ApiCall<ResponseResult<Object>> follow(@Body Map<String, Object> params);

        @POST("getService/unfollow")
        ApiCall<ResponseResult<Object>> unfollow(@Body Map<String, Object> params);

        /**
         * removeFolder and deleteCollectFolder send the same DelCollectFolderRequest body to
         * different paths.
         */
        @POST("getService/removeFolder")
        ApiCall<ResponseResult<SimpleDataBean>> removeFolder(@Body DelCollectFolderRequest request);

        @POST("getService/cancelCollect")
        ApiCall<ResponseResult> cancelCollect(@Body CancelCollectRequest cancelCollectRequest);

        @POST("getService/addCollect")
        ApiCall<ResponseResult<AddCollectBean>> addCollect(@Body AddCollectRequest collectRequest);

        @GET
        ApiCall<ResponseResult<Collect3CollectBean>> getCollectFolders(@Url String url, @Query("userName") String userName, @Query("type") String type, @Query("sourceId") long sourceId);

        @POST
        ApiCall<ResponseResult<String>> createShareLink(@Url String url, @Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3);

        /**
         * The query keys differ from the Java names: category goes as status, uploadType as
         * keyWord, statusFilter as year, typeFilter as month, pageIndex as pageNum and p5 as
         * pageSize.
         */
        @GET("download-console-api/v1/extra/app/sources/getUploadListByUserName")
        ApiCall<ResponseResult<UploadFileListBean>> getUploadList(@Query("status") String category, @Query("keyWord") String uploadType, @Query("year") int statusFilter, @Query("month") int typeFilter, @Query("pageNum") int pageIndex, @Query("pageSize") int p5);

        @POST("getService/hideSource")
        ApiCall<ResponseResult<Object>> hideSource(@Body Map<String, Object> params);

        /**
         * Both values are strings, sent under fileMD5 and fileSize.
         */
        @GET("getService/getOssAuth")
        ApiCall<ResponseResult<UploadOssAuthorBean>> getOssAuth(@Query("fileMD5") String fileMD5, @Query("fileSize") String fileSize);

        /**
         * A raw Map body, written by Gson as a JSON object.
         */
        @POST("getService/saveUpload")
        ApiCall<ResponseResult<SaveUploadBean>> saveUpload(@Body Map serviceParams);

        @GET("getService/getUploadMedal")
        ApiCall<ResponseResult<UploadMedalBean>> getUploadMedal();

        /**
         * BlinkDigRequest is the body, answered by BlinkDigBean.
         */
        @POST("getService/digBlink")
        ApiCall<ResponseResult<BlinkDigBean>> digBlink(@Body BlinkDigRequest request);

        /**
         * Same groupId query as TeamService.getTeamDetail; both answer TeamDetailGroupInfo.
         */
        @GET("getService/getTeamDetail")
        ApiCall<ResponseResult<TeamDetailGroupInfo>> getTeamDetail(@Query("groupId") int groupId);

        @GET("getService/getMemberStatus")
        ApiCall<ResponseResult<TeamMemberStatus>> getMemberStatus(@Query("groupId") int groupId);

        @GET("getService/getTeamConfig")
        ApiCall<ResponseResult<TeamConfig>> getTeamConfig(@Query("groupId") int groupId);

        /**
         * A path under v1/blink, apart from the getService prefix used by most methods here.
         */
        @POST("v1/blink/delBlink")
        ApiCall<ResponseResult<Object>> deleteBlink(@Body BlinkIdRequest p0);

        @POST("getService/postBlinkComment")
        ApiCall<ResponseResult<SimpleDataBean>> postBlinkComment(@Body SendCommentRequest params);

        @GET("getService/getGroupAdmins")
        ApiCall<ResponseResult<GroupMemberBean>> getGroupAdmins(@Query("groupId") int groupId);

        /**
         * groupId is always sent; a null nextMsgTime is dropped.
         */
        @GET("getService/getGroupMembers")
        ApiCall<ResponseResult<GroupMemberBean>> getGroupMembers(@Query("groupId") int groupId, @Query("nextMsgTime") String nextMsgTime);

        @POST("getService/followTopic")
        ApiCall<ResponseResult<Object>> followTopic(@Body TopicFollowRequest followRequest);

        @POST("getService/unfollowTopic")
        ApiCall<ResponseResult<Object>> unfollowTopic(@Body TopicFollowRequest followRequest);

        @GET("getService/getTopicDetail")
        ApiCall<ResponseResult<TopicBean>> getTopicDetail(@Query("topicId") int topicId);

        /**
         * sendVerifyNewPhone and sendVerifyEmail take their own request objects as bodies.
         */
        @POST("getService/sendVerifyNewPhone")
        ApiCall<LoginResponseResult<Object>> sendVerifyNewPhone(@Body SendVerifyNewPhone newPhone);

        @POST("getService/sendVerifyEmail")
        ApiCall<LoginResponseResult<Object>> sendVerifyEmail(@Body SendVerifyEmail sendVerifyEmail);

        @POST("getService/doChangeMobile")
        ApiCall<LoginResponseResult<Object>> doChangeMobile(@Body DoChangeMobile body);

        @POST("getService/doChangeEmail")
        ApiCall<LoginResponseResult<Object>> doChangeEmail(@Body DoChangeEmail changeEmail);

        @GET("getService/getPhonePrefixes")
        ApiCall<LoginResponseResult<PhoneProfix[]>> getPhonePrefixes();

        /**
         * The created folder comes back as a CollectDirBean.
         */
        @POST("getService/createCollectFolder")
        ApiCall<ResponseResult<CollectDirBean>> createCollectFolder(@Body CreateCollectFolderRequest request);

        @POST("getService/alterCollectFolder")
        ApiCall<ResponseResult<SimpleDataBean>> alterCollectFolder(@Body AlterCollectFolderRequest requestBody);

        @POST("getService/deleteCollectFolder")
        ApiCall<ResponseResult<SimpleDataBean>> deleteCollectFolder(@Body DelCollectFolderRequest request);

        @POST("getService/alterTeamConfig")
        ApiCall<ResponseResult<SimpleDataBean>> alterTeamConfig(@Body AlterTeamConfigRequest p0);

        /**
         * Returns Retrofit's Call.
         */
        @POST("getService/leaveKaitanRoom")
        Call<ResponseResult<Object>> leaveKaitanRoom(@Body KaitanLeaveRequest p0);

        /**
         * days is an int and is always sent; the answer's data is an ArrayList of TrendBean.
         */
        @GET("getService/getFansTrends")
        Call<ResponseResult<ArrayList<TrendBean>>> getFansTrends(@Query("username") String username, @Query("days") int days);

        /**
         * Same path as getTopicList below, which adds type and paging keys.
         */
        @GET("getService/getAllTopics")
        ApiCall<ResponseResult<List<TopicBean>>> getAllTopics(@Query("p0") int p0);

        /**
         * Four strings; any null one is dropped.
         */
        @GET("getService/getQrUrl")
        ApiCall<ResponseResult<String>> getQrUrl(@Query("link") String link, @Query("p1") String p1, @Query("p2") String p2, @Query("id") String id);

        @GET("getService/getVideoList")
        ApiCall<ResponseResult<List<HomeItemV2>>> getVideoList(@Query("p0") int p0, @Query("category") String category);

        @GET("getService/getActiveInfo")
        ApiCall<ResponseResult<ActiveInfoBean>> getActiveInfo(@Query("activityId") int activityId);

        @GET
        ApiCall<ResponseResult<String>> getShareUrl(@Url String articleUrl, @Query("BLOG_TYPE") String BLOG_TYPE, @Query("p2") String p2, @Query("articleId") String articleId);

        @GET("getService/getSearchHistory")
        ApiCall<ResponseResult<List<String>>> getSearchHistory();

        /**
         * A POST with encode in the query and an empty body.
         */
        @POST("getService/deleteSearchHistory")
        ApiCall<ResponseResult<Object>> deleteSearchHistory(@Query("encode") String encode);

        /**
         * A POST with nothing to send; the body is empty.
         */
        @POST("getService/clearSearchHistory")
        ApiCall<ResponseResult<Object>> clearSearchHistory();

        /**
         * Returns Retrofit's Call; the object whose parameter is named username is the body.
         */
        @POST("getService/postAtUser")
        Call<ResponseResult<SimpleDataBean>> postAtUser(@Body UploadAtUserRequest username);

        @GET("getService/getWorkTags")
        Call<ResponseResult<List<WorkTag>>> getWorkTags();

        /**
         * pid is an int and is always sent.
         */
        @GET("getService/getHotTags")
        Call<ResponseResult<List<WorkTag>>> getHotTags(@Query("pid") int pid);

        @GET("getService/getRecommendFocusGroup")
        ApiCall<ResponseResult<List<LeadFocusGroupBean>>> getRecommendFocusGroup(@Query("p0") int p0);

        @POST("getService/postLike")
        ApiCall<ResponseResult<String>> postLike(@Body Map<String, Object> requestBody);

        @POST("getService/addCourseRemark")
        ApiCall<ResponseResult<String>> addCourseRemark(@Body AddCourseRemarkRequest remarkRequest);

        @GET("getService/getPower")
        ApiCall<ResponseResult<PowerBean>> getPower();

        /**
         * A null p0 or nextMsgId is dropped; username goes when set.
         */
        @GET("getService/getUserGroups")
        ApiCall<ResponseResult<GroupListBean>> getUserGroups(@Query("p0") String p0, @Query("username") String username, @Query("p2") int p2, @Query("nextMsgId") String nextMsgId);

        @GET("getService/getAllGroups")
        ApiCall<ResponseResult<GroupListBean>> getAllGroups(@Query("p0") int p0, @Query("nextMsgId") String nextMsgId);

        /**
         * getService/getStudentFeed is declared twice with different queries and answers: a
         * HomeItemV2 list here, and AppFeedStudentBean in the second declaration.
         */
        @GET("getService/getStudentFeed")
        ApiCall<ResponseResult<List<HomeItemV2>>> getStudentFeed(@Query("feedType") String feedType, @Query("p1") int p1, @Query("productFilter") String productFilter);

        @GET("getService/getCompetitionTags")
        ApiCall<ResponseResult<CompetitionTagBean>> getCompetitionTags(@Query("p0") int p0);

        /**
         * Returns Retrofit's Call, with a JSON body.
         */
        @POST("getService/getHsVideoList")
        Call<ResponseResult<HsVideoData>> getHsVideoList(@Body HsVideoRequestEntity hsVideoRequestEntity);

        @GET("getService/checkFollow")
        ApiCall<ResponseResult> checkFollow(@QueryMap Map<String, String> param);

        @GET("getService/getFolderFiles")
        ApiCall<ResponseResult<CollectFileBean>> getFolderFiles(@QueryMap Map<String, String> params);

        /**
         * followFolder and unfollowFolder send Object-valued maps as JSON.
         */
        @POST("getService/followFolder")
        ApiCall<ResponseResult<SimpleDataBean>> followFolder(@Body Map<String, Object> dataMap);

        @POST("getService/unfollowFolder")
        ApiCall<ResponseResult<SimpleDataBean>> unfollowFolder(@Body Map<String, Object> dataMap);

        @GET("getService/getTeamNick")
        ApiCall<ResponseResult<TeamNick>> getTeamNick(@Query("teamId") int teamId);

        /**
         * getService/getBbsTaskCount is declared twice, here with teamId and again without it;
         * Java tells them apart by argument count.
         */
        @GET("getService/getBbsTaskCount")
        ApiCall<ResponseResult<BbsTaskCount>> getBbsTaskCount(@Query("teamId") int teamId);

        @POST("getService/exitTeam")
        ApiCall<ResponseResult<SimpleDataBean>> exitTeam(@Body GroupMemberRequest request);

        /**
         * This run of e-book calls returns Retrofit's Call and keys the book as epubId, unlike
         * InstanceApi's bookId.
         */
        @GET("getService/getEbookDownloadUrl")
        Call<ResponseResult<EBookDownload>> getEbookDownloadUrl(@Query("epubId") long epubId, @Query("payType") String payType);

        @GET("getService/getEpubDetail")
        Call<ResponseResult<Epub>> getEpubDetail(@Query("epubId") long epubId);

        @GET("getService/getEpubReadNum")
        Call<ResponseResult<EpubReadNum>> getEpubReadNum(@Query("epubId") long epubId);

        @GET("getService/getRecommendEpubs")
        Call<ResponseResult<List<RecommendEpub>>> getRecommendEpubs(@Query("epubId") long epubId);

        /**
         * Same path and body as InstanceApi.reportReadNum.
         */
        @POST("skilltree/api/ebook/login/reported")
        Call<ResponseResult<EpubReadNum>> reportReadNum(@Body ReportReadedNumRequest p0);

        /**
         * preview goes out as true or false.
         */
        @GET("getService/getEbookKey")
        Call<ResponseResult<EBookEncrypt>> getEbookKey(@Query("epubId") long epubId, @Query("preview") boolean preview);

        @GET("getService/getMoreCourses")
        ApiCall<ResponseResult<MoreCourseBean>> getMoreCourses(@Query("moduleId") String moduleId, @Query("p1") int p1, @Query("nextId") String nextId);

        /**
         * A POST with nothing to send, so Retrofit adds an empty body; the answer is a raw
         * ResponseResult.
         */
        @POST("getService/clearHistory")
        ApiCall<ResponseResult> clearHistory();

        @GET("getService/getCollectDirList")
        ApiCall<ResponseResult<List<CollectDirBean>>> getCollectDirList(@Query("userName") String userName);

        @GET("getService/getNewsList")
        ApiCall<ResponseResult<HomeInformationResult>> getNewsList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

        /**
         * lastTimestamp is a string; a null one is dropped.
         */
        @GET("getService/getNewsListByTimestamp")
        ApiCall<ResponseResult<HomeInformationResult>> getNewsListByTimestamp(@Query("lastTimestamp") String lastTimestamp, @Query("pageNumber") int pageNumber, @Query("p2") int p2);

        @GET("getService/getBlinkList")
        ApiCall<BlinkListResponseResult> getBlinkList(@Query("lastBlinkId") String lastBlinkId, @Query("pageSize") int pageSize, @Query("targetUser") String targetUser);

        /**
         * Answers LoginResponseResult, though the path is under getService.
         */
        @GET("getService/checkForBid")
        ApiCall<LoginResponseResult<CheckForBidBean>> checkForBid(@Query("p0") String p0, @Query("p1") String p1);

        @GET("getService/getFeedList")
        ApiCall<ResponseResult<List<HomeItemV2>>> getFeedList(@Query("p0") String p0, @Query("p1") String p1, @Query("clientSid") String clientSid, @Query("refresh") boolean refresh, @Query("p4") boolean p4);

        /**
         * Answers NewMedalV2; MedalApi.getMedalDetail answers a NewMedalItem list for the same
         * keys.
         */
        @GET("getService/getMedalDetail")
        ApiCall<ResponseResult<NewMedalV2>> getMedalDetail(@Query("username") String username, @Query("medalId") int medalId);

        /**
         * Two overloads on one path; the second appends every filter entry after page and
         * pageSize.
         */
        @GET("getService/getCourseList")
        Call<ResponseResult<List<MemberCourse>>> getCourseList(@Query("p0") String p0, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("getService/getCourseList")
        Call<ResponseResult<List<MemberCourse>>> getCourseList(@Query("p0") String p0, @Query("page") int page, @Query("pageSize") int pageSize, @QueryMap Map<String, Object> filters);

        // getViewHistory, getAddFocusUsers, getHotList and getUserLiveList: the project's choice of path and parameters
        // (no first-commit interface or caller names these lists' requests).
        @GET("getService/getViewHistory")
        ApiCall<ResponseResult<List<GetViewHistory>>> getViewHistory(@Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * AddFocusUserLoader sends its base page and page size here.
         */
        @GET("getService/getAddFocusUsers")
        ApiCall<ResponseResult<List<AddFocusUser>>> getAddFocusUsers(@Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * The query order is type, page, pageSize, then each params entry. A params key that
         * repeats one of the fixed keys adds a second value rather than replacing the first.
         */
        @GET("getService/getHotList")
        ApiCall<ResponseResult<List<HotListResponse>>> getHotList(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize, @QueryMap Map<String, Object> params);

        // getAllTopics' path (the same topics); the tab and paging parameters are the project's choice.
        @GET("getService/getAllTopics")
        ApiCall<ResponseResult<List<TopicBean>>> getTopicList(@Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * username is dropped when null; the ints always go.
         */
        @GET("getService/getUserLiveList")
        ApiCall<ResponseResult<List<UserLiveItem>>> getUserLiveList(@Query("username") String username, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * A path outside the getService prefix; the session id goes under SessionId and the page
         * size under pagesize.
         */
        @GET("ms/api/v2/bbs/my_topics")
        ApiCall<ResponseResult<List<MyTopics>>> getMyTopics(@Query("SessionId") String sessionId, @Query("username") String username, @Query("page") int page, @Query("pagesize") int pageSize);

        @GET("getService/getCourseTypes")
        ApiCall<ResponseResult<List<CourseType>>> getCourseTypes();

        /**
         * The FollowRequest form of follow, answering a bare Relation.
         */
        @POST("getService/follow")
        ApiCall<Relation> follow(@Body FollowRequest followName);

        @POST("getService/unfollow")
        ApiCall<Relation> unfollow(@Body FollowRequest followName);

        /**
         * Same parameters as VipServiceApi.getCustomFeed, on another path.
         */
        @GET("getService/getVipCustomFeed")
        ApiCall<ResponseResult<VipCustomBean>> getVipCustomFeed(@Query("channel") String channel, @Query("category") String category, @Query("sortTag") String sortTag, @Query("p3") int p3);

        /**
         * A path under ucvip-wrapper with no parameters.
         */
        @GET("ucvip-wrapper/vip/v2/app/vip_permission/get_vip_buy")
        ApiCall<ResponseResult<List<VipBuyBean>>> getVipBuyList();

        @GET("getService/getVipCustomClasses")
        ApiCall<ResponseResult<List<String>>> getVipCustomClasses();

        @GET("getService/getEffectiveList")
        ApiCall<ResponseResult<List<EffectiveBean>>> getEffectiveList();

        /**
         * Same keys as InstanceApi.getHotBlinks, which uses its own path.
         */
        @GET("getService/getHotBlinkList")
        ApiCall<BlinkListResponseResult> getHotBlinkList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("clientSid") String clientSid);

        @GET("getService/getActiveList")
        ApiCall<ResponseResult<List<ActiveInfoBean>>> getActiveList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("p2") boolean p2, @Query("p3") int p3, @Query("p4") String p4);

        /**
         * getExistingMedals and getAchievementMedals return Retrofit's Call.
         */
        @GET("getService/getExistingMedals")
        Call<ResponseResult<List<NewMedalItem>>> getExistingMedals(@Query("username") String username, @Query("p1") boolean p1);

        @GET("getService/getAchievementMedals")
        Call<ResponseResult<NewMedalBean>> getAchievementMedals(@Query("username") String username, @Query("p1") boolean p1);

        @GET("getService/getCollectFolders")
        ApiCall<ResponseResult<Collect3CollectBean>> getCollectFolders(@Query("pageUser") String pageUser);

        /**
         * Each entry of the string map becomes a query parameter.
         */
        @GET("getService/getCollectContents")
        ApiCall<ResponseResult<CollectListContentBean>> getCollectContents(@QueryMap Map<String, String> params);

        @GET("getService/getFollowedFolders")
        ApiCall<ResponseResult<Collect3CollectBean>> getFollowedFolders(@Query("pageUser") String pageUser, @Query("folderPage") int folderPage, @Query("p2") int p2);

        @POST("getService/followCollectFolder")
        ApiCall<ResponseResult<SimpleDataBean>> followCollectFolder(@Body Map<String, Object> map);

        @POST("getService/unfollowCollectFolder")
        ApiCall<ResponseResult<SimpleDataBean>> unfollowCollectFolder(@Body Map<String, Object> map);

        /**
         * An Object-valued query map: its values become text through toString.
         */
        @GET("getService/queryFolderFollow")
        ApiCall<ResponseResult> queryFolderFollow(@QueryMap Map<String, Object> params);

        @POST("getService/deleteFolder")
        ApiCall<ResponseResult<SimpleDataBean>> deleteFolder(@Body DelCollectFolderRequest delCollectFolderRequest);

        @POST("getService/clearFocusDot")
        ApiCall<ResponseResult<Object>> clearFocusDot(@Query("username") String username);

        /**
         * Four strings; any null one is dropped.
         */
        @GET("getService/getFollowUserFeed")
        ApiCall<ResponseResult<List<UserFocusListBean>>> getFollowUserFeed(@Query("p0") String p0, @Query("p1") String p1, @Query("offsetId") String offsetId, @Query("username") String username);

        @GET("getService/getFeedByType")
        ApiCall<ResponseResult<List<HomeItemV2>>> getFeedByType(@Query("p0") String p0, @Query("p1") int p1, @Query("productId") String productId);

        /**
         * The second getService/getStudentFeed declaration, answering AppFeedStudentBean.
         */
        @GET("getService/getStudentFeed")
        ApiCall<ResponseResult<AppFeedStudentBean>> getStudentFeed(@Query("productId") String productId, @Query("p1") int p1);

        @GET("getService/getFlowerCount")
        ApiCall<ResponseResult<SimpleDataBean>> getFlowerCount();

        /**
         * getService/getVideoComments is declared twice, by time here and by page below. The two
         * differ in argument count, so Java picks by arity.
         */
        @GET("getService/getVideoComments")
        ApiCall<ResponseResult<VideoCommentsResponse>> getVideoComments(@Query("time") long time, @Query("p1") int p1, @Query("p2") int p2, @Query("p3") String p3, @Query("id") long id);

        /**
         * Same path as InstanceApi.sendComment(RequestBody).
         */
        @POST("mp/wrapper/comment/v1/sendComment")
        ApiCall<ResponseResult<SendCommentResponse>> sendComment(@Body RequestBody body);

        @GET("getService/getVideoMultiStreams")
        ApiCall<ResponseResult<List<VideoMultiStreamResponse>>> getVideoMultiStreams(@Query("p0") String p0);

        /**
         * Same path and body type as InstanceApi.praiseComment.
         */
        @POST("mp/comment/v1/comment/like")
        ApiCall<ResponseResult<Digg>> praiseComment(@Body VideoCommentPraiseRequest videoCommentPraiseRequest);

        @GET("getService/getShortVideoRecommend")
        ApiCall<ResponseResult<ShortVideoRecommendResponse>> getShortVideoRecommend(@Query("itemId") long itemId);

        /**
         * The four-argument getVideoComments, keyed by page.
         */
        @GET("getService/getVideoComments")
        ApiCall<ResponseResult<VideoCommentsResponse>> getVideoComments(@Query("page") int page, @Query("p1") int p1, @Query("p2") String p2, @Query("id") long id);

        /**
         * getService/praiseVideo is declared twice: with VideoPariseRequest through ApiCall, and
         * with HuoshanVideoPariseRequest through Retrofit's Call. The overload is picked by the
         * body's type.
         */
        @POST("getService/praiseVideo")
        ApiCall<ResponseResult<Object>> praiseVideo(@Body VideoPariseRequest request);

        /**
         * A POST whose body object is named toSjId.
         */
        @POST("getService/getUserInfo")
        ApiCall<ResponseResult<ImUserResponse>> getUserInfo(@Body CheckSetNameRequest toSjId);

        /**
         * Two strings, fanId and userId; a null one is dropped.
         */
        @GET("getService/getRelationships")
        ApiCall<ResponseResult<RelationshipResponsBean>> getRelationships(@Query("fanId") String fanId, @Query("userId") String userId);

        /**
         * All three ints are always sent.
         */
        @GET("getService/getBlinkMessageList")
        ApiCall<ResponseResult<BlinkMessageBean>> getBlinkMessageList(@Query("pageSize") int pageSize, @Query("page") int page, @Query("mType") int mType);

        /**
         * This group of detail, comment and praise calls returns Retrofit's Call.
         */
        @GET("getService/getHuoshanVideoDetail")
        Call<ResponseResult<HuoshanVideoDetailBean>> getHuoshanVideoDetail(@Query("groupId") long groupId);

        @GET("getService/getChildComments")
        Call<ResponseResult<HuoshanChildCommentsResponse>> getChildComments(@Query("p0") int p0, @Query("p1") int p1, @Query("p2") String p2, @Query("resourceId") String resourceId, @Query("id") long id, @Query("childCount") int childCount);

        @POST("getService/praiseComment")
        Call<ResponseResult<Digg>> praiseComment(@Body HuoshanCommentPraiseRequest request);

        /**
         * The Retrofit Call overload of praiseVideo.
         */
        @POST("getService/praiseVideo")
        Call<ResponseResult<Object>> praiseVideo(@Body HuoshanVideoPariseRequest request);

        /**
         * Same query keys as RelationService.getFansList; getFollowList mirrors
         * RelationService.getFollowList the same way.
         */
        @GET("getService/getFansList")
        ApiCall<ResponseResult<RelationshipResponsBean>> getFansList(@Query("fanId") String fanId, @Query("userName") String userName);

        @GET("getService/getFollowList")
        ApiCall<ResponseResult<RelationshipResponsBean>> getFollowList(@Query("fanId") String fanId, @Query("userName") String userName);

        @GET("getService/getCreationList")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("p2") String p2, @Query("p3") String p3);

        /**
         * getHotWords and getHotWordList share their shape and differ only in path.
         */
        @GET("getService/getHotWords")
        ApiCall<ResponseResult<HotWordResponse>> getHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2, @Query("p3") int p3);

        @GET("getService/getHotWordList")
        ApiCall<ResponseResult<HotWordResponse>> getHotWordList(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2, @Query("p3") int p3);

        @GET("getService/getUserMedals")
        ApiCall<ResponseResult<AlreadyMedalBean>> getUserMedals(@Query("username") String username);

        @GET("getService/getAllMedals")
        ApiCall<ResponseResult<AllMedalBean>> getAllMedals(@Query("username") String username);

        @GET("getService/getHotSingle")
        ApiCall<ResponseResult<HotSingleResponse>> getHotSingle();

        /**
         * Returns Retrofit's Call.
         */
        @GET("getService/getFollowLiveList")
        Call<ResponseResult<List<FeedLiveFollowEntity>>> getFollowLiveList(@Query("userName") String userName);

        @POST("getService/saveLeadIdentity")
        ApiCall<ResponseResult<Object>> saveLeadIdentity(@Body SaveLeadIdentityRequest request);

        @GET("getService/getLeadIdentities")
        ApiCall<ResponseResult<List<LeadIdentityBean>>> getLeadIdentities();

        /**
         * A prebuilt RequestBody; GetApi2.postImTokenLink answers the same IMTokenLinkBean type.
         */
        @POST("getService/getImLinkToken")
        ApiCall<ResponseResult<IMTokenLinkBean>> getImLinkToken(@Body RequestBody requestBody);

        @GET("getService/getReplayMultiStreams")
        ApiCall<ResponseResult<List<LiveReplayMultiStreamResponse>>> getReplayMultiStreams(@Query("liveId") String liveId);

        /**
         * LiveReserveRequest is the JSON body.
         */
        @POST("getService/reserveLive")
        ApiCall<ResponseResult<Object>> reserveLive(@Body LiveReserveRequest body);

        @GET("getService/getLiveRoomInfo")
        ApiCall<ResponseResult<LiveRoomBean>> getLiveRoomInfo(@Query("liveId") String liveId);

        @GET("getService/getLiveVideoList")
        ApiCall<ResponseResult<LiveVideoResponse>> getLiveVideoList(@Query("p0") int p0, @Query("p1") int p1, @Query("liveId") String liveId);

        @GET("getService/getOwtInfoList")
        ApiCall<ResponseResult<List<OwtInfoResponse>>> getOwtInfoList(@Query("liveId") String liveId);

        @POST("getService/submitLiveVote")
        ApiCall<ResponseResult<Object>> submitLiveVote(@Body LiveVoteRequest request);

        /**
         * A path under mp/live-room/v1.0 with a JSON body.
         */
        @POST("mp/live-room/v1.0/like")
        ApiCall<ResponseResult<Object>> uploadLike(@Body UploadLikeRequest request);

        /**
         * These live-stream calls down to updateOwtLayout return Retrofit's Call; InstanceApi has
         * ApiCall counterparts on other paths.
         */
        @GET("getService/getQuickComments")
        Call<ResponseResult<List<String>>> getQuickComments();

        @GET("getService/getOwtStreams")
        Call<ResponseResult<List<OwtInfoResponse>>> getOwtStreams(@Query("liveId") String liveId);

        @GET("getService/getLinkUsers")
        Call<ResponseResult<List<OwtInfoResponse>>> getLinkUsers(@Query("liveId") String liveId);

        @POST("getService/setOwtLayout")
        Call<ResponseResult<Object>> setOwtLayout(@Body OwtLayoutRequest layoutRequest);

        /**
         * A path under mp/live-room/v1.0/owt, apart from InstanceApi.addStream.
         */
        @POST("mp/live-room/v1.0/owt/app/stream/out/add")
        Call<ResponseResult<Object>> addOwtStream(@Body OwtAddRequest owtAddRequest);

        /**
         * Same path and body type as InstanceApi.finishLive.
         */
        @POST("mp/live-room/v1.0/finish")
        Call<ResponseResult<Object>> finishLive(@Body StartLiveRequest request);

        /**
         * Shares the mp/live-room/v1.0/update path with updateLiveInfo and other interfaces, but
         * sends a LiveScreenUpdateRequest.
         */
        @POST("mp/live-room/v1.0/update")
        Call<ResponseResult<LiveRoomBean>> updateLiveScreen(@Body LiveScreenUpdateRequest liveScreenUpdateRequest);

        @POST("getService/clearOwtStreams")
        Call<ResponseResult<Object>> clearOwtStreams(@Query("liveId") String liveId);

        @POST("getService/updateOwtLayout")
        Call<ResponseResult<Object>> updateOwtLayout(@Body OwtLayoutRequest layoutRequest);

        /**
         * Multipart upload of one unnamed part that brings its own headers, as in
         * InstanceApi.uploadImage.
         */
        @Multipart
        @POST("getService/uploadImage")
        ApiCall<ResponseResult<String>> uploadImage(@Part MultipartBody.Part part);

        @POST("getService/createLiveRoom")
        ApiCall<ResponseResult<LiveRoomBean>> createLiveRoom(@Body CreateLiveRoomRequest request);

        /**
         * Same path and body type as InstanceApi.updateLiveInfo and ServiceApi.updateLiveInfo.
         */
        @POST("mp/live-room/v1.0/update")
        ApiCall<ResponseResult<LiveRoomBean>> updateLiveInfo(@Body LiveInfoUpdateRequest updateVideoModel);

        /**
         * A prebuilt RequestBody sent as built.
         */
        @POST("getService/reportPlayRecord")
        ApiCall<ResponseResult<Object>> reportPlayRecord(@Body RequestBody requestBody);

        @GET("getService/getOnlineUserList")
        ApiCall<ResponseResult<OnLineLiveUser>> getOnlineUserList(@Query("liveId") String liveId, @Query("pageIndex") int pageIndex, @Query("p2") int p2);

        /**
         * A path under data/like with a map body.
         */
        @POST("data/like/submit_event")
        ApiCall<ResponseResult<SearchGptLikeBean>> submitEvent(@Body Map<String, Object> params);

        /**
         * Same path as InstanceApi2.submitVote, which sends a LiveVoteRequest through Retrofit's
         * Call.
         */
        @POST("v1/app/vote/userVote")
        ApiCall<ResponseResult<SimpleDataBean>> sendVote(@Body SendVoteRequest p0);

        /**
         * Two likeComment overloads: a JSON map POST on app/v1/comment/like, and a GET on
         * v1/blink/likeComment with three query values.
         */
        @POST("app/v1/comment/like")
        ApiCall<ResponseResult<Object>> likeComment(@Body Map<String, Object> params);

        @GET("v1/blink/likeComment")
        ApiCall<ResponseResult<SimpleDataBean>> likeComment(@Query("blinkId") String resId, @Query("commentId") String p1, @Query("status") int p2);

        @POST("getService/diggComment")
        ApiCall<ResponseResult<Object>> diggComment(@Body Map<String, Object> params);

        /**
         * A GET under v1/blink; p0 goes as id.
         */
        @GET("v1/blink/comment/delete")
        ApiCall<ResponseResult<Object>> deleteComment(@Query("id") String p0);

        /**
         * The one method returning HttpCall, so CallAdapterFactory wraps Retrofit's call in
         * HttpCall for it.
         */
        @POST("getService/cancelFollow")
        HttpCall<ResponseResult<Object>> cancelFollow(@Body Map<String, Object> params);

        /**
         * The three red-packet calls here return Retrofit's Call.
         */
        @GET("getService/getRedPacketList")
        Call<ResponseResult<LivePacketListResponse>> getRedPacketList(@Query("orderNo") String orderNo);

        @GET("getService/getRedPacketStatus")
        Call<ResponseResult<LivePacketStatusResponse>> getRedPacketStatus(@Query("orderNo") String orderNo, @Query("username") String username);

        @POST("getService/grapRedPacket")
        Call<ResponseResult<LivePacketGrapResponse>> grapRedPacket(@Body LivePacketGrapRequest request);

        /**
         * requestImageUploadAccess and requestFileUploadAccess both answer ResourceAccessBean.
         */
        @POST("getService/requestImageUploadAccess")
        ApiCall<ResponseResult<ResourceAccessBean>> requestImageUploadAccess(@Body PicUploadRequest request);

        @POST("getService/requestFileUploadAccess")
        ApiCall<ResponseResult<ResourceAccessBean>> requestFileUploadAccess(@Body FileAccessRequest request);

        @GET("getService/getAllBlogStatistics")
        ApiCall<ResponseResult<AllBlogStatisticsBean>> getAllBlogStatistics();

        @POST("mp/live-message/v1.0/event/send")
        ApiCall<ResponseResult<Object>> sendMessage(@Body SendMessageRequest request);

        /**
         * Same body and answer as LoginServiceApi.oneClickLogin, on another path.
         */
        @POST("getService/oneClickLogin")
        ApiCall<LoginResponseResult<OneClickLoginRequest>> oneClickLogin(@Body OneClickLoginRequest p0);

        @GET("getService/getSearchVipFilter")
        ApiCall<ResponseResult<SearchVipFilterResponse>> getSearchVipFilter(@Query("channel") String channel);

        /**
         * Two strings; a null one is dropped.
         */
        @GET("getService/getAbTests")
        ApiCall<ResponseResult<List<ABTestBean>>> getAbTests(@Query("abTestIds") String abTestIds, @Query("browserId") String browserId);

        /**
         * Like and unlike post the same BlinkIdRequest body to paths under v1/app/like.
         */
        @POST("v1/app/like/doLike")
        ApiCall<ResponseResult<SimpleDataBean>> likeBlink(@Body BlinkIdRequest p0);

        @POST("v1/app/like/doNotLike")
        ApiCall<ResponseResult<SimpleDataBean>> unlikeBlink(@Body BlinkIdRequest p0);

        /**
         * Two strings sent under lastPathSegment and p1.
         */
        @GET("getService/getBlogPreLoad")
        ApiCall<ResponseResult<BlogPreLoad>> getBlogPreLoad(@Query("lastPathSegment") String lastPathSegment, @Query("p1") String p1);

        /**
         * The query keys differ: p0 goes as isLastOne, p2 as product and liveId as targetId.
         */
        @GET("mp/wrapper/v1/lottery/winLog")
        ApiCall<ResponseResult<LiveWinnersResponse>> getLotteryWinners(@Query("isLastOne") boolean p0, @Query("lotteryId") String lotteryId, @Query("product") String p2, @Query("targetId") String liveId);

        @POST
        ApiCall<ResponseResult<List<MemberCourse>>> searchChannel(@Url String p0, @Body SearchVipRequestEntity searchVipRequestEntity);

        /**
         * Same keys as InstanceApi.getMixVideoList except the first, p0.
         */
        @GET("getService/getFeedVideos")
        ApiCall<ResponseResult<List<NewFeedVideoBean>>> getFeedVideos(@Query("p0") String p0, @Query("p1") int p1, @Query("p2") String p2, @Query("size") int size, @Query("p4") boolean p4);

        /**
         * getMedalList and getShareMedalList return Retrofit's Call and send the boolean as true
         * or false.
         */
        @GET("getService/getMedalList")
        Call<ResponseResult<List<NewMedalItem>>> getMedalList(@Query("userName") String userName, @Query("p1") boolean p1);

        @GET("getService/getShareMedalList")
        Call<ResponseResult<List<ShareMedal.MedalBean>>> getShareMedalList(@Query("userName") String userName, @Query("p1") boolean p1);

        @GET("getService/getOwtToken")
        Call<ResponseResult<LiveOwtEntity>> getOwtToken(@Query("liveId") String liveId, @Query("userName") String userName);

        /**
         * postComment, sendBarrage and sendHuoshanVideoComment take a prebuilt RequestBody and
         * answer HuoshanSendCommentResponse through Retrofit's Call.
         */
        @POST("getService/postComment")
        Call<ResponseResult<HuoshanSendCommentResponse>> postComment(@Body RequestBody requestBody);

        @POST("getService/sendBarrage")
        Call<ResponseResult<HuoshanSendCommentResponse>> sendBarrage(@Body RequestBody body);

        @POST("getService/sendHuoshanVideoComment")
        Call<ResponseResult<HuoshanSendCommentResponse>> sendHuoshanVideoComment(@Body RequestBody requestBody);

        /**
         * The ints are always sent.
         */
        @GET("getService/getBlogRewardList")
        ApiCall<ResponseResult<BlogRewardData>> getBlogRewardList(@Query("articleId") String articleId, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("getService/getCommentDetail")
        ApiCall<ResponseResult<CommentItem>> getCommentDetail(@Query("articleId") String articleId, @Query("commentId") String commentId);

        @GET("getService/getPoster")
        ApiCall<ResponseResult<PosterBean>> getPoster();

        @GET("getService/getMyMemberInfo")
        ApiCall<ResponseResult<MyMemberInfoBean>> getMyMemberInfo();

        @GET("getService/getVipMsg")
        ApiCall<ResponseResult<VipMsgBean>> getVipMsg(@Query("p0") String p0);

        /**
         * The GET counterpart of insertTag, with no parameters.
         */
        @GET("getService/getInsertTag")
        ApiCall<ResponseResult<InsertTagResp>> getInsertTag();

        @GET("getService/getRedDot")
        ApiCall<ResponseResult<SimpleDataBean>> getRedDot();

        /**
         * Both ints are always sent.
         */
        @GET("getService/getBoutiqueCourses")
        ApiCall<ResponseResult<List<MemberCourse>>> getBoutiqueCourses(@Query("pageIndex") int pageIndex, @Query("p1") int p1);

        @GET("getService/getVipCourses")
        ApiCall<ResponseResult<List<MemberCourse>>> getVipCourses();

        @GET("getService/getCarousels")
        ApiCall<ResponseResult<MemberCarouselsBean>> getCarousels();

        @GET("getService/getPowerCourses")
        ApiCall<ResponseResult<PowerCourseBean>> getPowerCourses();

        @GET("getService/getMyMember")
        ApiCall<ResponseResult<MyMember>> getMyMember();

        @GET("getService/getLatelyStudyCourses")
        ApiCall<ResponseResult<List<MemberCourse>>> getLatelyStudyCourses();

        @GET("getService/getLiveCourses")
        ApiCall<ResponseResult<LiveCourseBean>> getLiveCourses();

        /**
         * Returns Retrofit's Call.
         */
        @GET("getService/getCoursePlayInfo")
        Call<ResponseResult<CoursePlayInfo>> getCoursePlayInfo(@Query("courseId") String courseId, @Query("subCourseId") String subCourseId);

        /**
         * The answer type uses ArticlesList's inner type as its parameter; the map entries form
         * the query.
         */
        @GET("getService/getHomeArticles")
        ApiCall<ResponseResult<ArticlesList<ArticlesList.article>>> getHomeArticles(@QueryMap Map<String, String> params);

        /**
         * The getBbsTaskCount without teamId; the request carries no query.
         */
        @GET("getService/getBbsTaskCount")
        ApiCall<ResponseResult<BbsTaskCount>> getBbsTaskCount();
    }

    /**
     * A single share-link POST with four query values and an empty body.
     */
    public interface ShareApi {
        @POST("getShareApi/createShareLink")
        ApiCall<ResponseResult<String>> createShareLink(@Query("shareAddress") String shareAddress, @Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3);
    }

    public interface ShareService {
        @POST
        ApiCall<ResponseResult<String>> createShortUrl(@Url String qcodeUrl, @Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3);
    }

    /**
     * A single shop check through Retrofit's Call.
     */
    public interface ShopService {
        @GET("getShopService/checkPersonalShop")
        Call<ResponseResult<CheckPersonalShop>> checkPersonalShop(@Query("userName") String userName);
    }

    /**
     * A single sign-status GET whose data is a string.
     */
    public interface GetSignApi {
        @GET("getSignApi/getSignStatus")
        ApiCall<ResponseResult<String>> getSignStatus();
    }

    /**
     * Same OneUesrSwitchResponse answer as GetImApi and ImService, keyed toUserId here.
     */
    public interface SwitchApi {
        @GET("getSwitchApi/getOneUserSwitch")
        ApiCall<ResponseResult<OneUesrSwitchResponse>> getOneUserSwitch(@Query("toUserId") String toUserId);
    }

    /**
     * Same WorkTag list as Service.getWorkTags, through Retrofit's Call.
     */
    public interface TagApi {
        @GET("getTagApi/getWorkTags")
        Call<ResponseResult<List<WorkTag>>> getWorkTags();
    }

    /**
     * Group update and creation with prebuilt bodies, plus team detail.
     */
    public interface TeamService {
        @POST("getTeamService/updateGroup")
        ApiCall<ResponseResult<SimpleDataBean>> updateGroup(@Body RequestBody request);

        @POST("getTeamService/createGroup")
        ApiCall<ResponseResult<SimpleDataBean>> createGroup(@Body RequestBody request);

        @GET("getTeamService/getTeamDetail")
        ApiCall<ResponseResult<TeamDetailGroupInfo>> getTeamDetail(@Query("groupId") int groupId);
    }

    /**
     * One multipart upload of two parts: a part named chunkTypeRb made from the given RequestBody,
     * and an unnamed part that brings its own headers.
     */
    public interface UploadApi {
        @Multipart
        @POST("getUploadApi/uploadChunk")
        ApiCall<ResponseResult<DocUploadResult>> uploadChunk(@Part("chunkTypeRb") RequestBody chunkTypeRb, @Part MultipartBody.Part part);
    }

    /**
     * Extends ImageUploadApi, so its proxy carries those methods too.
     */
    public interface UploadService extends ImageUploadApi {
        /**
         * The host goes as a query value next to a raw MultipartBody body.
         */
        @POST("getUploadService/uploadToHost")
        ApiCall<ResponseResult<OssImageUploadResultBean>> uploadToHost(@Query("host") String host, @Body MultipartBody p1);

        /**
         * The MultipartBody is sent as the raw body.
         */
        @POST("getUploadService/uploadImage")
        ApiCall<ResponseResult<ImageUploadResp>> uploadImage(@Body MultipartBody body);
    }

    /**
     * User ad, personal info, blocking, profile, attention and token.
     */
    public interface UserApi {
        @GET("getUserApi/getUserAd")
        ApiCall<ResponseResult<UserAd>> getUserAd();

        @GET("getUserApi/getMyInfo")
        ApiCall<ResponseResult<MyBean>> getMyInfo();

        /**
         * blockUser and unblockUser send the same BlackUserRequest body.
         */
        @POST("getUserApi/blockUser")
        ApiCall<LoginResponseResult> blockUser(@Body BlackUserRequest p0);

        @POST("getUserApi/unblockUser")
        ApiCall<LoginResponseResult> unblockUser(@Body BlackUserRequest p0);

        @GET("getUserApi/getUserProfile")
        ApiCall<ResponseResult<UcProfile>> getUserProfile(@Query("username") String username);

        /**
         * The object whose parameter is named userName is the whole body.
         */
        @POST("getUserApi/fetchOtherAttention")
        ApiCall<LoginResponseResult<OtherAttentionState>> fetchOtherAttention(@Body OtherAttentionRequest userName);

        /**
         * The answer's data is a string-to-string HashMap, as in LoginApi.getChatToken.
         */
        @POST("getUserApi/fetchToken")
        ApiCall<LoginResponseResult<HashMap<String, String>>> fetchToken(@Body TokenRequest p0);
    }

    /**
     * Blacklist changes and profile.
     */
    public interface UserService {
        @POST("getUserService/setBlackUser")
        ApiCall<LoginResponseResult> setBlackUser(@Body BlackUserRequest p0);

        /**
         * A path under v1/im/account, apart from the getUserService prefix of the others.
         */
        @POST("v1/im/account/blackUser")
        ApiCall<LoginResponseResult> blackUser(@Body BlackUserRequest p0);

        @POST("getUserService/cancelBlackUser")
        ApiCall<LoginResponseResult> cancelBlackUser(@Body BlackUserRequest p0);

        /**
         * anchorId is sent under that key, unlike UserApi.getUserProfile's username.
         */
        @GET("getUserService/getUserProfile")
        ApiCall<ResponseResult<UcProfile>> getUserProfile(@Query("anchorId") String anchorId);
    }

    /**
     * A single VIP-head GET.
     */
    public interface VipService {
        @GET("getVipService/getVipHead")
        ApiCall<ResponseResult<VipHeadBean>> getVipHead(@Query("p0") boolean p0);
    }

    public interface InstanceApi2 {
        /**
         * Answers a raw ResponseResult for a JSON body.
         */
        @POST("instance/submit")
        ApiCall<ResponseResult> submit(@Body AddRemarkRequest request);

        /**
         * A POST with two query values and an empty body.
         */
        @POST("instance/vipFeed")
        ApiCall<ResponseResult<List<VipFeedBean>>> vipFeed(@Query("channel") String channel, @Query("category") String category);

        /**
         * The vote calls here return Retrofit's Call.
         */
        @GET("instance/fetchVoteDetail")
        Call<ResponseResult<LiveVoteDetail>> fetchVoteDetail(@Query("voteId") String voteId);

        @GET("instance/fetchVoteResults")
        Call<ResponseResult<List<LiveVoteResult>>> fetchVoteResults(@Query("voteId") String voteId);

        @GET("instance/fetchVoteStatus")
        Call<ResponseResult<Boolean>> fetchVoteStatus(@Query("voteId") String voteId);

        @POST("v1/app/vote/userVote")
        Call<ResponseResult<Object>> submitVote(@Body LiveVoteRequest request);

        /**
         * A path under ebook/v1 with a RemoveBookRackRequest body.
         */
        @POST("ebook/v1/book_rack/login/del_book_rack")
        ApiCall<ResponseResult<SimpleDataBean>> removeBookRack(@Body RemoveBookRackRequest ids);

        @GET("instance/fetchEpubEncrypt")
        ApiCall<ResponseResult<EBookEncrypt>> fetchEpubEncrypt(@Query("bookId") long bookId, @Query("p1") boolean p1);

        @POST
        Call<ResponseResult<List<SearchAll>>> post(@Url String url, @Body SearchVipRequestEntity entity);
    }

    /**
     * A single POST with four query values and an empty body.
     */
    public interface ShareUrlApi {
        @POST("k/a")
        ApiCall<ResponseResult<String>> getQrUrl(@Query("urlEncode") String urlEncode, @Query("p1") String p1, @Query("p2") String p2, @Query("p3") String p3);
    }

    /**
     * Extends LiveApiService; it is cached apart from getVideoService's LiveApiService proxy.
     */
    public interface LiveApi2 extends LiveApiService {
        @POST("liveApi/deleteVideo")
        ApiCall<ResponseResult<Object>> deleteVideo(@Body Map<String, String> data);
    }

    /**
     * Live update and draft status.
     */
    public interface LiveServiceApi {
        @POST("liveService/updateLive")
        ApiCall<ResponseResult<Object>> updateLive(@Body LiveInfoUpdateRequest updateRequest);

        @POST("liveService/updateDraftStatus")
        ApiCall<ResponseResult<Object>> updateDraftStatus(@Body Map<String, String> params);
    }

    /**
     * One-click login, user-id rules and user-id saving.
     */
    public interface LoginServiceApi {
        @POST("loginService/oneClickLogin")
        ApiCall<LoginResponseResult<OneClickLoginRequest>> oneClickLogin(@Body OneClickLoginRequest p0);

        @GET("loginService/getUserIdRules")
        ApiCall<LoginResponseResult<List<String>>> getUserIdRules();

        /**
         * setUserIdByOneClick and setUserIdByPhone take the same SaveUserIdRequest body and answer
         * SaveUserIdBean.
         */
        @POST("loginService/setUserIdByOneClick")
        ApiCall<LoginResponseResult<SaveUserIdBean>> setUserIdByOneClick(@Body SaveUserIdRequest request);

        @POST("loginService/setUserIdByPhone")
        ApiCall<LoginResponseResult<SaveUserIdBean>> setUserIdByPhone(@Body SaveUserIdRequest request);
    }

    /**
     * Hot ranks, profile, achievements and titles.
     */
    public interface MainService {
        /**
         * Same path and keys as RankService.getHotRankList.
         */
        @GET("app/v1/hot-rank")
        ApiCall<ResponseResult<List<HotRankBean>>> getHotRankList(@Query("child_channel") String p0, @Query("page") int pageIndex, @Query("pageSize") int p2);

        @GET("mainService/getHotRankUserList")
        ApiCall<ResponseResult<HotRankUserBean>> getHotRankUserList(@Query("pageNo") int pageNo, @Query("p1") int p1);

        @GET("mainService/getUcProfile")
        ApiCall<ResponseResult<UcProfile>> getUcProfile(@Query("profileUserId") String profileUserId);

        /**
         * Same path as ProfileService.getAchievements; profileUserId is sent as username.
         */
        @GET("app/v1/homepage/achievements-and-labels")
        ApiCall<ResponseResult<AchieveMents>> getAchievements(@Query("username") String profileUserId);

        @GET("mainService/getPcTitles")
        ApiCall<ResponseResult<List<PcTitleBean>>> getPcTitles(@Query("profileUserId") String profileUserId);
    }

    /**
     * Media list and tables.
     */
    public interface MediaService {
        @GET("mediaService/getMediaList")
        ApiCall<ResponseResult<List<CreationListEntity>>> getMediaList(@Query("pageIndex") int pageIndex, @Query("p1") int p1, @Query("type") String type, @Query("p3") String p3, @Query("username") String username);

        /**
         * Every map entry becomes a query parameter.
         */
        @GET("mediaService/getMediaTables")
        ApiCall<ResponseResult<List<CreationTableEntity>>> getMediaTables(@QueryMap Map<String, String> params);
    }

    /**
     * A POST without a body, returning Retrofit's Call.
     */
    public interface PersonService {
        @POST("personService/personInfo")
        Call<ResponseResult<PersonInfoBean>> personInfo();
    }

    /**
     * A single poster-list GET.
     */
    public interface PosterApi {
        @GET("posterApi/getArticlePosters")
        ApiCall<ResponseResult<List<ArticlePosterBean>>> getArticlePosters();
    }

    /**
     * All three return Retrofit's Call, unlike MainService's ApiCall versions.
     */
    public interface ProfileService {
        @GET("profileService/getUcProfile")
        Call<ResponseResult<UcProfile>> getUcProfile(@Query("userName") String userName);

        @GET("app/v1/homepage/achievements-and-labels")
        Call<ResponseResult<AchieveMents>> getAchievements(@Query("username") String userName);

        @GET("profileService/getPcTitles")
        Call<ResponseResult<List<PcTitleBean>>> getPcTitles(@Query("userName") String userName);
    }

    /**
     * A POST with id in the query and an empty body, through Retrofit's Call.
     */
    public interface WorkTagApi {
        @POST("q/o0")
        Call<ResponseResult<List<WorkTag>>> getChildTags(@Query("id") int id);
    }

    /**
     * getRecommendUsers returns Retrofit's Call and getRecommendList returns ApiCall.
     */
    public interface RecommendService {
        @GET("recommendService/getRecommendUsers")
        Call<ResponseResult<List<RecommendBean>>> getRecommendUsers(@Query("userName") String userName);

        @GET("recommendService/getRecommendList")
        ApiCall<ResponseResult<List<RecommendBean>>> getRecommendList(@Query("profileUserId") String profileUserId);
    }

    /**
     * A single records GET with two strings.
     */
    public interface RedPacketApi {
        @GET("redPacketApi/getRedPacketRecords")
        ApiCall<ResponseResult<RedPacketRecordsResult>> getRedPacketRecords(@Query("username") String username, @Query("p1") String p1);
    }

    /**
     * A single removal with a string-map body.
     */
    public interface ResourceService {
        @POST("resourceService/removeResource")
        ApiCall<ResponseResult<Object>> removeResource(@Body Map<String, String> params);
    }

    public interface SearchApi2 {
        /**
         * The fourth value is the string encode, unlike the int in the other four-value
         * getHotWords methods.
         */
        @GET("searchApi/getHotWords")
        ApiCall<ResponseResult<HotWordResponse>> getHotWords(@Query("p0") String p0, @Query("p1") String p1, @Query("p2") int p2, @Query("encode") String encode);

        @GET("searchApi/getHomeRecommend")
        ApiCall<ResponseResult<List<HomeItemV2>>> getHomeRecommend(@Query("articleId") String articleId, @Query("title") String title);

        /**
         * Takes the same two values as getHomeRecommend in the opposite order. Each value is sent
         * under its own key, so the order in the URL follows the declaration.
         */
        @GET("searchApi/getColumnRecommend")
        ApiCall<ResponseResult<List<ColumnRecommendData>>> getColumnRecommend(@Query("title") String title, @Query("articleId") String articleId);

        @POST
        ApiCall<ResponseResult<List<SearchAll>>> post(@Url String url, @Body SearchVipRequestEntity requestEntity);
    }

    /**
     * Same two-call shape as FourthService.
     */
    public interface SecondService {
        @GET("secondService/getCreationTables")
        ApiCall<ResponseResult<List<CreationTableEntity>>> getCreationTables();

        @GET("mp/ask/api/v1/app/myCreate")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageNum") int pageIndex, @Query("pageSize") int p1, @Query("status") String type);
    }

    /**
     * Reached through the no-argument service() accessor.
     */
    public interface ServiceApi {
        /**
         * Same path and body type as Service.updateLiveInfo.
         */
        @POST("mp/live-room/v1.0/update")
        ApiCall<ResponseResult<LiveRoomBean>> updateLiveInfo(@Body LiveInfoUpdateRequest infoUpdateRequest);

        /**
         * Multipart upload of one unnamed part.
         */
        @Multipart
        @POST("service/uploadImage")
        ApiCall<ResponseResult<String>> uploadImage(@Part MultipartBody.Part uploadFilePart);

        /**
         * Each string-map entry becomes a query parameter.
         */
        @GET("service/searchFavorites")
        ApiCall<ResponseResult<CollectFileBean>> searchFavorites(@QueryMap Map<String, String> requestParams);

        /**
         * Answers TeamDetail, where TeamService and Service answer TeamDetailGroupInfo for the
         * same groupId query.
         */
        @GET("service/getTeamDetail")
        ApiCall<ResponseResult<TeamDetail>> getTeamDetail(@Query("groupId") int groupId);

        @GET("service/getMemberStatus")
        ApiCall<ResponseResult<TeamMemberStatus>> getMemberStatus(@Query("groupId") int groupId);

        /**
         * joinGroup and applyToGroup send the same GroupMemberRequest body.
         */
        @POST("service/joinGroup")
        ApiCall<ResponseResult<SimpleDataBean>> joinGroup(@Body GroupMemberRequest request);

        @POST("service/applyToGroup")
        ApiCall<ResponseResult<SimpleDataBean>> applyToGroup(@Body GroupMemberRequest request);

        @GET("service/getTeamConfig")
        ApiCall<ResponseResult<TeamConfig>> getTeamConfig(@Query("groupId") int groupId);

        @GET("service/getApplyStatus")
        ApiCall<ResponseResult<TeamIsApply>> getApplyStatus(@Query("groupId") int groupId);

        @GET("service/getFeedVideos")
        ApiCall<ResponseResult<List<NewFeedVideoBean>>> getFeedVideos(@Query("channelId") String channelId, @Query("p1") int p1, @Query("p2") boolean p2);

        @GET("service/courseDetail")
        ApiCall<ResponseResult<CourseDetail>> courseDetail(@Query("id") String id);

        @GET("service/coursePlayInfo")
        ApiCall<ResponseResult<CoursePlayInfo>> coursePlayInfo(@Query("courseId") String courseId, @Query("subCourseId") String subCourseId);

        /**
         * Every map entry becomes a query parameter, its value turned into text.
         */
        @GET("service/videoSizes")
        ApiCall<ResponseResult<VideoSizeResponse>> videoSizes(@QueryMap Map<String, Object> params);
    }

    /**
     * Same RedPacketRecordsResult answer as RedPacketApi, sent as a POST with an empty body.
     */
    public interface RedPacketStatusApi {
        @POST("t/r")
        ApiCall<ResponseResult<RedPacketRecordsResult>> getRedPacketRecords(@Query("o") String o, @Query("p1") String p1);
    }

    /**
     * Same two-call shape as FourthService.
     */
    public interface ThirdService {
        @GET("thirdService/getCreationTables")
        ApiCall<ResponseResult<List<CreationTableEntity>>> getCreationTables();

        @GET("mp/ask/api/v1/app/myCreate")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageNum") int pageIndex, @Query("pageSize") int p1, @Query("status") String type);
    }

    /**
     * A single profile GET keyed by username.
     */
    public interface UcApi {
        @GET("ucApi/getUcProfile")
        ApiCall<ResponseResult<UcProfile>> getUcProfile(@Query("username") String username);
    }

    /**
     * Same two-call shape as FourthService.
     */
    public interface UnlimitedService {
        @GET("unlimitedService/getCreationTables")
        ApiCall<ResponseResult<List<CreationTableEntity>>> getCreationTables();

        @GET("mp/ask/api/v1/app/myCreate")
        ApiCall<ResponseResult<List<CreationListEntity>>> getCreationList(@Query("pageNum") int pageIndex, @Query("pageSize") int p1, @Query("status") String type);
    }

    /**
     * A single POST with an Object-valued map body.
     */
    public interface UserApi2 {
        @POST("userApi/setArticlePrivate")
        ApiCall<ResponseResult<Object>> setArticlePrivate(@Body Map<String, Object> map);
    }

    /**
     * Edit-page info, info change and interest tags.
     */
    public interface UserInfoApi {
        @GET("userInfoApi/getEditPageInfo")
        ApiCall<ResponseResult<EditPageInfoResult>> getEditPageInfo();

        @POST("userInfoApi/alterUserInfo")
        ApiCall<ResponseResult<Object>> alterUserInfo(@Body AlterUserInfoRequest alterInfoRequst);

        @GET("userInfoApi/getInterestTags")
        ApiCall<ResponseResult<List<LabelV2Bean>>> getInterestTags(@Query("p0") int p0);
    }

    /**
     * Unfollow and user info.
     */
    public interface UserServiceApi {
        /**
         * A Map<String, String> body through Retrofit's Call, unlike the Object-valued unfollow
         * maps elsewhere.
         */
        @POST("userService/unfollow")
        Call<ResponseResult<Object>> unfollow(@Body Map<String, String> params);

        @GET("userService/getUserInfo")
        ApiCall<ResponseResult<List<UserInfoBean>>> getUserInfo(@Query("username") String username);
    }

    /**
     * A single VIP-head GET.
     */
    public interface VipApi {
        @GET("vipApi/getVipHead")
        ApiCall<ResponseResult<VipHeadBean>> getVipHead(@Query("p0") boolean p0);
    }

    /**
     * Custom and rank VIP feeds.
     */
    public interface VipServiceApi {
        @GET("vipService/getCustomFeed")
        ApiCall<ResponseResult<VipCustomBean>> getCustomFeed(@Query("channel") String channel, @Query("category") String category, @Query("sortTag") String sortTag, @Query("p3") int p3);

        @GET("vipService/getRankFeed")
        ApiCall<ResponseResult<List<VipFeedBean>>> getRankFeed(@Query("channel") String channel, @Query("category") String category);
    }

    /**
     * Two POSTs with map bodies; their short paths are used as they stand.
     */
    public interface BlackListApi {
        @POST("w/w")
        ApiCall<ResponseResult<Object>> removeFromBlackList(@Body Map<String, Object> relationParams);

        @POST("w/g")
        ApiCall<ResponseResult<Object>> addToBlackList(@Body Map<String, Object> relationParams);
    }
}
