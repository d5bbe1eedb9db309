/*
 * Wraps the Umeng social SDK for QQ and QQ Zone sharing in three steps. A caller first registers
 * the chosen platform's SSO handler with addQQQZonePlatform. It then loads title, text, link and
 * the launcher icon into the shared mController with setShareContent. Finally it calls
 * performShare, which posts and dismisses the popup when the post completes. The two int constants
 * pick the platform in the first two steps, and getShareContent builds the text by putting a
 * category-specific invitation sentence in front of the given content.
 */
package net.torrilor.csdnplus.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;

public class QQQZoneShare {
	public static final String DESCRIPTOR = "com.umeng.share";
	/**
	 * Built once at class load from DESCRIPTOR and shared by all callers; setShareContent stores
	 * its share media on this instance.
	 */
	public static final UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	public static String appId_qq = "YOUR_QQ_APP_ID";
	public static String appKey = "YOUR_QQ_APP_KEY";
	public static final int SHARE_QQ = 4;
	public static final int SHARE_QZONE = 5;
	
	/**
	 * 添加QQ或QQ空间平台
	 * @param whichshare 分享的平台
	 */
	public static void addQQQZonePlatform(Activity mActivity,int whichshare) {
		// Any value other than SHARE_QQ or SHARE_QZONE matches no case and registers nothing.
		switch (whichshare) {
		case SHARE_QQ:
			// 添加qq平台
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,
					appId_qq, appKey);
			qqSsoHandler.addToSocialSDK();
			break;
		case SHARE_QZONE:
			// 添加QQ空间分享平台
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
					mActivity, appId_qq, appKey);
			qZoneSsoHandler.addToSocialSDK();
			break;
		}
	}

	/**
	 * 设置QQ或QQ空间分享内容
	 * 
	 * @param sharetitle
	 *            分享内容的标题
	 * @param sharecontent
	 *            分享内容
	 */
	public static void setShareContent(int whichshare, String sharetitle,
			String sharecontent, String shareurl) {
		// 设置默认图片
		UMImage localImage = new UMImage(CSDNApp.getInstance(),
				R.drawable.plus_launcher);
		
		// Both branches attach the same launcher icon; an unmatched whichshare still builds the
		// image but sets no media on mController.
		switch (whichshare) {
		case SHARE_QQ:
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(sharecontent);
			qqShareContent.setTitle(sharetitle);
			qqShareContent.setTargetUrl(shareurl);
			qqShareContent.setShareMedia(localImage);
			mController.setShareMedia(qqShareContent);

			break;
		case SHARE_QZONE:
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(sharecontent);
			qzone.setTargetUrl(shareurl);
			qzone.setTitle(sharetitle);
			qzone.setShareMedia(localImage);
			mController.setShareMedia(qzone);

			break;
		}
	}
	
	/**
	 * 进行分享
	 * 
	 * @param mContext
	 * @param mController 
	 * @param platform
	 * @param popupWindow
	 */
	public static void performShare(final Context mContext,UMSocialService mController,SHARE_MEDIA platform,final PopupWindow popupWindow){
		// The mController parameter shadows the static field, so what is posted comes from the
		// controller the caller passes, not necessarily the one setShareContent filled.
		mController.postShare(mContext, platform,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}
					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity content) {
						// Runs whatever eCode reports, so a failed post also closes the popup;
						// popupWindow must not be null here.
						popupWindow.dismiss();
					}
				});
	}
	

	/**
	 * 获取相应分享要分享内容
	 * 
	 * @param commentShareType
	 *            分享内容的分类
	 * @param content
	 *            分享内容的主要内容，及标题/描述
	 * @return
	 */
	public static String getShareContent(String commentShareType, String content) {
		String tempshareinfo = "";
		// A String switch compares with equals, so a null commentShareType throws
		// NullPointerException, and an unmatched type returns an empty string rather than the bare
		// content; e.g. ("ask", "X") returns the ask sentence followed directly by X.
		switch (commentShareType) {
		// 资讯
		case "news":
			tempshareinfo = "我用“CSDN”这个app发现了很有技术含量的资讯，小伙伴们求同去!" + content;
			break;
		// 问答
		case "ask":
			tempshareinfo = "我用“CSDN”这个app发现了很有技术含量的问答，小伙伴们求同去!" + content;
			break;
		// 论坛
		case "bbs":
			tempshareinfo = "我用“CSDN”这个app发现了很有技术含量的论坛，小伙伴们求同去!" + content;
			break;
		// 博客
		case "blog":
			tempshareinfo = "我用“CSDN”这个app发现了很多有技术含量的博客，小伙伴们求同去!" + content;
			break;
		case "download":
			tempshareinfo = "我用“CSDN”这个app发现了很有技术含量的文档，小伙伴们求同去!" + content;
			break;
		}
		return tempshareinfo;
	}

}
