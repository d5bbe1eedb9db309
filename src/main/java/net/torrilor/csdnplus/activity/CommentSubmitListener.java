package net.torrilor.csdnplus.activity;

import android.widget.Toast;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.bean.blin.BlinComment;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText;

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
class CommentSubmitListener implements CommentView.OnCommentListener {
    private static JoinPoint.StaticPart onCommentPart;
   final  BlinActivity activity;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        JoinPointFactory factory = new JoinPointFactory("BlinActivity.java", CommentSubmitListener.class);
        onCommentPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onComment", "net.torrilor.csdnplus.activity.BlinActivity$4",
                        "net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText", "editText", "", "void"), 281);
    }

    CommentSubmitListener(BlinActivity a) {
        this.activity = a;
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onComment(CSDNEditText editText) {
        JoinPoint joinPoint = JoinPointFactory.makeJPWithArg(onCommentPart, this, this, editText);
        // The network check runs first. Login is checked next in checkLoginForSubmit, and
        // doComment runs only after both pass.
        checkNetForSubmit(this, editText, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void doComment(CommentSubmitListener This, CSDNEditText editText, JoinPoint joinPoint) {
        // Login is checked once more through LoginHelper before anything is sent.
        if (!LoginHelper.check(This.activity)) return;
        // Inside a team, users without power may comment only when the team config allows it.
        // Until the config arrives this check does not apply.
        if (This.activity.teamConfig != null && This.activity.teamTransData != null
                && !This.activity.teamTransData.hasPower
                && !This.activity.teamConfig.user_can_comment) {
            ToastUtils2.show(This.activity.getString(R.string.team_cant_comemnt));
            return;
        }
        // Empty text is rejected with a toast. Whitespace-only text still passes.
        if (editText.getText() == null
                || editText.getText().length() == 0) {
            Toast.makeText(This.activity.getBaseContext(), "评论不能为空", Toast.LENGTH_LONG).show();
            return;
        } else {
            Object tag = This.activity.commentView.getTag();
            // A BlinComment tag on the comment view makes this a reply; without it, the text
            // comments on the blin itself.
            if (tag instanceof BlinComment) {
                BlinComment bc = (BlinComment) tag;
                if (This.activity.teamTransData == null) {
                    // The reply target is comment_id when it is positive, and otherwise the
                    // comment's own id.
                    BlinkPublisher.reply(This.activity.blinId, bc.comment_id > 0 ? bc.comment_id : bc.id
                            , bc.username, editText.getOriginText(), new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    This.activity.onCommentResult(success, true);
                                }
                            });
                } else {
                    //回复
                    BlinkPublisher.replyInTeam(This.activity.teamTransData.groupId, This.activity.blinId,
                            bc.comment_id > 0 ? bc.comment_id : bc.id, bc.username, editText.getOriginText()
                            , new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    This.activity.onCommentResult(success, true);
                                    // Team sends are tracked only on success. The result handler
                                    // runs in both cases.
                                    if (success) {
                                        BlinkAnalytics.trackTeamComment();
                                    }
                                }
                            });
                }
            } else {
                if (This.activity.teamTransData == null) {
                    //评论本体
                    BlinkPublisher.comment(This.activity.blinId, editText.getOriginText()
                            , new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    This.activity.onCommentResult(success, false);
                                }
                            });
                } else {
                    //写点评论，团队时候的留言
                    BlinkPublisher.commentInTeam(This.activity.teamTransData.groupId, This.activity.blinId, editText.getOriginText()
                            , new BlinkPublisher.PkApiCallback() {
                                @Override
                                public void onResponse(boolean success, String json, JSONObject jsObj) {
                                    This.activity.onCommentResult(success, false);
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
        checkLoginForSubmit(This, editText, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
    private static final void checkNetForSubmit(CommentSubmitListener This, CSDNEditText editText, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
    {
        System.out.println("NeedNetAspect!");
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
        // A logged-out submit opens login and is dropped, not sent after login. Any Throwable from
        // the send is printed and swallowed.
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
