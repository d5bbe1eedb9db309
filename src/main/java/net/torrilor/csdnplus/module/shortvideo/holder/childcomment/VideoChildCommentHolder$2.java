/*
 * Guards the send action of the reply input: onComment builds a join point from the shared static
 * signature, then calls checkNetworkAspect, which calls invokeLoginCheck and checkLoginAspect,
 * which finally calls handleComment. Each stage ends the chain when its check fails. With no
 * connection it shows a toast, with no logged-in user it opens the login screen, and with a
 * missing video or empty text it shows a toast. Only when every check passes does handleComment
 * hand the text to the holder's postComment through sendCommentFrom.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.childcomment;

import android.app.Activity;
import android.widget.Toast;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.tools.network.NetworkUtil;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.ActivityStack;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.JoinPoint;
import unnamed.JoinPoint.JoinPointSignature;
import unnamed.JoinPointFactory;
import unnamed.LoginNavigator;
import unnamed.NeedNetAspect;
import unnamed.ToastUtils;
import unnamed.UserSession;

class VideoChildCommentHolder$2 implements CommentView.CommentListener {
    /**
     * Built once by the static initializer before any instance exists, and shared by every
     * onComment call to describe the onComment signature.
     */
    public static JoinPointSignature joinPointStaticPart;
    /**
     * The holder whose video state, activity and postComment the whole chain reads and calls.
     */
    public final VideoChildCommentHolder holder;

    public VideoChildCommentHolder$2(VideoChildCommentHolder holder) {
        this.holder = holder;
    }

    // Runs the network check, then the login check, before the comment is handled.
    @Override
    @NeedLogin
    @NeedNet
    public void onComment(CSDNEditText editText) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointStaticPart, this, this, editText);
        checkNetworkAspect(this, editText, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static void initJoinPointStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("VideoChildCommentHolder.java", VideoChildCommentHolder$2.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onComment",
                "net.torrilor.csdnplus.module.shortvideo.holder.childcomment.VideoChildCommentHolder$2",
                "net.torrilor.view.edittext.CSDNEditText", "editText", "", "void"), 271);
    }

    static {
        initJoinPointStaticPart();
    }

    /**
     * Returns after the first failing check. A null video in the holder's state shows a toast, and
     * a null or zero-length text shows a long toast on the holder's activity. Otherwise the text
     * goes to postComment. Text made only of spaces has a nonzero length and is sent.
     */
    public static final void handleComment(VideoChildCommentHolder$2 listener, CSDNEditText editText, JoinPoint joinPoint) {
        if (VideoChildCommentHolder.getVideoDetail(listener.holder).getVideo() == null) {
            ToastUtils.show("\u6570\u636e\u9519\u8bef");
            return;
        } else if (editText.getText() == null || editText.getText().length() == 0) {
            Toast.makeText(VideoChildCommentHolder.getActivity(listener.holder), "\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
            return;
        } else {
            VideoChildCommentHolder.sendCommentFrom(listener.holder, editText);
            return;
        }
    }

    public static final void checkLoginAspect(VideoChildCommentHolder$2 listener, CSDNEditText editText, JoinPoint joinPoint, AspectContext aspectContext, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedLoginAspect!");
        // When the user is logged in, handleComment runs; any Throwable from it or from
        // postComment is printed and swallowed, so the view never sees it.
        if (UserSession.isLoggedIn()) {
            try {
                handleComment(listener, editText, aspectInvocation);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        try {
            // When the user is not logged in, the login screen opens from the top activity, or
            // from the application object when no activity is on top or the top one is finishing.
            // The comment is not resent afterwards, since this branch never reaches handleComment.
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity == null || topActivity.isFinishing()) {
                LoginNavigator.startLogin(CSDNApp.csdnApp);
                return;
            } else {
                LoginNavigator.startLogin(topActivity);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static final void invokeLoginCheck(VideoChildCommentHolder$2 listener, CSDNEditText editText, JoinPoint joinPoint) {
        checkLoginAspect(listener, editText, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void checkNetworkAspect(VideoChildCommentHolder$2 listener, CSDNEditText editText, JoinPoint joinPoint, NeedNetAspect needNetAspect, ProceedingJoinPoint aspectInvocation) {
        System.out.println("NeedNetAspect!");
        // A Throwable from the later stages is printed here and goes no further.
        if (NetworkUtil.isConnected()) {
            try {
                invokeLoginCheck(listener, editText, aspectInvocation);
                return;
            } catch (Throwable th) {
                th.printStackTrace();
                return;
            }
        }
        // When offline, only the string-resource toast appears; neither the login check nor
        // handleComment runs.
        ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
    }
}
