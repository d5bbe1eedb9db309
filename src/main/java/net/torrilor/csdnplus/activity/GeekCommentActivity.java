/*
 * Lets the user write a comment or a reply on a geek item and send it, optionally with pictures
 * attached. The extras read at start set flag to a mode: 40 is a new comment, and 41 and 42 are
 * replies to nickname. Send posts the trimmed text plus one body fragment per uploaded picture URL
 * through the matching ReadRequestData call. Pictures from the gallery or camera get a thumbnail,
 * are compressed to a new file when taller than 512, and are multipart-uploaded. addImageView2
 * must run before uploadPic builds its request, because it sets uploadPicUrl and pbr.
 */
package net.torrilor.csdnplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ext.MultipartRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.Interface.HttpInterface;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.NewsGeekCommentList;
import net.torrilor.csdnplus.bean.PublishDetail;
import net.torrilor.csdnplus.bean.ReplyOneResult;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.http.ReadRequestData;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ReadUtils;
import net.torrilor.csdnplus.utils.UploadImgeUtils;
import net.torrilor.csdnplus.utils.Utils;

/***
 * 极客评论页面
 * ***/

public class GeekCommentActivity extends BaseContentActivity {

	 /**
	  * Used as the page name reported to the analytics agent in onResume and onPause, and as the
	  * log tag for the compression fallback.
	  */
	 private String TAG = "GeekCommentActivity";
	
	/**
	 * Static, so the screen that opens this one sets it beforehand. After a successful send it is
	 * asked CommentFinish("tag"), and only a true return closes the screen. While it is null, a
	 * success only shows a toast.
	 */
	public static GeekCommentFinishListener mGeekCommentFinishListener = null;//发布评论的监听器


	@ViewInject(R.id.edittext)
	public EditText edittext;
	@ViewInject(R.id.diplaymoreimg)
	public LinearLayout diplaymoreimg;

	@ViewInject(R.id.llchat)
	public RelativeLayout llchat;
	
  @ViewInject(R.id.addupload)
	private ImageView addupload;
  /**
   * Keeps -1 only when there are no extras. With extras but no "flag" key, getInt yields 0. Values
   * other than 40, 41 and 42 match no case in setVisibleOrNot or OnSendClick.
   */
  private int flag = -1;
	@ViewInject(R.id.img_container)
	private LinearLayout imgContainer;

	@ViewInject(R.id.iv_add_face_reply)
	private ImageView ivFace;
	@ViewInject(R.id.iv_add_img_reply)
	private ImageView iv_add_img_reply;

	@ViewInject(R.id.rl_reply_faces_area)
	private RelativeLayout rl_reply_faces_area;
	@ViewInject(R.id.ll_reply_face_type_area)
	private LinearLayout ll_reply_face_type_area;

	@ViewInject(R.id.tv_reply_base_face)
	private TextView tvBFace;
	@ViewInject(R.id.tv_reply_monkye_face)
	private TextView tvMFace;
	@ViewInject(R.id.tv_reply_onion_face)
	private TextView tvOFace;

	@ViewInject(R.id.rl_view_reply_base_faces)
	private RelativeLayout rlBFace;
	@ViewInject(R.id.rl_view_reply_monkey_faces)
	private RelativeLayout rlMFace;
	@ViewInject(R.id.rl_view_reply_onion_faces)
	private RelativeLayout rlOFace;
	@ViewInject(R.id.rl_reply_select_face_area)
	private RelativeLayout rlFFeArea;

	@ViewInject(R.id.vp_reply_base_face)
	private ViewPager vpFBFace;
	@ViewInject(R.id.vp_reply_monkey_face)
	private ViewPager vpFMFace;
	@ViewInject(R.id.vp_reply_onion_face)
	private ViewPager vpFOFace;
	
	@ViewInject(R.id.rl_reply_addimg_type_area)
	private HorizontalScrollView rl_reply_addimg_type_area;
	
	@ViewInject(R.id.iv_reply_base_face_dot_1)
	private ImageView iv_reply_base_face_dot_1;
	@ViewInject(R.id.iv_reply_base_face_dot_2)
	private ImageView iv_reply_base_face_dot_2;
	@ViewInject(R.id.iv_reply_base_face_dot_3)
	private ImageView iv_reply_base_face_dot_3;
	@ViewInject(R.id.iv_reply_base_face_dot_4)
	private ImageView iv_reply_base_face_dot_4;
	@ViewInject(R.id.iv_reply_base_face_dot_5)
	private ImageView iv_reply_base_face_dot_5;
	@ViewInject(R.id.iv_reply_base_face_dot_6)
	private ImageView iv_reply_base_face_dot_6;
	@ViewInject(R.id.iv_reply_base_face_dot_7)
	private ImageView iv_reply_base_face_dot_7;

	@ViewInject(R.id.iv_reply_monkey_face_dot_1)
	private ImageView iv_reply_monkey_face_dot_1;
	@ViewInject(R.id.iv_reply_monkey_face_dot_2)
	private ImageView iv_reply_monkey_face_dot_2;
	@ViewInject(R.id.iv_reply_monkey_face_dot_3)
	private ImageView iv_reply_monkey_face_dot_3;

	@ViewInject(R.id.iv_reply_onion_face_dot_1)
	private ImageView iv_reply_onion_face_dot_1;
	@ViewInject(R.id.iv_reply_onion_face_dot_2)
	private ImageView iv_reply_onion_face_dot_2;
	@ViewInject(R.id.iv_reply_onion_face_dot_3)
	private ImageView iv_reply_onion_face_dot_3;
	@ViewInject(R.id.iv_reply_onion_face_dot_4)
	private ImageView iv_reply_onion_face_dot_4;
	@ViewInject(R.id.iv_reply_onion_face_dot_5)
	private ImageView iv_reply_onion_face_dot_5;
	
	 
	private String nickname;
	/**
	 * Replaced in getInfo by the serialized extra, which is null when that extra is absent. It is
	 * only forwarded to WhoseGeekAnswerActivity.
	 */
	private NewsGeekCommentList.CommentItem commentItem = new NewsGeekCommentList.CommentItem();
	/**
	 * Taken from the extras and passed on unchanged to WhoseGeekAnswerActivity after a mode-41
	 * reply.
	 */
	private   int pos = 0;
  private  String tousername;
	private String username_child;
	
	@ViewInject(R.id.tv_topic_upload_pic_count)
	private TextView tvUPPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Day or night layout. Both must contain every id injected above, or injection leaves
		// fields null.
		if (CSDNApp.isDayFlag) {
			setContentView(R.layout.comment_layout);
		} else {
			setContentView(R.layout.comment_layout_night);
		}
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Injection must follow setContentView so the chosen layout's views exist. getInfo must
		// come before init, because setVisibleOrNot inside init reads flag and nickname.
		ViewUtils.inject(this);
		getInfo();
		init();
	    MobclickAgent.updateOnlineConfig(this);
	    // Automatic activity timing is turned off because page timing is reported by hand through
	    // onPageStart and onPageEnd in onResume and onPause.
	    MobclickAgent.openActivityDurationTrack(false);
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Reads nothing when there are no extras. A missing "id" gives 0 and a missing "url" gives an
	 * empty string. If an exception is thrown, it is printed and the fields not yet assigned keep
	 * their previous values.
	 */
	private void getInfo() {
		try {
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				commentItem = (NewsGeekCommentList.CommentItem) getIntent().getSerializableExtra("commentItem");
				 id = bundle.getInt("id", 0);
				mUrl = bundle.getString("url", "");
				flag =bundle.getInt("flag");
				title = bundle.getString("title");
				nickname=bundle.getString("nickname");
				tousername=bundle.getString("tousername");
				username_child=bundle.getString("username_child");
				pos = this.getIntent().getExtras().getInt("pos");
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void init() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		activity=this;
		// Shared request queue. uploadPic adds its multipart request here.
		mQueue = CSDNApp.mQueue;
		// Sizes the add-picture button before any thumbnail exists. addImageView2 later resizes it
		// to 278 by 413 pixels.
		addupload.setLayoutParams(new LinearLayout.LayoutParams(mWPixels, px));
		initBaseView(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace, vpFBFace, vpFOFace, vpFMFace, iv_reply_base_face_dot_1, iv_reply_base_face_dot_2, iv_reply_base_face_dot_3, iv_reply_base_face_dot_4, iv_reply_base_face_dot_5, iv_reply_base_face_dot_6, iv_reply_base_face_dot_7, rl_reply_addimg_type_area, iv_reply_monkey_face_dot_1, iv_reply_monkey_face_dot_2, iv_reply_monkey_face_dot_3, iv_reply_onion_face_dot_1, iv_reply_onion_face_dot_2, iv_reply_onion_face_dot_3, iv_reply_onion_face_dot_4, iv_reply_onion_face_dot_5);
		Utils.showInputMethod(edittext);
		setVisibleOrNot();
	}//初始化控件，键盘的处理等

	/**
	 * Modes 41 and 42 show the same "reply to nickname" hint and differ only in the send path.
	 * OnEditTextClick calls this again to restore the input row.
	 */
	private void setVisibleOrNot() {
		switch (flag) {
		case 40:
			llchat.setVisibility(View.VISIBLE);//输入框和发送按钮的可见设置
			edittext.setHint("写评论……");
			break;

		case 41:
			llchat.setVisibility(View.VISIBLE);
			edittext.setHint("回复" + nickname);
			break;

		case 42:
			llchat.setVisibility(View.VISIBLE);
			edittext.setHint("回复" + nickname);
			break;

		default:
			break;
		}
	}
 
	@Override
	public void onStop() {
		super.onStop();
		// Hides the keyboard whenever the screen leaves view, including after finish.
		Utils.hideInputMethod(edittext);
	}

	@OnClick(R.id.edittext)
	public void OnEditTextClick(View v) {
		// Tapping the text box collapses both the image strip and the face picker so the input row
		// takes their place.
		llchat.setVisibility(View.VISIBLE);
		rl_reply_addimg_type_area.setVisibility(View.GONE);
		rlFFeArea.setVisibility(View.GONE);
		setVisibleOrNot();
	}

	@OnClick(R.id.bookmark_bar_back_btn)
	public void OnBackClick(View v) {
		Utils.hideInputMethod(edittext);
		finish();
	}

	@ViewInject(R.id.llsend)
	private RelativeLayout llsend;
	@OnClick(R.id.llsend)
	public void OnSendClick(View v) {
		try {

			if (llsend != null) {
				// Send is disabled first to block repeat taps while a request is in flight. The
				// empty-text branch and each mode's callback enable it again.
				llsend.setEnabled(false);
			}
			final String contentStr = edittext.getText().toString().trim();
			// Whitespace-only input trims to length 0 and goes to the empty-content toast.
			if (contentStr.length() != 0) {
				Utils.hideInputMethod(edittext);
   Utils.showDialog(activity, re.getString(R.string.publish_comment));
				// Each uploaded picture URL becomes a body fragment appended after the text in
				// upload order. For example, "hi" with two URLs becomes "hi" + fragment1 +
				// fragment2, and the whole string is trimmed again.
				StringBuffer sb = new StringBuffer(contentStr);
				for (String url : picUrls) {
    	String body = ForumFaceDAO.getBodyForReadCommentWithUploadImg(url);
				sb.append(body.trim());
				}
				String edittextcontent = sb.toString().trim();
				// The user name is URL-encoded as UTF-8 and is passed only to the two reply modes.
				String userName = URLEncoder.encode(CSDNApp.getUserName(),"UTF-8");

				switch (flag) {
				case 40:
			  	// New comment. A null result counts as failure, so send is enabled again and the
			  	// callback returns before any success handling.
			  	ReadRequestData.getNewsAddCommentResponse(activity, mUrl, edittextcontent, title, llsend, new HttpInterface.NewsAddCommentCallback() {
						@Override
						public void newsAddCommentCallback(PublishDetail mPublishDetail) {
							   Utils.dismissDialog();
							   if (mPublishDetail == null) { // 提交失败
								   Utils.showTextToast("评论失败~");
								   llsend.setEnabled(true);
								   return;
							   }
							   Utils.showTextToast("评论成功~");
								if (mGeekCommentFinishListener != null) {
									boolean b = mGeekCommentFinishListener.CommentFinish("tag");
									if (b) {
										Utils.hideInputMethod(edittext);
										finish();
									}
								}
							llsend.setEnabled(true);
						}
			  	});
				
					break;

				case 41:
					// Reply to a comment. Success needs both a non-null result and non-null data.
					// When the listener agrees to close, WhoseGeekAnswerActivity is opened with
					// the same item, id and pos before finishing.
					ReadRequestData.getNewsCommentReplyResponse(activity, mUrl, edittextcontent, title, id, userName, tousername, llsend, new HttpInterface.NewsCommentReplyCallback() {
						@Override
						public void newsCommentReplyCallback(ReplyOneResult replyOneResult) {
							Utils.dismissDialog();
						  if (replyOneResult != null && replyOneResult.data != null) {
								Utils.showTextToast("评论成功~");
								if (mGeekCommentFinishListener != null) {
									boolean b = mGeekCommentFinishListener.CommentFinish("tag");
									if (b) {
										Utils.hideInputMethod(edittext);
										
										 startWhoseActivity(pos);
										finish();
									}
								}
							}
							else {
				  			Utils.showTextToast("评论失败~");
				  			}
						
							llsend.setEnabled(true);
						}
					});
					break;
					
				case 42:
					Utils.showDialog(activity, re.getString(R.string.publish_comment));
		// Reply that also passes username_child. Unlike the other two modes, llsend is not handed
		// to the request call, so only this callback enables it again.
		ReadRequestData.getNewsCommentReply2Response(activity, mUrl, edittextcontent, title, id, userName, tousername, username_child, new HttpInterface.NewsCommentReply2Callback() {
						@Override
						public void newsCommentReply2Callback(ReplyOneResult replyOneResult) {
						   Utils.dismissDialog();
						  if (replyOneResult != null && replyOneResult.data != null) {
								Utils.showTextToast("评论成功~");
								if (mGeekCommentFinishListener != null) {
									boolean b = mGeekCommentFinishListener.CommentFinish("tag");
									if (b) {
										Utils.hideInputMethod(edittext);
										finish();
									}
								}
							}
							else {
				  			Utils.showTextToast("评论失败~");
				  			}
							llsend.setEnabled(true);
						}
					});
					break;

				default:
					break;
				}
			} else {
				Utils.showTextToast("内容不能为空~");
				llsend.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Rebuilds the extras this screen received (commentItem, id and the given pos) and opens
	 * WhoseGeekAnswerActivity with them.
	 */
	private void startWhoseActivity(int pos) {
		Intent mzone = new Intent();
		Bundle bundleUser = new Bundle();
		bundleUser.putSerializable("commentItem", commentItem);
		bundleUser.putInt("id", id);
		bundleUser.putInt("pos", pos);
		mzone.setClass(activity, WhoseGeekAnswerActivity.class);
		mzone.putExtras(bundleUser);
		startActivity(mzone);
	}

	@OnClick(R.id.iv_add_face_reply)
	public void OnAddFaceReplyClick(View v) {
		// Which of the face area, face-type row and image strip are shown or hidden is decided by
		// ReadUtils from their current state.
		ReadUtils.showHideFaceArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area,
				ll_reply_face_type_area, ivFace, edittext,activity);
	}

	@OnClick(R.id.iv_add_img_reply)
	public void OnAddImgReplyClick(View v) {
		ReadUtils.showHideImgArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area,
				ll_reply_face_type_area, iv_add_img_reply, edittext,activity);
	}

	/**
	 * Implemented by the screen that launches this one. The boolean returned after a successful
	 * send decides whether this screen finishes.
	 */
	public interface GeekCommentFinishListener {
		public boolean CommentFinish(String msg);
	}
	
  @OnClick(R.id.rl_topic_upload_pic)
	public void onUploadClick(View v) {
		onUploadClick();
	}
	private void onUploadClick() {
		// Item 0 opens a gallery chooser with request 1000. Item 1 starts the camera writing to
		// tmphoto.jpg at the external storage root. The Uri is kept in outputFileUri because
		// onActivityResult reads the photo from that file, not from the returned Intent.
		final CharSequence[] items = { re.getString(R.string.gallery), re.getString(R.string.camera) };
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle(re.getString(R.string.select_img_from)).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) {
					Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(Intent.createChooser(intent, re.getString(R.string.select_img)), 1000);
				} else if (item == 1) {
					File f = new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg");
					outputFileUri = Uri.fromFile(f);
					Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					i.putExtra("return-data", true);
					i.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(i, 1001);
				}
			}
		}).create();
		dlg.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			if (requestCode == 1000) {
				// whichPic is set before the null check. It tells addImageView2 to derive the
				// compression directory from imgpath, which holds the DATA column of the first row
				// for the picked Uri.
				whichPic = 0;
				if (data != null) {// 相册
					Uri originUri = data.getData();
					final String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(originUri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

					cursor.moveToFirst();
		 imgpath= cursor.getString(column_index);
					cursor.close();
					uploadPic(imgpath);
				}
			} else if (requestCode == 1001) {//照相机
				// The camera result is used only on RESULT_OK with a known output file. whichPic 1
				// makes compression write to the external storage root.
				if (resultCode == RESULT_OK && outputFileUri != null) {
					whichPic = 1;
					uploadPic(outputFileUri.getPath());
				}

			} else if (requestCode == 1002) {
				// For request 1002, an OK result closes this screen too.
				if (resultCode == RESULT_OK) {
					finish();
				}
			}
	}
	
	private void uploadPic(String mFilePath) {
		// Without a connection, only a toast is shown, and neither a thumbnail nor a request is
		// created.
		if(Utils.isConnect(activity)){
			addImageView2(mFilePath);
			// pbr is copied to a local because the next addImageView2 call overwrites the field.
			// Each callback then hides its own bar even when uploads overlap.
			final ProgressBar itemPbr = pbr;
			try {
				String url = new StringBuilder(Constants.MS_HOST).append("/api/ask/picture?SessionId=" + CSDNApp.getSessionId()).toString();
		 	Map<String, String> mStringPart = new HashMap<String, String>();
				// The part carries uploadPicUrl, the local path set by addImageView2. For images
				// taller than 512 it is the compressed copy, otherwise the original path.
				mStringPart.put("markdown_file", uploadPicUrl);
				mQueue.add(new MultipartRequest(url, mStringPart, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Gson gson = new Gson();
							Type type = new TypeToken<ResponseResult<String>>() {
							}.getType();
							ResponseResult<String> result = (ResponseResult<String>) gson.fromJson(response, type);
			 			// 2000 is the success code. The returned URL joins picUrls and is stored
			 			// as the bar's tag, which the thumbnail's remove handler reads.
			 			if (result.code == 2000) {
	    		String url = result.getData();
								picUrls.add(url);
								itemPbr.setTag(url);
	 						itemPbr.setVisibility(View.GONE);
								// The last child is the add button, so it is left out of the
								// count. For example, two thumbnails plus the button give 3
								// children, and 2 is passed. The else branch keeps an empty
								// container at 0 rather than -1.
								if (imgContainer.getChildCount() > 1) {
		  				setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
								} else {
			    		setUpLPicStatus(0, tvUPPic, imgContainer, addupload);
								}
	    	} else {
								itemPbr.setVisibility(View.GONE);
								Utils.showTextToast(result.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failure hides the bar, but the thumbnail stays and picUrls is
						// unchanged.
						itemPbr.setVisibility(View.GONE);
						Utils.showTextToast(getResources().getString(R.string.network_error));
					}
				}));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Utils.showTextToast(getResources().getString(R.string.network_error));
		}
	}
	
	/**
	 * Builds a thumbnail for mFilePath and decides which file will be uploaded by setting
	 * uploadPicUrl.
	 */
	private void addImageView2(String mFilePath) {
		LayoutInflater mInflater = getLayoutInflater();
		final View view = mInflater.inflate(R.layout.upload_image_item, null);
		final RelativeLayout rlitem = (RelativeLayout) view.findViewById(R.id.rlitem);
		ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
		pbr = (ProgressBar) view.findViewById(R.id.progressbarwait);
		// The cast applies before the multiplication. A scaledDensity of 2.75 gives 2 * 5 = 10
		// pixels.
		int padding = (int) CSDNApp.metrics.scaledDensity * 5;
		view.setPadding(padding, padding, padding, padding);
		iv_headimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		 Bitmap bitmap = UploadImgeUtils.getLoacalBitmap(mFilePath);
		 try {
			 // Only height is tested. A 4000x500 image is shown and uploaded without compression.
			 if (bitmap.getHeight()>512) {//高大于512，压缩
					try {
						switch (whichPic) {
						case 0:
							// Splits imgpath at its last slash. For "/sdcard/DCIM/a.jpg", fileName
							// is "a.jpg" and filePath is "/sdcard/DCIM/", with the trailing slash
							// that CompressImageViewCover relies on.
							String fileName = imgpath.substring(imgpath.lastIndexOf("/")+1, imgpath.length());
							String filePath = imgpath.substring(0,
									imgpath.length()-fileName.length());
							iv_headimg.setImageBitmap(CompressImageViewCover(mFilePath.substring(mFilePath.lastIndexOf("/")+1, mFilePath.length()),
					filePath));	
					
							break;
						case 1:
							// The camera file lives at the external storage root, so the directory
							// is that root plus "/".
							filePath = Environment.getExternalStorageDirectory() + "/";
							iv_headimg.setImageBitmap(CompressImageViewCover(mFilePath.substring(mFilePath.lastIndexOf("/")+1, mFilePath.length()),
							filePath));	
							break;
						}
			} catch (IOException e) {
				e.printStackTrace();
			}
				 } else {//高不大于512，不用压缩
				 // Short images upload from their original path and show the decoded bitmap as it
				 // is.
				 uploadPicUrl = mFilePath;
				 iv_headimg.setImageBitmap(bitmap);
			 }
		 
		// The thumbnail is inserted ahead of the last child, keeping that child at the end. The
		// remove handler looks up the thumbnail's current position to drop the matching entry
		// from picUrls.
		final int index = imgContainer.getChildCount()-1;
  // This local shadows the px used in init. For mWPixels 1080 and scaledDensity 3: 1080/7 is 154,
  // times 3 is 462, plus 180 gives 642.
  int px = (int) (((mWPixels / 7) * 3) + 60 * CSDNApp.metrics.scaledDensity);
		FrameLayout.LayoutParams mFParams = new FrameLayout.LayoutParams(mWPixels, px);
		mFParams.gravity = Gravity.LEFT;
  imgContainer.setLayoutParams(mFParams);
  
		// Thumbnails and the add button share a fixed size of 278 by 413 pixels.
		imgContainer.addView(view,index, new ViewGroup.LayoutParams(278, 413));
		addupload.setLayoutParams(new LinearLayout.LayoutParams(278, 413));
		addupload.setPadding(padding, padding, padding, padding);
		addupload.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv_headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					imgContainer.removeView(rlitem);
					// The tag is set only after a successful upload. Removing a thumbnail earlier
					// leaves picUrls untouched.
					Object url = view.findViewById(R.id.progressbarwait).getTag();
					if (url != null) {
						picUrls.remove(url);
					}
					if (imgContainer.getChildCount() > 1) {
						setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
					} else {
						setUpLPicStatus(0, tvUPPic, imgContainer, addupload);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

	}

	/**
	 * Writes a downsampled copy of mSavePath + fileName and returns the decoded bitmap. It returns
	 * null when the file is missing, memory runs out or decoding rejects its arguments.
	 */
	private Bitmap CompressImageViewCover(String fileName, String mSavePath)
			throws IOException { // 压缩图片
		FileInputStream is = null;
		try {
			File filexists = new File(mSavePath, fileName);
			if (!filexists.exists()) { // 判断文件是否存在
				Log.e("AccountSettingsActivity", "文件不存在");
				return null;
			}
			is = new FileInputStream(filexists);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the dimensions into opts, without allocating pixels.
			opts.inJustDecodeBounds = true;
			Bitmap mNewBitmap = BitmapFactory.decodeFile((mSavePath)
					+ fileName, opts);
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			int w = opts.outWidth > opts.outHeight ? opts.outWidth
					: opts.outHeight;
			// Scale factor from the longer side. For 3000x2000, 3000/512 is about 5.86, plus 1
			// truncates to 6, so the requested inSampleSize is 6.
			int be = (int) ((w / 512f) + 1);
			be = be > 0 ? be : 1;
			opts.inSampleSize = be; // 缩放
			opts.inJustDecodeBounds = false;
			mNewBitmap = BitmapFactory.decodeFile((mSavePath) + fileName, opts);
			// The copy is named "compress" + fileName in the same directory, so uploadPicUrl
			// points at it.
			uploadPicUrl = (mSavePath) + "compress" + fileName;
			File file;
			try {
				file = new File(uploadPicUrl);
				file.createNewFile();
			} catch (Exception e) {
				// If the file cannot be created there, a timestamp-named .jpg in the app's files
				// directory is used instead, and uploadPicUrl follows it.
				String tpath = getApplicationContext().getFilesDir()
						.getAbsolutePath()
						+ "/"
						+ System.currentTimeMillis()
						+ ".jpg";
				file = new File(tpath);
				file.createNewFile();
				uploadPicUrl = tpath;
				Log.i(TAG, "uploadPicUrl = tpath : " + uploadPicUrl);
			}
			FileOutputStream fos = new FileOutputStream(file);
			if (mNewBitmap != null) {
				// PNG sources stay PNG and everything else is written as JPEG. Quality 100 keeps
				// the downsampled pixels without extra loss.
				mNewBitmap.compress(
						fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG
								: Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.flush();
			fos.close();
			return mNewBitmap;
		} catch (OutOfMemoryError exception) {
			exception.printStackTrace();
			return null;
		} catch (IllegalArgumentException argexception) {
			argexception.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}
}
