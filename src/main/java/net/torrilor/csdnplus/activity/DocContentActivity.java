/*
 * Shows the detail page for one shared document. It first fills the header from the Document
 * passed in the launching intent, then fetches the server's detail record and refreshes the size,
 * author, description, favourite state, preview availability, upload time and file icon. The
 * detail fetch and the favourite action both go through getResponse, which builds its URL with
 * getUrl and handles the parsed reply according to a flag. The fields is_fav and imgString are
 * shared by the network callbacks, the collect button and the author-profile launch, so their
 * values depend on which replies have arrived. A bottom popup shares the document link to several
 * social platforms, and a long horizontal fling or scroll closes the page.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.CollectResult;
import net.torrilor.csdnplus.bean.DownloadDetailList;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.db.Document;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.http.RequestData2;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.DateConverter;
import net.torrilor.csdnplus.utils.QQQZoneShare;
import net.torrilor.csdnplus.utils.Utils;

/**
 * Extends SwipeBackActivity, and it also closes itself through its own gesture detector in
 * dispatchTouchEvent.
 */
public class DocContentActivity extends SwipeBackActivity {

	@ViewInject(R.id.startread)
	private Button startread; // 开始阅读

	@ViewInject(R.id.readcollect)
	private Button readcollect; // 收藏按钮

	@ViewInject(R.id.llfunction)
	private LinearLayout llfunction;

	@ViewInject(R.id.tvtitle)
	private TextView tvtitle;

	@ViewInject(R.id.auth)
	private TextView auth;

	@ViewInject(R.id.docsize)
	private TextView docsize;

	@ViewInject(R.id.uploadtime)
	private TextView uploadtime;

	@ViewInject(R.id.doctitle)
	private TextView doctitle;

	@ViewInject(R.id.titleline)
	private TextView titleline;

	@ViewInject(R.id.titleline2)
	private TextView titleline2;

	@ViewInject(R.id.tvdescrip)
	private TextView tvdescrip;

	@ViewInject(R.id.share)
	private Button btshare;

	/**
	 * Created in init and fed every touch by dispatchTouchEvent, so it must exist before the first
	 * touch arrives.
	 */
	private GestureDetector mGestureDetector;

	@ViewInject(R.id.iv_head)
	private CircleImageView iv_head;

	@ViewInject(R.id.ivdoc)
	private ImageView ivdoc;

	@ViewInject(R.id.rltitle)
	private RelativeLayout rltitle;

	@ViewInject(R.id.rldoc)
	private RelativeLayout rldoc;

	/**
	 * Starts as the intent's copy and is replaced by a Document built from the detail reply;
	 * sharing, reading and the profile launch use whichever copy is current.
	 */
	private Document document;

	private String TAG = "DocContentActivity";

	/**
	 * The same two flags select the URL in getUrl and the reply handling in getResponse; getMsg
	 * also uses the collect flag.
	 */
	private final int Collect_Flag = 0;
	private final int Detail_Flag = 1;
	/**
	 * Created in init and stopped in onDestroy; every request from getResponse is added to this
	 * queue.
	 */
	private RequestQueue mQueue = null;

	/**
	 * Avatar URL; it stays null until the background lookup started by the detail reply finds one,
	 * so setView during onCreate draws no avatar.
	 */
	private String imgString;
	/**
	 * 0 means not favourited; the detail reply sets it, and getMsg sets it to 1 after a successful
	 * collect, which blocks a second collect.
	 */
	private int is_fav;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The global day flag picks the day or night layout; both layouts must contain every view
		// id injected above.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.read_doc);
		} else {
			setContentView(R.layout.read_doc_night);
		}

		// Injection must run before init and setView, because both touch injected views.
		ViewUtils.inject(this);

		init();

		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			document = (Document) (bundle.getSerializable("document"));

			// Example: a sourcesize of 3145728 bytes gives 3145728 / 1024 / 1024 = 3.0, printed as
			// 3.00 MB; the pattern always keeps two decimals.
			DecimalFormat df = new DecimalFormat("##0.00");

			docsize.setText("大小: "
					+ df.format(document.sourcesize / 1024.0f / 1024.0f)
					+ " MB");

			// The label shows whether a local copy exists; onActivityResult updates it after the
			// reader reports a download.
			if (Document.isDownload(document)) {
				startread.setText("已下载，点击阅读");
			} else {
				startread.setText("下载到本地阅读");
			}
		}
		setView();

		// The detail fetch starts after the intent data is shown, so the page shows those fields
		// until the reply replaces them.
		getResponse(Detail_Flag);

		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * Registers the activity with the app's list, reports app start to push, and builds the
	 * request queue and the gesture detector.
	 */
	private void init() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();

		// 创建一个请求队列，发起网络请求时使用
		mQueue = Volley.newRequestQueue(DocContentActivity.this);

		mGestureDetector = new GestureDetector(this, new CSDNOnGestureListener());

	}

	private void setView() {

		tvtitle.setText(document.title);
		doctitle.setText(document.title);

		// Prefers nick_name; with only user_name it asks RequestData2 for the nickname
		// asynchronously and renders the answer as HTML.
		if (document.nick_name != null && !document.nick_name.equals("")) {
			auth.setText(document.nick_name);
		} else {
			if (document.user_name != null && !document.user_name.equals("")) {
				RequestData2.requestNickName(DocContentActivity.this,
						new RequestData2.NickNameCallback() {

					@Override
					public void nickname(final String nickname) {
						Utils.setHtmlToTextView(auth, nickname);
					}
				}, document.user_name);
			}
		}

		if (imgString != null && !imgString.equals("")) {
			CSDNApp.imageLoader.displayImage(imgString, iv_head,
					CSDNApp.options, CSDNApp.animateFirstListener);
		}

		tvdescrip.setText(document.body);

		setFileIcon(document.filetype);

	}

	/**
	 * Types other than doc, docx, ppt, pdf and txt leave the image as it was; doc and docx share
	 * one icon.
	 */
	private void setFileIcon(String whichfiletype) {
		Resources re = getResources();

		switch (whichfiletype) {
		case "doc":
			Drawable drawabledoc = re.getDrawable(R.drawable.doc_content);
			ivdoc.setImageDrawable(drawabledoc);
			break;

		case "docx":
			Drawable drawabledocx = re.getDrawable(R.drawable.doc_content);
			ivdoc.setImageDrawable(drawabledocx);
			break;

		case "ppt":
			Drawable drawableppt = re.getDrawable(R.drawable.ppt_content);
			ivdoc.setImageDrawable(drawableppt);
			break;

		case "pdf":
			Drawable drawablepdf = re.getDrawable(R.drawable.pdf_content);
			ivdoc.setImageDrawable(drawablepdf);
			break;

		case "txt":
			Drawable drawabletxt = re.getDrawable(R.drawable.txt_content);
			ivdoc.setImageDrawable(drawabletxt);
			break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further requests are processed once the page is
		// gone.
		mQueue.stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is the reader started in StartReadOnclick; a result code of 1 from it
		// switches the label to the downloaded text.
		switch (requestCode) {
		case 0:
			if (resultCode == 1) {
				startread.setText("已下载，点击阅读");
			}
			break;
		default:
			break;
		}

	}

	@OnClick(R.id.share)
	public void ShareOnclick(View view) {
		// The popup content is inflated again on every tap, so each share menu gets its own
		// buttons and listeners.
		View vPopWindow = LayoutInflater.from(this).inflate(
				R.layout.layout_share, null);

		final PopupWindow popupWindow = new PopupWindow(vPopWindow,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Outside-touch plus a background drawable let a tap outside close the popup; focusable
		// lets it take the back key.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.update();

		Button btn_weibo = (Button) vPopWindow.findViewById(R.id.btn_weibo);
		Button btn_weixin_1 = (Button) vPopWindow
				.findViewById(R.id.btn_weixin_1);
		Button btn_weixin_2 = (Button) vPopWindow
				.findViewById(R.id.btn_weixin_2);
		Button btn_qq_1 = (Button) vPopWindow.findViewById(R.id.btn_qq_1);
		Button btn_qq_2 = (Button) vPopWindow.findViewById(R.id.btn_qq_2);
		Button btn_cancel = (Button) vPopWindow.findViewById(R.id.btn_cancel);

		// The description is built once and reused by every share target.
		final String description = QQQZoneShare.getShareContent("download",
				document.title);

		btn_weibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建微博分享接口实例
				IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
						DocContentActivity.this, "YOUR_WEIBO_APP_KEY");

				// 微博客户端环境正常时，注册第三方应用到微博客户端中
				if (mWeiboShareAPI.checkEnvironment(true)) {
					mWeiboShareAPI.registerApp();
				}

				// 1. 初始化微博的分享消息
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
				TextObject textObject = new TextObject();
				textObject.text = document.title;

				weiboMessage.textObject = textObject;

				// 2. 初始化网页对象
				WebpageObject wo = new WebpageObject();

				wo.actionUrl = document.url;
				wo.title = document.title;
				wo.description = description;
				wo.identify = Utility.generateGUID(); // 设置唯一标记

				// The thumbnail is the app launcher icon, compressed in memory to JPEG at quality
				// 85.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.plus_launcher); // 设置缩略图
				ByteArrayOutputStream thumb = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 85, thumb);
				wo.thumbData = thumb.toByteArray();

				weiboMessage.mediaObject = wo;

				SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
				// 用transaction唯一标识一个请求
				request.transaction = String
						.valueOf(System.currentTimeMillis());
				request.multiMessage = weiboMessage;

				// 3. 发送请求消息到微博，唤起微博分享界面
				mWeiboShareAPI.sendRequest(request);
				
				// The popup closes right after the request is sent, whatever the outcome.
				popupWindow.dismiss();
			}
		});

		// Both WeChat buttons build the same webpage message and differ only in scene: a chat
		// session here, the timeline in the second button.
		btn_weixin_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CSDNApp.WXShareFlag = true;
				// 初始化一个WXWebpageObject对象
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = document.url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = document.title;
				msg.description = description;

				// 调用api接口发送数据到微信
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到朋友会话
				CSDNApp.api.sendReq(req);
				
				popupWindow.dismiss();
			}

		});

		btn_weixin_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CSDNApp.WXShareFlag = true;
				// 初始化一个WXWebpageObject对象
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = document.url;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = document.title;
				msg.description = description;

				// 调用api接口发送数据到微信
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline; // 分享到朋友圈
				CSDNApp.api.sendReq(req);
				
				popupWindow.dismiss();
			}

		});

		// The QQ and QZone buttons differ only in the platform code passed (4 or 5) and the
		// SHARE_MEDIA target; any exception is printed and the popup still closes.
		btn_qq_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					QQQZoneShare.addQQQZonePlatform(DocContentActivity.this,
							4);
					QQQZoneShare.setShareContent(4, document.title,
							description, document.url); // 设置分享内容

					QQQZoneShare.performShare(DocContentActivity.this,
							QQQZoneShare.mController, SHARE_MEDIA.QQ,
							popupWindow);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				popupWindow.dismiss();
			}

		});

		btn_qq_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					QQQZoneShare.addQQQZonePlatform(DocContentActivity.this,
							5);
					QQQZoneShare.setShareContent(5, document.title,
							description, document.url); // 设置分享内容

					QQQZoneShare.performShare(DocContentActivity.this,
							QQQZoneShare.mController, SHARE_MEDIA.QZONE,
							popupWindow);

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				popupWindow.dismiss();

			}

		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}

		});

		// Shown anchored to the bottom of the decor view with no offset.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);

	}

	@OnClick(R.id.startread)
	public void StartReadOnclick(View view) {
		try {
			Bundle bundle = new Bundle();
			bundle.putSerializable("document", document);

			Intent intent = new Intent(DocContentActivity.this,
					PDFPreviewActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);
			MobclickAgent.onEvent(DocContentActivity.this, "doc_preview");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@OnClick(R.id.readcollect)
	public void CollectOnclick(View view) {
		// The button is disabled and a progress dialog is shown until the collect reply or the
		// error listener re-enables it.
		if (is_fav == 0) {
			readcollect.setEnabled(false);
			Utils.showDialog(this, getResources().getString(R.string.collecting));
			getResponse(Collect_Flag);
		} else {
			Utils.showTextToast("不可重复收藏哦~");
		}
	}

	@OnClick(R.id.rl_back)
	public void BackOnclick(View view) {
		finish();
	}

	/**
	 * The avatar and the author name open the same profile page.
	 */
	@OnClick(R.id.iv_head)
	public void HeadOnclick(View view) {
		StartOtherMyActivity();
	}

	@OnClick(R.id.auth)
	public void AuthOnclick(View view) {
		StartOtherMyActivity();
	}

	/**
	 * Returns null for an unknown flag or when encoding throws. In the collect URL, username,
	 * title and document.url are UTF-8 encoded.
	 */
	private String getUrl(int Flag) {
		String url = null;

		try {
			switch (Flag) {
			case Collect_Flag:
				// With no stored login name this is an empty string, which gives an empty username
				// parameter.
				String username = CSDNApp.loginPref.getString("userName", "");

				url = Constants.MS_HOST
						+ "/api/favorite/add_favorite?"
						+ "SessionId="
						+ CSDNApp.getSessionId()
						+ "&"
						+ "url="
						+ URLEncoder.encode(document.url, "utf-8")
						+ "&"
						+ "username="
						+ URLEncoder.encode(username, "utf-8")
						+ "&" + "title="
						+ URLEncoder.encode(document.title, "utf-8");

				break;

			case Detail_Flag:
				// Unlike the collect fields, the session id and doc_id go into this URL as they
				// are, with no encoding.
				url = Constants.MS_HOST + "/api/download/detail?"
						+ "SessionId=" + CSDNApp.getSessionId() + "&" + "id="
						+ document.doc_id;
				break;

			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return url;
	}

	/**
	 * Sends a GET for the given flag when a connection exists, otherwise shows a network-error
	 * toast. Volley delivers replies on the main thread, where they are handled per flag, and any
	 * exception inside them is printed, not thrown.
	 */
	private void getResponse(final int flag) {

		if (Utils.isConnect(getApplicationContext())) {

			final String url = getUrl(flag);

			StringRequest stringRequest = new StringRequest(Method.GET, url,
					new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						switch (flag) {
						case Collect_Flag:

							// getMsg returns the server message on success and an empty string on
							// any failure, and it sets is_fav to 1 on success.
							String collect_msg = getMsg(response, Collect_Flag);

							Utils.dismissDialog();

							// Only a non-empty message counts as success here.
							if (collect_msg.equals("")) {

								Utils.showTextToast("收藏失败");

							} else {
								Utils.showImageToast_horizontal("收藏成功~", R.drawable.collect_white);

								readcollect.setText("已收藏");
							}

							// Re-enabled in both outcomes; is_fav, not the button state, is what
							// stops repeats.
							readcollect.setEnabled(true);
							break;

						case Detail_Flag:

							// Parses a ResponseResult that wraps DownloadDetailList; the anonymous
							// TypeToken subclass keeps the generic type for Gson.
							ResponseResult<DownloadDetailList> mDownloadDetailList = new Gson()
									.fromJson(
											response,
											new TypeToken<ResponseResult<DownloadDetailList>>() {
											}.getType());

							// A code other than 2000, or null data, leaves the page as it was
							// built from the intent.
							if (mDownloadDetailList.getCode() == 2000) {
								final DownloadDetailList downloadDetailList = mDownloadDetailList
										.getData();

								if (downloadDetailList != null) {

									// From here on the page uses the Document built by the server,
									// so later share, read and profile actions use its fields.
									document = new Document(downloadDetailList);
									DecimalFormat df = new DecimalFormat(
											"##0.00");
									docsize.setText("大小: "
											+ df.format(document.sourcesize
													/ 1024.0f / 1024.0f)
													+ " MB");

									// 用户头像
									if (downloadDetailList.user_name != null
											&& !downloadDetailList.user_name
											.equals("")) {
										// The avatar URL is looked up only while none is known.
										// Utils.getUserPhotoUrl runs on a background thread, and
										// the result is posted to the image view, so imgString and
										// the view change only on the UI thread.
										if (imgString == null
												|| imgString.equals("")) {
											final ImageView headImageView = iv_head;
											final String name = downloadDetailList.user_name;
											new Thread() { // 子线程

												public void run() {

													final String img = Utils
															.getUserPhotoUrl(name);
													if (img != null) {

														headImageView
														.post(new Runnable() { // UI线程

															public void run() {
																imgString = img;
																CSDNApp.imageLoader
																.displayImage(
																		img,
																		iv_head,
																		CSDNApp.options,
																		CSDNApp.animateFirstListener);
															}
														});

													}
												}
											}.start();
										}

										// 昵称
										if (document.nick_name != null
												&& !document.nick_name
												.equals("")) {
											auth.setText(document.nick_name);
										} else {
											// When the new document has no nickname and also no
											// user name, the reply's user_name is shown at once
											// and then replaced by the fetched nickname.
											if (document.user_name == null
													|| document.user_name
													.equals("")) {
												auth
												.setText(downloadDetailList.user_name);
												RequestData2.requestNickName(
														DocContentActivity.this,
														new RequestData2.NickNameCallback() {

															@Override
															public void nickname(
																	final String nickname) {
																Utils.setHtmlToTextView(
																		auth,
																		nickname);
															}
														},
														downloadDetailList.user_name);
											}
										}

									}

									// 正文描述
									if (tvdescrip != null
											&& document.body != null) {
										// A null body keeps the description set by setView.
										tvdescrip.setText(document.body);
									}

									// Stored for CollectOnclick; any nonzero value counts as
									// already favourited.
									is_fav = downloadDetailList.is_fav;
									if (is_fav == 0) {
										readcollect.setText("收藏");

									} else {
										readcollect.setText("已收藏");

									}

									// The read button is shown only when preview_status is 1.
									if (downloadDetailList.preview_status == 1) {
										startread.setVisibility(View.VISIBLE);
									} else {
										startread.setVisibility(View.GONE);
									}

									// If created_at fails to parse, the upload time stays unset;
									// the exception is caught here, so the icon below is still
									// updated.
									try {

										String time = downloadDetailList.created_at;
										time = DateConverter
												.displayTime(DateConverter
														.String2Date(time));
										uploadtime.setText("上传于" + time);
									} catch (Exception ex) {
										ex.printStackTrace();
									}

									// Reapplies the file icon from the server's file type.
									setFileIcon(downloadDetailList.filetype);

								}
							}

							break;

						default:
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					// For a collect request the dialog is closed and the button re-enabled so the
					// user can retry; a failed detail fetch leaves the intent data on screen.
					if (flag == Collect_Flag) {
						Utils.dismissDialog();
						readcollect.setEnabled(true);
					}
				}
			});

			mQueue.add(stringRequest);

		} else {
			Utils.showTextToast(getResources().getString(R.string.network_error));
		}

	}

	/**
	 * Parses a collect reply. Only with code 2000, non-null data and success equal to 1 does it
	 * set is_fav to 1 and return data.msg; every other case, including parse errors and other
	 * flags, returns an empty string.
	 */
	public String getMsg(String response, int flag) {

		switch (flag) {
		case Collect_Flag:
			try {
				ResponseResult<CollectResult> collectResult = new Gson()
				.fromJson(
						response,
						new TypeToken<ResponseResult<CollectResult>>() {
						}.getType());

				if (collectResult.getCode() == 2000) {
					CollectResult collectresult = collectResult.getData();
					if (collectresult != null && collectresult.success == 1) {
						is_fav = 1;
						return collectresult.msg;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;

		default:
			break;
		}
		return "";
	}

	/**
	 * Opens the author's profile with the current document's user and nick names, and adds the
	 * avatar URL only once imgString is known.
	 */
	private void StartOtherMyActivity() {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("username", document.user_name);
			bundle.putString("nickname", document.nick_name);

			if (imgString != null) {
				bundle.putString("imageUrl", imgString);
			}

			Intent intent = new Intent(DocContentActivity.this,
					OtherHisActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Every touch goes to the gesture detector first; its onFling and onScroll return false, so
	 * those gestures do not stop normal dispatch.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mGestureDetector.onTouchEvent(ev)
				|| super.dispatchTouchEvent(ev);
	}

	/**
	 * Closes the page when a fling or scroll covers more horizontal distance than the threshold,
	 * measured from the gesture's first down event.
	 */
	class CSDNOnGestureListener extends
	GestureDetector.SimpleOnGestureListener {
		/**
		 * Example: on a 1080-pixel-wide screen the threshold is 880, so a swipe must travel more
		 * than 880 pixels in either direction; a screen 200 pixels wide or less gives a threshold
		 * of zero or below.
		 */
		private int horizontalMinDistance = CSDNApp.screenWidth - 200;// 横向滑动超过该距离时关闭页面

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// e1 can be null, so both events are checked before their coordinates are read; left
			// and right swipes both count.
			if (e1 != null
					&& e2 != null
					&& ((e1.getX() - e2.getX() > horizontalMinDistance) || (e2
							.getX() - e1.getX()) > horizontalMinDistance)) {
				finish();
			}
			// Returning false leaves the gesture to the other handlers.
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Uses the same test as onFling, so a slow drag past the threshold also closes the
			// page, and finish can be reached from both callbacks in one gesture.
			if (e1 != null
					&& e2 != null
					&& ((e1.getX() - e2.getX() > horizontalMinDistance) || (e2
							.getX() - e1.getX()) > horizontalMinDistance)) {
				finish();
			}
			return false;
		}
	}

}
