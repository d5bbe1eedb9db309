/*
 * Handles the submit action of the comment input. onComment first checks the network and shows an
 * offline toast when it is down. It then checks login and opens the login screen when the user is
 * not signed in; only after both checks does it run the body. The body checks that the holder's
 * model has a video bean and that the text is non-empty, then asks the holder to post the comment.
 * It reaches the holder's private state only through the holder's static accessors, and it prints
 * and swallows any throwable from the inner steps.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment;

import android.widget.Toast;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.aspect.annotation.NeedNet;
import net.torrilor.csdnplus.dataviews.CommentView;
import net.torrilor.view.edittext.CSDNEditText;

import unnamed.NeedLoginAspect;
import unnamed.NeedNetAspect;
import unnamed.LoginNavigator;
import unnamed.ToastUtils;
import unnamed.Factory;
import unnamed.DeviceUtils;
import unnamed.JoinPoint;
import unnamed.AccountUtils;
import unnamed.ProceedingJoinPoint;

public class HuoshanVideoCommentHolder$1 implements CommentView.CommentListener {

    /**
     * Static description of the onComment join point, built once in the static initializer and
     * reused by every call.
     */
    private static JoinPoint.StaticPart onCommentStaticPart;

    public final HuoshanVideoCommentHolder holder;

    static {
       // This must run before any onComment call so that onCommentStaticPart is set when makeJP
       // reads it.
       ajc$preClinit();
    }

    public HuoshanVideoCommentHolder$1(final HuoshanVideoCommentHolder holder) {
        super();
        this.holder = holder;
    }

    private static void ajc$preClinit(){Factory factory=new Factory("HuoshanVideoCommentHolder.java",HuoshanVideoCommentHolder$1.class);onCommentStaticPart=factory.makeSJP("method-execution",factory.makeMethodSig("1","onComment","net.torrilor.csdnplus.module.huoshanvideo.holder.pager.comment.HuoshanVideoCommentHolder$1","net.torrilor.csdnplus.dataviews.csdn.view.CSDNEditText","editText","","void"),178);
    }

    /**
     * A missing video bean gets a data-error toast. A bean whose detail is null passes the first
     * check but fails the last one, so nothing is posted.
     */
    private static final void onCommentBody(HuoshanVideoCommentHolder$1 listener, CSDNEditText editText, JoinPoint joinPoint) {
        if(HuoshanVideoCommentHolder.getRepository(listener.holder).getVideoBean() == null){
            ToastUtils.show("数据错误");
            return;
        }
        // Null or zero-length text is rejected with a long toast on the holder's activity.
        // Whitespace-only text has a non-zero length and passes.
        if (editText.getText() == null || editText.getText().length() == 0) {
            Toast.makeText(HuoshanVideoCommentHolder.getActivity(listener.holder), "评论不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if(HuoshanVideoCommentHolder.getRepository(listener.holder).getVideoBean() != null && HuoshanVideoCommentHolder.getRepository(listener.holder).getVideoBean().getDetail() != null){
            HuoshanVideoCommentHolder.postComment(listener.holder, editText);
        }
    }

    private static final void onCommentNeedLoginAdvice(HuoshanVideoCommentHolder$1 listener, CSDNEditText editText, JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedLoginAspect!");
        // When the user is not logged in, the login screen is started with the application object
        // and the method returns without posting.
        if(!AccountUtils.isLoggedIn()){
            try{
                LoginNavigator.startLogin(CSDNApp.csdnApp);
            }catch (Exception e){
                e.printStackTrace();
            }
            return;
        }
        try {
            onCommentBody(listener, editText, proceedingJoinPoint);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Links the network check to the login check, passing the same join point cast to
     * ProceedingJoinPoint.
     */
    private static final void onCommentWithLoginCheck(HuoshanVideoCommentHolder$1 listener, CSDNEditText editText, JoinPoint joinPoint) {
        onCommentNeedLoginAdvice(listener, editText, joinPoint, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onCommentNeedNetAdvice(HuoshanVideoCommentHolder$1 listener, CSDNEditText editText, JoinPoint joinPoint, NeedNetAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        System.out.println("NeedNetAspect!");
        // The network check runs first, so an offline user sees the offline toast even when not
        // logged in.
        if (DeviceUtils.isNetworkAvailable()) {
            try {
                onCommentWithLoginCheck(listener, editText, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            ToastUtils.show(CSDNApp.csdnApp.getString(R.string.network_off_line));
        }
    }

    @Override
    @NeedLogin
    @NeedNet
    public void onComment(CSDNEditText editText) {
        // Each call builds a fresh join point that carries this listener and the edit text, then
        // enters the outermost (network) check.
        JoinPoint joinPoint = Factory.makeJP(onCommentStaticPart, this, this, editText);
        onCommentNeedNetAdvice(this, editText, joinPoint, NeedNetAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
