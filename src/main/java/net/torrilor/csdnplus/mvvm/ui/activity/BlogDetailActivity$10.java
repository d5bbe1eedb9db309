/*
 * Handles taps on the blog page's bottom navigation bar and routes each function type to a step on
 * the owning activity. Those steps are toggling the catalogue, liking, opening comment input,
 * toggling the collection, sharing, or opening the reward dialog. Liking and collecting also ask
 * the view model to reload home recommendations. The listener keeps only the activity passed to
 * its constructor and reaches the activity and its view model through static helpers on
 * BlogDetailActivity.
 */
package net.torrilor.csdnplus.mvvm.ui.activity;

import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.dataviews.csdn.view.BlogBottomNav;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.mvvm.viewmodel.BlogDetailViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.LoginNavigator;
import unnamed.UserSession;

class BlogDetailActivity$10 implements BlogBottomNav.NavFunctionListener {

    public final BlogDetailActivity activity;

    // Login and network checks run first through the NeedLogin / NeedNet aspects.
    @Override
    @NeedLogin
    @NeedNet
    public void click(BlogBottomNav.BlogNavFuncType type) {
        if (type == BlogBottomNav.BlogNavFuncType.CATALOGUE) {
            BlogDetailActivity.toggleCatalogue(activity);
        } else {
            if (type == BlogBottomNav.BlogNavFuncType.GOOD) {
                // This branch always passes true, so tapping GOOD again never unchecks it here.
                BlogDetailActivity.setGoodChecked(activity, true);
                ((BlogDetailViewModel) BlogDetailActivity.viewModelForGood(activity)).loadHomeRecommend();
            } else {
                if (type == BlogBottomNav.BlogNavFuncType.COMMENT) {
                    // The comment branch still checks the session itself; without a login it opens
                    // the login page and returns before the input is shown.
                    if (!UserSession.isLogin()) {
                        LoginNavigator.openLoginPage(activity);
                        return;
                    }
                    BlogDetailActivity.showCommentInput(activity, true);
                } else {
                    if (type == BlogBottomNav.BlogNavFuncType.FAV) {
                        BlogDetailActivity.toggleCollect(activity);
                        ((BlogDetailViewModel) BlogDetailActivity.viewModelForFav(activity)).loadHomeRecommend();
                    } else {
                        if (type == BlogBottomNav.BlogNavFuncType.SHARE) {
                            // The click is tracked before the dialog opens, so it is counted even
                            // if the dialog is dismissed at once.
                            AnalysisTrackingUtils.trackButtonClick("分享按钮");
                            BlogDetailActivity.showShareDialog(activity);
                        } else {
                            if (type == BlogBottomNav.BlogNavFuncType.REWARD) {
                                // The title is read for tracking only when the blog detail has
                                // loaded; the reward dialog below opens either way, using only
                                // articleId and articleUrl.
                                if (((BlogDetailViewModel) BlogDetailActivity.viewModelForRewardCheck(activity)).blogDetail.getValue() != null) {
                                    AnalysisTrackingUtils.trackRewardClick(((BlogDetailViewModel) BlogDetailActivity.viewModelForRewardTitle(activity)).blogDetail.getValue().article.getTitle());
                                }
                                LivePopDialog.showRewardBlog(activity, ((BlogDetailViewModel) BlogDetailActivity.viewModelForRewardArticleId(activity)).articleId, ((BlogDetailViewModel) BlogDetailActivity.viewModelForRewardArticleUrl(activity)).articleUrl);
                            }
                        }
                    }
                }
            }
        }
    }

    public BlogDetailActivity$10(BlogDetailActivity activity) {
        this.activity = activity;
    }
}
