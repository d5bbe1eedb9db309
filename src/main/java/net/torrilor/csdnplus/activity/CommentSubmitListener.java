/*
 * Handles comment submission from two screens. Built with a BlinActivity, onComment builds a join
 * point and runs a network check and then a login check before doComment, which posts a reply to a
 * tagged comment or a new comment on the blink, using team endpoints when the activity has
 * teamTransData, and reports through onCommentResult. Built with a BlinCommentActivity, it skips
 * those checks and replyComment posts a reply to that screen's comment. Each constructor sets one
 * activity field and leaves the other null, and onComment picks the path from that.
 */
package net.torrilor.csdnplus.activity;

import android.widget.Toast;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;

import org.json.JSONObject;

import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.BlinkPublisher;
import unnamed.NetworkUtils;
import unnamed.ToastUtils2;
import unnamed.LoginHelper;
import unnamed.UserManager;
import unnamed.BlinkAnalytics;
import unnamed.JoinPoint;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPointFactory;

/**
 * 发布
 */
class CommentSubmitListener implements CommentView.CommentListener {
    /**
     * Built once at class load and used only on the BlinActivity path.
     */
    private static JoinPoint.StaticPart onCommentPart;
   /**
    * Null when built for the reply screen; onComment chooses its path by this field.
    */
   final  BlinActivity blinActivity;
    // The reply screen of one comment (BlinCommentActivity) uses this listener too.
    final BlinCommentActivity activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("BlinActivity.java", CommentSubmitListener.class);
        // Describes an onComment method taking one editText argument.
        onCommentPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onComment", "net.torrilor.csdnplus.activity.BlinActivity$4",
                        "net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText", "editText", "", "void"), 281);
    }

    CommentSubmitListener(BlinActivity a) {
        this.blinActivity = a;
        this.activity = null;
    }

    CommentSubmitListener(BlinCommentActivity activity) {
        this.blinActivity = null;
        this.activity = activity;
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onComment(CSDNEditText editText) {
        // The reply-screen path skips the network and login aspects; replyComment checks the
        // account itself.
        if (blinActivity == null) {
            replyComment(editText);
            return;
        }
        JoinPoint joinPoint = JoinPointFactory.makeJPWithArg(onCommentPart, this, this, editText);
        checkNetForSubmit(this, editText, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 回复主评论
    private void replyComment(CSDNEditText editText) {
        // Without the main comment there is nothing to reply to, so only an error toast is shown.
        if (activity.comment == null) {
            ToastUtils2.show("数据错误");
            return;
        }
        if (!LoginHelper.checkAccount(activity)) return;
        if (editText.getText() == null || editText.getText().length() == 0) {
            Toast.makeText(activity.getBaseContext(), "评论不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        CommentSubmitCallback callback = new CommentSubmitCallback(this);


        // A BlinComment tag on the input picks that comment's user as the reply name, otherwise
        // the main comment's author; the reply is always attached to activity.comment.id.
        Object hintName = activity.commentView.getTag();
        String replyName = hintName instanceof BlinComment ? ((BlinComment) hintName).username : activity.comment.username;
        if (activity.teamTransData == null) {
            BlinkPublisher.replyComment(activity.comment.item_id, activity.comment.id, replyName, editText.getOriginText(), callback);
        } else {
            BlinkPublisher.replyTeamComment(activity.teamTransData.groupId, activity.comment.item_id, activity.comment.id, replyName, editText.getOriginText(), callback);
        }

    }

    /**
     * Checks run in order: login, team permission, empty text, then the reply target; the first
     * failure stops the submission.
     */
    private static final void doComment(CommentSubmitListener This, CSDNEditText editText, JoinPoint joinPoint) {
        if (!LoginHelper.check(This.blinActivity)) return;
        // Blocks only when the team config has loaded and the member has neither power nor
        // permission to comment.
        if (This.blinActivity.teamConfig != null && This.blinActivity.teamTransData != null
                && !This.blinActivity.teamTransData.hasPower
                && !This.blinActivity.teamConfig.user_can_comment) {
            ToastUtils2.show(This.blinActivity.getString(R.string.team_cant_comemnt));
            return;
        }
        if (editText.getText() == null
                || editText.getText().length() == 0) {
            Toast.makeText(This.blinActivity.getBaseContext(), "评论不能为空", Toast.LENGTH_LONG).show();
            return;
        } else {
            Object tag = This.blinActivity.commentView.getTag();
            if (tag instanceof BlinComment) {
                BlinComment bc = (BlinComment) tag;
                if (This.blinActivity.teamTransData == null) {
                    // The reply target uses comment_id when positive, otherwise id: comment_id 0
                    // with id 57 replies to 57.
                    BlinkPublisher.reply(This.blinActivity.blinId, bc.comment_id > 0 ? bc.comment_id : bc.id
                            , bc.username, editText.getOriginText(), new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    This.blinActivity.onCommentResult(success, true);
                                }
                            });
                } else {
                    //回复
                    BlinkPublisher.replyInTeam(This.blinActivity.teamTransData.groupId, This.blinActivity.blinId,
                            bc.comment_id > 0 ? bc.comment_id : bc.id, bc.username, editText.getOriginText()
                            , new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    // Replies report isAt true; team replies also record team
                                    // analytics on success.
                                    This.blinActivity.onCommentResult(success, true);
                                    if (success) {
                                        BlinkAnalytics.trackTeamComment();
                                    }
                                }
                            });
                }
            } else {
                if (This.blinActivity.teamTransData == null) {
                    //评论本体
                    BlinkPublisher.comment(This.blinActivity.blinId, editText.getOriginText()
                            , new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    // New comments report isAt false to onCommentResult.
                                    This.blinActivity.onCommentResult(success, false);
                                }
                            });
                } else {
                    //写点评论，团队时候的留言
                    BlinkPublisher.commentInTeam(This.blinActivity.teamTransData.groupId, This.blinActivity.blinId, editText.getOriginText()
                            , new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    This.blinActivity.onCommentResult(success, false);
                                    if (success) {
                                        BlinkAnalytics.trackTeamComment();
                                    }
                                }
                            });
                }
            }
        }
    }
    private static final void aspectComment(CommentSubmitListener This, CSDNEditText editText, JoinPoint joinPoint){
        // Passes the same join point on as the proceeding point for the login check.
        checkLoginForSubmit(This, editText, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static final void checkNetForSubmit(CommentSubmitListener This, CSDNEditText editText, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        System.out.println("NeedNetAspect!");
        // Offline only shows the off-line toast; online continues to the login check.
        if(NetworkUtils.isConnected()){

            try{
                aspectComment(This,editText, proceedingJoinPoint);
            }catch(Throwable e){
                e.printStackTrace();
            }
        }else {
            ToastUtils2.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }

    }
    private static final void checkLoginForSubmit(CommentSubmitListener This, CSDNEditText editText, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        //判断是否登录，未登录则跳登录界面
        System.out.println("NeedLoginAspect!");
        // Not logged in opens the login screen through the application context; exceptions from
        // either branch are printed and swallowed.
        if(UserManager.isLogin()){

            try{
                doComment(This,editText, proceedingJoinPoint);
            }catch(Throwable e){
                e.printStackTrace();
            }
        }else {
            try{
                LoginHelper.toLogin(CSDNApp.csdnApp);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

}
