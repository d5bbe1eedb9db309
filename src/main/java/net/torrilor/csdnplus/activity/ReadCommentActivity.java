/*
 * Lets the user write a comment on an article, a reply, or a reply to a comment floor, with emoji
 * panels and uploaded pictures. onCreate picks the day or night layout, injects the annotated
 * views, reads the intent extras and then sets up the emoji panels and the input hint for the
 * chosen flag. A picture goes from the gallery or the camera through onActivityResult to
 * uploadPic, which has addImageView2 insert a thumbnail (compressing tall images) and then sends a
 * multipart request; each URL that comes back is kept in picUrls. Sending appends those picture
 * URLs to the text, posts with the request that matches flag, and on success asks the static
 * finish listener whether to close.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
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

/**
 * 评论页面
 * flag:40为评论文章 41为回复文章 42为给评论楼层点评
 * url:文章连接 调用接口是需要
 * title:文章标题 调用接口是需要
 * id:父级评论id 调用接口是需要
 * tousername:被回复的用户的用户名 调用接口是需要
 * username_child:被二次回复的用户的用户名 调用接口是需要
 */
public class ReadCommentActivity extends BaseContentActivity{

	/**
	 * Chooses both the hint in setVisibleOrNot and the request made in OnSendClick: 40, 41 or 42;
	 * the default -1 matches none of the cases.
	 */
	private int flag = -1;
	/**
	 * Position of the comment item, read from the extras and forwarded to WhoseReadAnswerActivity
	 * after a successful reply with flag 41.
	 */
	private int pos = 0;	//	评论item的pos

	@ViewInject(R.id.rl_view_reply_base_faces)
	private RelativeLayout rlBFace;
	@ViewInject(R.id.vp_reply_base_face)
	private ViewPager vpFBFace;
	@ViewInject(R.id.tv_reply_base_face)
	private TextView tvBFace;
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
	@ViewInject(R.id.rl_view_reply_onion_faces)
	private RelativeLayout rlOFace;
	@ViewInject(R.id.vp_reply_onion_face)
	private ViewPager vpFOFace;
	@ViewInject(R.id.tv_reply_onion_face)
	private TextView tvOFace;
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
	@ViewInject(R.id.rl_view_reply_monkey_faces)
	private RelativeLayout rlMFace;
	@ViewInject(R.id.vp_reply_monkey_face)
	private ViewPager vpFMFace;
	@ViewInject(R.id.tv_reply_monkye_face)
	private TextView tvMFace;
	@ViewInject(R.id.iv_reply_monkey_face_dot_1)
	private ImageView iv_reply_monkey_face_dot_1;
	@ViewInject(R.id.iv_reply_monkey_face_dot_2)
	private ImageView iv_reply_monkey_face_dot_2;
	@ViewInject(R.id.iv_reply_monkey_face_dot_3)
	private ImageView iv_reply_monkey_face_dot_3;
	@ViewInject(R.id.rl_reply_faces_area)
	private RelativeLayout rl_reply_faces_area;
	@ViewInject(R.id.ll_reply_face_type_area)
	private LinearLayout ll_reply_face_type_area;
	@ViewInject(R.id.rl_reply_addimg_type_area)
	private HorizontalScrollView rl_reply_addimg_type_area;
	@ViewInject(R.id.iv_add_face_reply)
	private ImageView ivFace;
	@ViewInject(R.id.iv_add_img_reply)
	private ImageView iv_add_img_reply;
	@ViewInject(R.id.rl_reply_select_face_area)
	private RelativeLayout rlFFeArea;
	
	/**
	 * Static and shared by every instance; after a successful post the activity closes only when
	 * this listener is set and its CommentFinish returns true.
	 */
	public static ReadCommentFinishListener mReadCommentFinishListener = null;

	@ViewInject(R.id.edittext)
	public EditText edittext;
	@ViewInject(R.id.llchat)
	public RelativeLayout llchat;
	@ViewInject(R.id.addupload)
	private ImageView addupload;
	@ViewInject(R.id.tv_topic_upload_pic_count) private TextView tvUPPic;
	@ViewInject(R.id.img_container)	private LinearLayout imgContainer;
	
	@ViewInject(R.id.llsend)
	private RelativeLayout llsend;
	@ViewInject(R.id.diplaymoreimg)
	public LinearLayout diplaymoreimg;

	private String nickname;
	private String tousername;
	private String username_child;
	private String TAG="ReadCommentActivity";
    
	/**
	 * Replaced in getInfo by the serialized extra, which is null when the intent has no
	 * "commentItem"; only startWhoseActivity reads it.
	 */
	private NewsGeekCommentList.CommentItem commentItem = new NewsGeekCommentList.CommentItem();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(CSDNApp.isDayFlag){
			setContentView(R.layout.comment_layout);
		}else{
			setContentView(R.layout.comment_layout_night);
		}
		// Keeps the keyboard hidden as the window opens; init then shows it for the edit text
		// itself.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ViewUtils.inject(this);
		getInfo();
		init();
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * Copies the launch extras into fields; any exception is only printed, so the fields keep
	 * their defaults (flag -1, pos 0).
	 */
	@SuppressWarnings("unchecked")
	private void getInfo() {
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				commentItem = (NewsGeekCommentList.CommentItem) getIntent().getSerializableExtra("commentItem");
				// 0 when no "id" extra is present; it is sent as the parent comment id for flags
				// 41 and 42.
				id = bundle.getInt("id", 0);
				mUrl =bundle.getString("url", "");
				flag = bundle.getInt("flag");
				title = bundle.getString("title");
				nickname = bundle.getString("nickname");
				tousername=bundle.getString("tousername");
				username_child=bundle.getString("username_child");

				// Reads the same extras bundle again, so a missing "pos" gives 0.
				pos = getIntent().getExtras().getInt("pos");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers the activity with the app, copies the shared request queue, sizes the add-picture
	 * tile from mWPixels and px, wires the three emoji sets with their page-indicator dots, then
	 * shows the keyboard and the hint for the current flag.
	 */
	private void init() {
		CSDNApp.getInstance().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		activity = this;
		mQueue = CSDNApp.mQueue;
		addupload.setLayoutParams(new LinearLayout.LayoutParams(mWPixels, px));
		
		//表情
		initBaseView(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace, vpFBFace,
				vpFOFace, vpFMFace, iv_reply_base_face_dot_1, iv_reply_base_face_dot_2, iv_reply_base_face_dot_3,
				iv_reply_base_face_dot_4, iv_reply_base_face_dot_5, iv_reply_base_face_dot_6, iv_reply_base_face_dot_7,
				rl_reply_addimg_type_area, iv_reply_monkey_face_dot_1, iv_reply_monkey_face_dot_2,
				iv_reply_monkey_face_dot_3, iv_reply_onion_face_dot_1, iv_reply_onion_face_dot_2,
				iv_reply_onion_face_dot_3, iv_reply_onion_face_dot_4, iv_reply_onion_face_dot_5);


		Utils.showInputMethod(edittext);

		setVisibleOrNot();
	}

	/**
	 * 显示或隐藏部分控件
	 */
	private void setVisibleOrNot() {
		// Each known flag makes the input bar visible; 40 shows a fixed hint and 41 and 42 put
		// nickname in it.
		switch (flag) {
		case 40:// 文章评论
			llchat.setVisibility(View.VISIBLE);
			edittext.setHint("写评论……");
			break;
			
		case 41:// 文章回复
			llchat.setVisibility(View.VISIBLE);
			edittext.setHint("回复" + nickname);
			break;
			
		case 42:// 文章楼层评论
			llchat.setVisibility(View.VISIBLE);
			edittext.setHint("回复" + nickname);

		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Utils.hideInputMethod(edittext);
	}

	/**
	 * Tapping the text field hides the picture strip and the emoji area so the keyboard has the
	 * space, then reapplies the flag's hint.
	 */
	@OnClick(R.id.edittext)
	public void OnEditTextClick(View view) {
		llchat.setVisibility(View.VISIBLE);
		rl_reply_addimg_type_area.setVisibility(View.GONE);
		
		rlFFeArea.setVisibility(View.GONE);
		
		//这里需要根据不同的情况显示不同的view
		setVisibleOrNot();
	}
	
	@OnClick(R.id.back)
	public void OnBackClick(View view) {
		Utils.hideInputMethod(edittext);
		finish();
	}

	/**
	 * The button is disabled first so that one tap posts once; it is enabled again on empty input
	 * and in each request callback, whether the post succeeded or failed.
	 */
	@OnClick(R.id.llsend)
	public void OnSendClick(View view) {
		try {
            if(llsend != null){
            	llsend.setEnabled(false);	//	避免用户多次点击，导致发布多次
            }
			String contentStr = edittext.getText().toString().trim();
			if (contentStr.length() == 0) {
				Utils.showTextToast("内容不能为空~");
				llsend.setEnabled(true);
				return;
			}else{
				Utils.hideInputMethod(edittext);
				Utils.showDialog(activity, re.getString(R.string.publish_comment));
				
				// Each uploaded picture URL becomes a body snippet from ForumFaceDAO appended
				// after the typed text, in the order the uploads finished.
				StringBuffer sb = new StringBuffer(contentStr);
				for (String url : picUrls) {
					String body = ForumFaceDAO.getBodyForReadCommentWithUploadImg(url);
					sb.append(body.trim());
				}
				
				String edittextcontent = sb.toString().trim();
				// The user name is URL-encoded here and is passed only to the reply requests for
				// flags 41 and 42.
				String userName = URLEncoder.encode(CSDNApp.getUserName());
				switch (flag) {// 发表文章评论、回复 需要的数据不同
				case 40:
					
					ReadRequestData.getNewsAddCommentResponse(activity, mUrl, edittextcontent, title, llsend,
							new HttpInterface.NewsAddCommentCallback() {

						@Override
						public void newsAddCommentCallback(PublishDetail data) {
							Utils.dismissDialog();
							
							if (data == null) { // 提交失败
								Utils.showTextToast("评论失败~");
								llsend.setEnabled(true);
								return;
							}
							Utils.showTextToast("评论成功~");
							// Success is reported even when no listener is set; in that case the
							// activity stays open with the text still in it.
							if (mReadCommentFinishListener != null) {
								boolean b = mReadCommentFinishListener.CommentFinish("tag");
								if (b) {
									Utils.hideInputMethod(edittext);
									finish();
								}
							}
							llsend.setEnabled(true);
						}

					});
					break;
					
				case 41:// 文章回复
					ReadRequestData.getNewsCommentReplyResponse(activity, mUrl, edittextcontent, title,
							id, userName, tousername, llsend,
							new HttpInterface.NewsCommentReplyCallback() {

						@Override
						public void newsCommentReplyCallback(ReplyOneResult data) {
							Utils.dismissDialog();
							// A reply counts as successful only when both the result and its data
							// field are non-null.
							if (data != null && data.data != null) {
								Utils.showTextToast("评论成功~");
								if (mReadCommentFinishListener != null) {
									boolean b = mReadCommentFinishListener.CommentFinish("tag");
									if (b) {
										Utils.hideInputMethod(edittext);
										// After a successful reply the user is sent on to
										// WhoseReadAnswerActivity before this screen finishes.
										startWhoseActivity(pos);
										finish();
									}
								}
							}else{
								Utils.showTextToast("评论失败~");
							}
							llsend.setEnabled(true);
						}
					});
					break;
					
				case 42:// 文章楼层评论
					// The flag 42 path shows the progress dialog again before its request, and its
					// callback dismisses it.
					Utils.showDialog(activity, re.getString(R.string.publish_comment));
					ReadRequestData.getNewsCommentReply2Response(activity, mUrl, edittextcontent, title,
							id, userName, tousername, username_child,
							new HttpInterface.NewsCommentReply2Callback() {

						@Override
						public void newsCommentReply2Callback(ReplyOneResult data) {
							Utils.dismissDialog();
							if (data != null && data.data != null) {
								Utils.showTextToast("评论成功~");
								if (mReadCommentFinishListener != null) {
									boolean b = mReadCommentFinishListener.CommentFinish("tag");
									if (b) {
										Utils.hideInputMethod(edittext);
										finish();
									}
								}
							}else{
								Utils.showTextToast("评论失败~");
							}
							llsend.setEnabled(true);
						}
					});
					break;

				}// switch() end
			}// else() end
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到当前用户评论的页面
	 */
	private void startWhoseActivity(int position) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The receiving screen gets the same comment item and parent id this activity was launched
		// with, plus the position it was given.
		bundle.putSerializable("commentItem", commentItem);
		bundle.putInt("id", id);
		bundle.putInt("pos", position);
		intent.setClass(activity, WhoseReadAnswerActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Toggles the emoji area through ReadUtils, which receives the picture strip as well so the
	 * two areas can be switched together.
	 */
	@OnClick(R.id.iv_add_face_reply)
	public void OnAddFaceReplyClick(View view) {
		ReadUtils.showHideFaceArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area, ll_reply_face_type_area,
				ivFace, edittext, activity);

	}

	@OnClick(R.id.iv_add_img_reply)
	public void OnAddImgReplyClick(View view) {
		ReadUtils.showHideImgArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area, ll_reply_face_type_area,
				iv_add_img_reply, edittext, activity);

	}

	@OnClick(R.id.addupload)
	public void onUploadClick(View view) {
		onUploadClick();
	}

	/**
	 * Offers gallery (item 0, request 1000) or camera (item 1, request 1001); onActivityResult
	 * tells the two apart by those request codes.
	 */
	private void onUploadClick() {
		CharSequence[] items = { re.getString(R.string.gallery), re.getString(R.string.camera) };
		new AlertDialog.Builder(this).setTitle(re.getString(R.string.select_img_from))
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							Intent intent1;
							intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(Intent.createChooser(intent1, re.getString(R.string.select_img)), 1000);
						} else if (which == 1) {
							// The camera writes its photo to tmphoto.jpg at the root of external
							// storage; outputFileUri keeps that location for onActivityResult.
							File file = new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg");
							outputFileUri = Uri.fromFile(file);

							Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent2.putExtra("return-data", true);
							intent2.putExtra(MediaStore.EXTRA_OUTPUT, ReadCommentActivity.this.outputFileUri);
							startActivityForResult(intent2, 1001);
						}
					}
				}).create().show();
	}


	/**
	 * Turns a picked or captured picture into a file path and hands it to uploadPic; request 1002
	 * with RESULT_OK simply finishes this screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			// whichPic tells addImageView2 which directory to write the compressed copy to: 0
			// means beside the gallery file, 1 means the external storage root.
			whichPic = 0;
			if (data != null) {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };

				// The picked content Uri is resolved to a file path through the MediaStore DATA
				// column; a null cursor drops the pick without a message.
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				if (cursor == null) {
					return;
				}

				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				cursor.moveToFirst();

				imgpath = cursor.getString(column_index);
				cursor.close();
				uploadPic(imgpath);

			}
		} else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			// The camera path is only used with RESULT_OK; if outputFileUri was lost, the same
			// tmphoto.jpg path is rebuilt.
			whichPic = 1;
			uploadPic(outputFileUri != null ? outputFileUri.getPath()
					: new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg").getPath());
		} else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			finish();
		}

	}

	/**
	 * 上传图片
	 * @param filepath
	 */
	private void uploadPic(String filepath) {
		// Without a connection nothing is added and only a network-error toast appears.
		if (Utils.isConnect(activity)) {
			// Cleared so the check below can tell whether addImageView2 produced a file to upload:
			// it is set either to the original path or to a compressed copy.
			uploadPicUrl = null;
			addImageView2(filepath);
			if (uploadPicUrl == null) {
				Utils.showTextToast("图片读取失败");
				return;
			}
			// addImageView2 stores the new thumbnail's spinner in the shared pbr field, so it is
			// captured here; a later pick overwrites pbr before this response arrives.
			final ProgressBar itemPbr = pbr;
			try {
				StringBuilder sb = new StringBuilder();
				// For example, with a session id of s1 the request goes to MS_HOST +
				// "/api/ask/picture?SessionId=s1".
				sb.append(Constants.MS_HOST).append("/api/ask/picture").append("?SessionId=" + CSDNApp.getSessionId());
				String url = sb.toString();
				Map<String, String> filePartsMap = new HashMap<String, String>();
				// The multipart field holds a local file path, either the original or the
				// compressed copy made in CompressImageViewCover.
				filePartsMap.put("markdown_file", uploadPicUrl);
				MultipartRequest multipartRequest = new MultipartRequest(url, filePartsMap, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							ResponseResult<String> result = new Gson().fromJson(response, new TypeToken<ResponseResult<String>>(){}.getType());
							// Only code 2000 is treated as success. Any other code shows the
							// server message and removes the thumbnail; no url is added to picUrls.
							if (result.code == 2000) {
								String url = result.getData();
								// A thumbnail deleted while its upload ran stays out of the post.
								if (((View) itemPbr.getParent()).getParent() == imgContainer) {
									picUrls.add(url);
									itemPbr.setTag(url);
								}
								itemPbr.setVisibility(View.GONE);

								// The container also holds the add-picture tile, so the picture
								// count is the child count minus one: 3 children give 2 pictures;
								// with one or no children the count is 0.
								if (imgContainer.getChildCount() > 1) {
									setUpLPicStatus(
											imgContainer.getChildCount() - 1,
											tvUPPic, imgContainer, addupload);

								} else {
									setUpLPicStatus(0, tvUPPic, imgContainer,
											addupload);
								}
							} else {
								Utils.showTextToast(result.getMessage());
								removeThumbnail(itemPbr);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or HTTP error the thumbnail is removed, so no picture is
						// left on screen that would not be posted.
						Utils.showTextToast(getResources().getString(R.string.network_error));
						removeThumbnail(itemPbr);
					}
				});
				
				// The request runs asynchronously; the listeners above run later on the main
				// thread.
				mQueue.add(multipartRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Utils.showTextToast(getResources().getString(R.string.network_error));
		}
	}
	

	/** Removes the thumbnail holding this spinner, whose picture is not part of the post. */
	private void removeThumbnail(ProgressBar itemPbr) {
		// The spinner's parent is the thumbnail view inserted into imgContainer, so removing it
		// takes the whole tile away.
		imgContainer.removeView((View) itemPbr.getParent());
		if (imgContainer.getChildCount() > 1) {
			setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
		} else {
			setUpLPicStatus(0, tvUPPic, imgContainer, addupload);
		}
	}

	/**
	 * Builds a thumbnail tile and inserts it before the add-picture tile, choosing the file to
	 * upload: images up to 512 pixels high are uploaded as they are, taller ones through a
	 * compressed copy.
	 */
	private void addImageView2(String imgUrl) {
		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.upload_image_item, null);
		final RelativeLayout rlitem = (RelativeLayout) view
				.findViewById(R.id.rlitem);
		ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
		// Stored in the shared pbr field so uploadPic can attach this tile's spinner to the
		// request it is about to send.
		pbr = (ProgressBar) view.findViewById(R.id.progressbarwait);
		ImageView imgDelete = (ImageView) view.findViewById(R.id.imgdelete);
		final int screenwidth = mWPixels;
		// Inserting at childCount - 1 keeps the add-picture tile last: with [add] alone the index
		// is 0, and with [a, add] it is 1.
		final int index = imgContainer.getChildCount() - 1;
		// The cast truncates scaledDensity before multiplying, so a density of 2.75 gives 2 * 5 =
		// 10 pixels of padding.
		int padding = (int) CSDNApp.metrics.scaledDensity * 5;
		view.setPadding(padding, padding, padding, padding);
		iv_headimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Bitmap bitmap = UploadImgeUtils.getLoacalBitmap(imgUrl);
		try {

			Log.e("imgUrl======>", imgUrl);

			// If getLoacalBitmap returns null, getHeight throws here, the outer catch prints it,
			// no tile is added and uploadPicUrl stays null, which uploadPic reports as a read
			// failure.
			if (bitmap.getHeight() > 512) {
				try {
					switch (whichPic) {
					case 0:
						// Splits the gallery path into name and directory: "/sdcard/DCIM/a.jpg"
						// gives "a.jpg" and "/sdcard/DCIM/", the directory keeping its trailing
						// slash because CompressImageViewCover joins the two directly.
						String name = imgpath.substring(imgpath.lastIndexOf("/") + 1, imgpath.length());
						String savePath = imgpath.substring(0, imgpath.length() - name.length());
						iv_headimg.setImageBitmap(CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()), savePath));
						break;
					case 1:
						// Camera photos live at the external storage root, so the compressed copy
						// is written there too.
						String savePath2 = Environment.getExternalStorageDirectory() + "/";
						iv_headimg.setImageBitmap(CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()), savePath2));
						break;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				uploadPicUrl = imgUrl;
				iv_headimg.setImageBitmap(bitmap);
			}

			// Integer division happens first: a width of 1080 and a density of 3 give 1080 / 7 =
			// 154, times 3 = 462, plus 180 = 642 pixels of container height.
			int y = (int) (screenwidth / 7 * 3 + 60 * CSDNApp.metrics.scaledDensity);
			FrameLayout.LayoutParams mFParams = new FrameLayout.LayoutParams(mWPixels, y);
			mFParams.gravity = Gravity.LEFT;

			imgContainer.setLayoutParams(mFParams);

			// Picture tiles and the add tile share a fixed 278 by 413 pixel size.
			imgContainer.addView(view, index, new ViewGroup.LayoutParams(278, 413));

			addupload.setLayoutParams(new LinearLayout.LayoutParams(278, 413));
			addupload.setPadding(padding, padding, padding, padding);
			addupload.setScaleType(ImageView.ScaleType.CENTER_CROP);

			iv_headimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						imgContainer.removeView(rlitem);

						// The url is kept on this thumbnail's spinner once its upload succeeds.
						Object url = view.findViewById(R.id.progressbarwait).getTag();
						if (url != null) {
							picUrls.remove(url);
						}
						// The picture count is refreshed after each delete, using the same
						// minus-one rule as the upload callback.
						if (imgContainer.getChildCount() > 1) {
							setUpLPicStatus(imgContainer.getChildCount() - 1,
									tvUPPic, imgContainer, addupload);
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
	 * Decodes the file at a reduced size and writes a copy named "compress" + fileName, setting
	 * uploadPicUrl to the copy. It returns null when the file is missing or decoding runs out of
	 * memory or rejects its arguments; when the file is missing, uploadPicUrl is not set.
	 */
	private Bitmap CompressImageViewCover(String fileName, String mSavePath) throws IOException {
		Bitmap tmpBitmap = null;
		FileInputStream is = null;
		try {
			File mFile = new File(mSavePath, fileName);
			if (!mFile.exists()) {
				Log.e("AccountSettingsActivity", "文件不存在");
				return null;
			}
			is = new FileInputStream(mFile); // 输入流
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the dimensions, without allocating pixels, to pick the
			// sample size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mSavePath + fileName, options);
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			int w = options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
			// The longer side divided by 512, truncated, plus one: a 3000 by 4000 photo gives 4000
			// / 512 = 7.8 to 7, plus 1 = 8, decoding at one eighth per side (375 by 500).
			options.inSampleSize = (int) ((float) w / (float) 512) + 1;// 压缩倍数
			if (options.inSampleSize <= 0) {
				options.inSampleSize = 1;
			}
			options.inJustDecodeBounds = false;
			tmpBitmap = BitmapFactory.decodeFile(mSavePath + fileName, options);
			// The copy goes next to the source, so "/sdcard/DCIM/a.jpg" becomes
			// "/sdcard/DCIM/compressa.jpg".
			uploadPicUrl = mSavePath + "compress" + fileName;
			File f = null;

			try {
				f = new File(uploadPicUrl);
				f.createNewFile();
			} catch (Exception e) {
				// If the file cannot be created beside the source, it falls back to a
				// timestamp-named .jpg in the app's private files directory, and uploadPicUrl
				// follows it.
				String tpath = getApplicationContext().getFilesDir().getAbsolutePath() + "/"
						+ System.currentTimeMillis() + ".jpg";
				f = new File(tpath);
				f.createNewFile();
				uploadPicUrl = tpath;
				Log.i(TAG, "uploadPicUrl = tpath : " + uploadPicUrl);
			}

			FileOutputStream fOut = new FileOutputStream(f);
			if (tmpBitmap != null) {
				// PNG is kept only when the name ends in ".png"; every other name is written as
				// JPEG at quality 100.
				tmpBitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fOut);
			}
			fOut.flush();
			fOut.close();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return tmpBitmap;
	}
	
	/**
	 * CommentFinish returns true when the comment screen should close after a successful post; the
	 * calls shown here always pass "tag".
	 */
	public interface ReadCommentFinishListener {
		public boolean CommentFinish(String status);
	}

}
