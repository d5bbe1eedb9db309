/*
 * Runs a forum reply screen: the user types a reply to one topic, optionally with faces and
 * uploaded pictures, and posts it as a form request. onCreate reads the topic id and optional
 * quote from the launching intent, then binds the views and hands the face widgets to the base
 * activity. Each picked or captured picture goes through addImageView2, which builds a preview
 * and, for tall images, a compressed copy whose path lands in uploadPicUrl. uploadPic then sends
 * that path in a multipart request and, on success, stores the returned URL in picUrls and on the
 * item's progress bar. A successful reply clears the text and asks the static finish listener
 * whether to close the screen.
 */
package net.torrilor.csdnplus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ForumFaceDAO;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.Constants;
import net.torrilor.csdnplus.utils.ReadUtils;
import net.torrilor.csdnplus.utils.UploadImgeUtils;
import net.torrilor.csdnplus.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsCommentActivity extends BaseContentActivity {

    private static final String TAG = "BbsCommentActivity";
    /**
     * Id of the topic being replied to; it stays 0 when the intent carries no extras, and is sent
     * as topic_id.
     */
    private int topicid = 0;
    
    @ViewInject(R.id.edittext)
    public EditText edittext;
    @ViewInject(R.id.llchat)
    public RelativeLayout llchat;// 聊天区域
    @ViewInject(R.id.diplaymoreimg)
    public RelativeLayout diplaymoreimg;  //添加图片区域
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.iv_add_img_reply)
    private ImageView iv_add_img_reply;
    @ViewInject(R.id.iv_add_face_reply)
    private ImageView ivFace;
    @ViewInject(R.id.rl_reply_faces_area)
    private RelativeLayout rl_reply_faces_area;
    
    @ViewInject(R.id.tv_reply_base_face)
    private TextView tvBFace;
    @ViewInject(R.id.rl_view_reply_base_faces)
    private RelativeLayout rlBFace;
    @ViewInject(R.id.tv_reply_monkye_face)
    private TextView tvMFace;
    @ViewInject(R.id.rl_view_reply_monkey_faces)
    private RelativeLayout rlMFace;
    @ViewInject(R.id.tv_reply_onion_face)
    private TextView tvOFace;// 洋葱
    @ViewInject(R.id.rl_view_reply_onion_faces)
    private RelativeLayout rlOFace;// 洋葱
    
    @ViewInject(R.id.rl_reply_select_face_area)
    private RelativeLayout rlFFeArea;
    @ViewInject(R.id.vp_reply_base_face)
    private ViewPager vpFBFace;
    @ViewInject(R.id.vp_reply_onion_face)
    private ViewPager vpFOFace;
    @ViewInject(R.id.vp_reply_monkey_face)
    private ViewPager vpFMFace;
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
    @ViewInject(R.id.iv_reply_monkey_face_dot_1)
    private ImageView iv_reply_monkey_face_dot_1;
    @ViewInject(R.id.iv_reply_monkey_face_dot_2)
    private ImageView iv_reply_monkey_face_dot_2;
    @ViewInject(R.id.iv_reply_monkey_face_dot_3)
    private ImageView iv_reply_monkey_face_dot_3;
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
    @ViewInject(R.id.ll_reply_face_type_area)
    private LinearLayout ll_reply_face_type_area;// 表情布局
    @ViewInject(R.id.rl_reply_addimg_type_area)
    private HorizontalScrollView rl_reply_addimg_type_area;  // 图片显示布局
    @ViewInject(R.id.img_container)
    private LinearLayout imgContainer;
    @ViewInject(R.id.tv_topic_upload_pic_count)
    private TextView tvUPPic;
    @ViewInject(R.id.addupload)
    private ImageView addupload;
    
    /**
     * Quote text placed before the reply body when sending; when it is non-null, mQuoteTag becomes
     * the input hint instead of the default prompt.
     */
    private String mQuote = null;
    private String mQuoteTag = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        // The day flag picks between the day and night layouts; both must define every id injected
        // below.
        if (CSDNApp.isDayFlag) {
            setContentView(R.layout.comment_layout);
        }else {
            setContentView(R.layout.comment_layout_night);
        }
        //保持键盘隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Injection must come after setContentView, because the annotated fields are looked up in
        // the content that was just set.
        ViewUtils.inject(this);
        // getInfo has to run before init, since init ends in setVisibleOrNot, which reads mQuote
        // and mQuoteTag.
        getInfo();
        init();
        //友盟统计
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.openActivityDurationTrack(false);
    }
    
    /**
     * 获取上一个页面传递过来的值
     */
    private void getInfo(){
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // getInt yields 0 when the key is absent, and getString yields null, so a bundle
                // without a quote leaves both quote fields null.
                topicid = bundle.getInt("topicid");
                mQuote = bundle.getString("quote");
                mQuoteTag = bundle.getString("quoteTag");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void init(){
        CSDNApp.getInstance().addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        activity = this;
        mQueue = CSDNApp.mQueue;
        
        addupload.setLayoutParams(new LinearLayout.LayoutParams(mWPixels, px));
        
        // Passes the face tabs, pagers, page dots, input field and image area to the base
        // activity, which owns the face panel behaviour.
        initBaseView(tvBFace, tvMFace, tvOFace, rlBFace, rlMFace, rlOFace, edittext, rlFFeArea, ivFace,
                vpFBFace, vpFOFace, vpFMFace, iv_reply_base_face_dot_1,
                iv_reply_base_face_dot_2, iv_reply_base_face_dot_3, iv_reply_base_face_dot_4,
                iv_reply_base_face_dot_5, iv_reply_base_face_dot_6, iv_reply_base_face_dot_7,
                rl_reply_addimg_type_area, iv_reply_monkey_face_dot_1, iv_reply_monkey_face_dot_2,
                iv_reply_monkey_face_dot_3, iv_reply_onion_face_dot_1, iv_reply_onion_face_dot_2,
                iv_reply_onion_face_dot_3, iv_reply_onion_face_dot_4, iv_reply_onion_face_dot_5);
        Utils.showInputMethod(edittext);
        
        setVisibleOrNot();
    }
    
    private void setVisibleOrNot(){
        tv_title.setText("回复");
        // Only the hint changes here; the quote is not shown in the field and is only prepended to
        // the body at send time.
        if (mQuote != null) {
            edittext.setHint(mQuoteTag);
        } else {
            edittext.setHint("写回复"); 
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, so it does not stay open over the next
        // screen.
        Utils.hideInputMethod(edittext);
    }
    
    @OnClick(R.id.edittext)
    public void OnEditTextClick(View v){
        // Tapping the input shows the chat area and hides the face and image panels, so at most
        // one input panel is open.
        llchat.setVisibility(View.VISIBLE);
        rlFFeArea.setVisibility(View.GONE);
        rl_reply_addimg_type_area.setVisibility(View.GONE);
        setVisibleOrNot();
    }
    
    @OnClick(R.id.backlayout)
    public void OnBackClick (View v){
        Utils.hideInputMethod(edittext);
        finish();
    }
    
    @OnClick(R.id.sendsmg)
    public void OnSendClick (View v){
        String body = edittext.getText().toString().trim();
        // The length is counted after trimming, so "   abc   " counts as 3 and is rejected, and
        // the quote does not count toward the 10.
        if (body.length() < 10) {
            Utils.showTextToast("内容至少10个字");
        } else {
            Utils.hideInputMethod(edittext);
            Utils.showDialog(activity, re.getString(R.string.publish_comment));
            // The session id travels in the query string, while username, body and topic id go in
            // the form body built by getParams.
            StringBuilder url = new StringBuilder(Constants.MS_HOST + "/api/v2/bbs/create_post?SessionId=");
            url.append(CSDNApp.getSessionId());
            Log.i(TAG, "发送回复： \n" + Constants.MS_HOST + "/api/v2/bbs/create_post");
            Log.i(TAG, "username = " + CSDNApp.getUserName());
            Log.i(TAG, "body = " + edittext.getText().toString().trim());
            Log.i(TAG, "body convertImgFace = " + ForumFaceDAO.convertImgFace(edittext.getText().toString().trim()));
            Log.i(TAG, "topic_id = " + topicid);
            StringRequest sr = new StringRequest(Method.POST, url.toString(), initSCListener(), initSREListener()) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> pMap = new HashMap<String, String>();
                    pMap.put("username", CSDNApp.getUserName());
                    // Body is the quote, or the empty string when there is none, followed by the
                    // text with face markup converted by ForumFaceDAO.
                    pMap.put("body", (mQuote == null ?"":mQuote) + ForumFaceDAO.convertImgFace(edittext.getText().toString().trim()));
                    pMap.put("topic_id", String.valueOf(topicid));
                    return pMap;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>(super.getHeaders());
                    // Copies the base headers into a new map before adding the form content type,
                    // so the map returned by super is not changed.
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            // The progress dialog opened above is closed by whichever listener, success or error,
            // handles this request.
            mQueue.add(sr);
        }
    }

    private Response.Listener<String> initSCListener() {
        Response.Listener<String> sCListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.dismissDialog();
                Log.i(TAG, "发送回复后返回的信息： \n" + response);
                try {
                    JSONObject jObject = new JSONObject(response);
                    // Only code 2000 counts as success; any other code shows a failure toast, and
                    // a body that is not JSON or lacks "code" lands in the JSONException branch.
                    int code = jObject.getInt("code");
                    if (2000 == code) { // 回复成功
                        Utils.dismissDialog();
                        Utils.showTextToast("回复成功");
                        // With no listener registered, the screen stays open after success and
                        // only the text is cleared; with one, its boolean return decides whether
                        // to close.
                        if (mBbsCommentFinishListener != null) {
                            boolean b = mBbsCommentFinishListener.BbsCommentFinish("tag");
                            if (b) {
                                Utils.hideInputMethod(edittext);
                                // Closing waits 500 ms after the keyboard is hidden, so the
                                // success toast and keyboard dismissal can run before the screen
                                // goes away.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }
                        }
                        // The field is cleared on every success, whether or not the screen is
                        // about to close.
                        edittext.setText("");
                    } else {
                        Utils.showTextToast("回复失败");
                    }
                } catch (JSONException e) {
                    Utils.showTextToast("错误，请稍后重试");
                    e.printStackTrace();
                }
            }
        };
        return sCListener;
    }

    // 网络异常的处理
    private Response.ErrorListener initSREListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network-level failure only closes the dialog and shows a toast; the typed
                // text stays in place so the user can retry.
                Utils.dismissDialog();
                Utils.showTextToast("网络异常，请稍后重试");
            }
        };
    }
    
        
    @OnClick(R.id.iv_add_face_reply)
    public void OnAddFaceReplyClick (View v){
        // The show/hide logic for the face area lives in ReadUtils; the image area is passed too
        // so that it can be hidden at the same time.
        ReadUtils.showHideFaceArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area, ll_reply_face_type_area,
                ivFace, edittext, activity);
    }

    @OnClick(R.id.iv_add_img_reply)
    public void OnAddImgReplyClick (View v){
        ReadUtils.showHideImgArea(rl_reply_addimg_type_area, rlFFeArea, rl_reply_faces_area, ll_reply_face_type_area,
                iv_add_img_reply, edittext, activity);
    }
    
    @OnClick(R.id.addupload)
    public void onUploadClick(View view){
        onUploadClick();
    }
    
    private void onUploadClick(){
        // Item 0 opens the gallery with request code 1000 and item 1 opens the camera with 1001;
        // onActivityResult dispatches on these codes.
        CharSequence[] items = { re.getString(R.string.gallery), re.getString(R.string.camera) };
        new AlertDialog.Builder(this).setTitle(re.getString(R.string.select_img_from)).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(intent, re.getString(R.string.select_img)), 1000);
                } else if (which == 1) {
                    // The camera writes to a fixed file in the external storage root, and
                    // outputFileUri keeps that location so the result handler can find it.
                    File file = new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg");
                    outputFileUri = Uri.fromFile(file);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra("return-data", true);
                    intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outputFileUri);
                    startActivityForResult(intent, 1001);
                }
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch checks only that data is non-null, not the result code; whichPic 0
        // tells addImageView2 to compress next to the source file.
        if (requestCode == 1000) { // 相册中取照片
            whichPic = 0;
            if (data != null) {
                String[] proj = { MediaStore.Images.Media.DATA };
                Uri uri = data.getData();
                Cursor c = this.getContentResolver().query(uri, proj, null, null, null);
                // Resolves the picked content URI to a file path through the DATA column; the
                // cursor's first row is taken as the picked image.
                int index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                c.moveToFirst();
                imgpath = c.getString(index);
                c.close();
                uploadPic(imgpath);
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {// 拍照
            // whichPic 1 makes addImageView2 compress into the external storage root, where the
            // camera file was written.
            whichPic = 1;
            uploadPic(outputFileUri != null ? outputFileUri.getPath()
                    : new File(Environment.getExternalStorageDirectory(), "tmphoto.jpg").getPath());
        }else if (requestCode == 1002 && resultCode == RESULT_OK) {
            finish();
        }
        

    }

    /**
     * 上传图片
     */
    private void uploadPic(String filepath) {
        if (Utils.isConnect(activity)) {
            // uploadPicUrl is reset first, because addImageView2 sets it only when it gets a
            // usable file, so null afterwards means reading or compressing failed.
            uploadPicUrl = null;
            addImageView2(filepath);
            // For example, a failed bitmap read throws inside addImageView2 before uploadPicUrl is
            // set, which leads here to the read-failure toast and no request.
            if (uploadPicUrl == null) {
                Utils.showTextToast("图片读取失败");
                return;
            }
            // pbr is overwritten by every addImageView2 call, so the current item's bar is copied
            // to a final local before the asynchronous callbacks capture it.
            final ProgressBar itemPbr = pbr;
            try {
                String api = "/api/ask/picture?SessionId=";
                String url = Constants.MS_HOST + api + CSDNApp.getSessionId();
                Map<String, String> map = new HashMap<String, String>();
                // The value sent under markdown_file is the local path of the original or
                // compressed file, not file content read here.
                map.put("markdown_file", uploadPicUrl);
                mQueue.add(new MultipartRequest(url, map, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new Gson();
                            ResponseResult<String> result = gson.fromJson(response, new TypeToken<ResponseResult<String>>() {
                            }.getType());
                            // The response is parsed as a ResponseResult holding a String, and
                            // with code 2000 its data is the URL of the uploaded picture.
                            if (result.code == 2000) { // 上传图片成功
                                String url = result.getData();
                                picUrls.add(url); // 图片成功后 需要将图片的地址给存储起来
                                // itemPbr is the progress bar of the item this response belongs to.
                                itemPbr.setTag(url);
                                itemPbr.setVisibility(View.GONE);
                                // The container's last child is not a picture, so the count passed
                                // on is children minus one; with the add button and two pictures,
                                // 3 children give 2.
                                if (imgContainer.getChildCount() > 1) {
                                    setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
                                }else {
                                    setUpLPicStatus(0, tvUPPic, imgContainer, addupload);
                                }
                            } else { // 上传失败
                                itemPbr.setVisibility(View.GONE);
                                Utils.showTextToast(result.getMessage());
                            }
                        } catch (Exception e) {
                            itemPbr.setVisibility(View.GONE);
                            Utils.showTextToast(getResources().getString(R.string.network_error));
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        itemPbr.setVisibility(View.GONE);
                        Utils.showTextToast(getResources().getString(R.string.network_error));
                    }
                }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utils.showTextToast(getResources().getString(R.string.network_error));
        }
    }

    /** 上传图片升级版 **/
    private void addImageView2(String imgUrl){
        // Inflates one preview item, fills it with the image, inserts it into imgContainer and
        // wires its delete button; as a side effect it sets pbr and, on success, uploadPicUrl.
        LayoutInflater inflater = getLayoutInflater();
        int layoutid = R.layout.upload_image_item;
        final View view = inflater.inflate(layoutid, null);
        final RelativeLayout rlitem = (RelativeLayout) view.findViewById(R.id.rlitem);
        ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        pbr = (ProgressBar) view.findViewById(R.id.progressbarwait);
        final ImageView imgdelete = (ImageView) view.findViewById(R.id.imgdelete);
        // The cast applies to scaledDensity before the multiply, so a density of 2.75 gives 2 * 5
        // = 10 pixels of padding, not 13.
        int pad = (int) CSDNApp.metrics.scaledDensity * 5;
        view.setPadding(pad, pad, pad, pad);
        
        iv_headimg.setScaleType(ScaleType.CENTER_CROP);
        Bitmap bitmap = UploadImgeUtils.getLoacalBitmap(imgUrl);
        try {
            Log.e("imgUrl======>", imgUrl);
            // Only the decoded height is tested: a 600-pixel-tall image goes through compression,
            // while a 2000x400 one is uploaded from its original path.
            if (bitmap.getHeight() > 512) {
                try {
                    switch (whichPic) {
                    case 0:
                        // Splits the gallery path into its file name and its directory with
                        // trailing slash, so the compressed copy is written beside the original.
                        String fileName0 = imgpath.substring(imgpath.lastIndexOf("/") + 1, imgpath.length());
                        String mSavePath0 = imgpath.substring(0, imgpath.length() - fileName0.length());
                        Bitmap bm0 = CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()), mSavePath0);
                        iv_headimg.setImageBitmap(bm0);
                        break;
                    case 1:
                        // 相机拍的照片放置在外部存储根目录
                        String mSavePath1 = Environment.getExternalStorageDirectory() + "/";
                        // The file name comes from the part of imgUrl after its last slash, and
                        // the directory is the external storage root.
                        Bitmap bm1 = CompressImageViewCover(imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()), mSavePath1);
                        iv_headimg.setImageBitmap(bm1);
                        break;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                // Small images need no copy, so the original file path is used for the upload.
                uploadPicUrl = imgUrl;
                iv_headimg.setImageBitmap(bitmap);
            }

            // The new item goes in before the current last child, which stays at the end. The
            // index is captured once here for the insertion.
            final int index = imgContainer.getChildCount() - 1;
            // Integer division runs first; with mWPixels 1080 and scaledDensity 3.0, 1080 / 7 =
            // 154, times 3 is 462, plus 180 gives 642.
            int px = (int) (mWPixels / 7 * 3 + 60 * CSDNApp.metrics.scaledDensity);
            android.widget.FrameLayout.LayoutParams mFParams = new android.widget.FrameLayout.LayoutParams(mWPixels, px);
            mFParams.gravity = Gravity.LEFT;
            imgContainer.setLayoutParams(mFParams);
            // Preview items use a fixed 278x413 pixel size; when the container is empty the index
            // is -1, which ViewGroup treats as appending at the end.
            imgContainer.addView(view, index, new ViewGroup.LayoutParams(278, 413));
            // 占位按钮
            addupload.setLayoutParams(new LinearLayout.LayoutParams(278,413));
            addupload.setPadding(pad, pad, pad, pad);
            addupload.setScaleType(ScaleType.CENTER_CROP);
            imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        imgContainer.removeView(rlitem);
                        // The progress bar's tag holds the uploaded URL only after a successful
                        // upload, so deleting an item whose upload has not finished leaves picUrls
                        // unchanged.
                        Object url = view.findViewById(R.id.progressbarwait).getTag();
                        if (url != null)
                            picUrls.remove(url);

                        // Recounts after removal with the same minus-one rule as the upload
                        // callback; a container left with only one child reports 0.
                        if (imgContainer.getChildCount() > 1) {
                            setUpLPicStatus(imgContainer.getChildCount() - 1, tvUPPic, imgContainer, addupload);
                        }else {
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


    /***
     * 按最长边缩放图片并另存为压缩文件，压缩文件路径记入 uploadPicUrl；
     * 文件不存在或内存不足时返回 null
     * 
     * @throws IOException
     */
    private Bitmap CompressImageViewCover(String fileName, String mSavePath) throws IOException {
        FileInputStream is = null;
        Bitmap bitmap = null;
        try {
            // The file is opened first only as an existence check; if it is missing the method
            // returns null without setting uploadPicUrl.
            File filexists = new File(mSavePath, fileName);
            if (!filexists.exists()) {
                Log.e("AccountSettingsActivity", "文件不存在");
                return null;
            }
            is = new FileInputStream(filexists);
            BitmapFactory.Options opts = new BitmapFactory.Options();// 获取缩略图显示到屏幕上
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mSavePath + fileName, opts);
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            // The sample size scales the longest side to about 512 or less: a 4000x3000 image
            // gives 4000 / 512 = 7.8, truncated to 7, plus 1, so 8.
            int Width = (opts.outWidth > opts.outHeight) ? opts.outWidth : opts.outHeight;
            int be = (int) (Width / 512.0f) + 1;

            if (be <= 0)
                be = 1;
            opts.inSampleSize = be;
            opts.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(mSavePath + fileName, opts);
            // The compressed copy is named by prefixing "compress" to the original name in the
            // same directory, so a second pick of the same file reuses that name.
            uploadPicUrl = mSavePath + "compress" + fileName;
            File file = null;
            try {
                file = new File(uploadPicUrl);
                file.createNewFile();
            } catch (Exception e) {
                // If the file cannot be created there, for example in a directory the app cannot
                // write, the copy goes to the app's private files directory with a time-based
                // name.
                String tpath = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                file = new File(tpath);
                file.createNewFile();
                uploadPicUrl = tpath;
                Log.i(TAG, "uploadPicUrl = tpath : " + uploadPicUrl);
            }

            FileOutputStream out = new FileOutputStream(file);
            // PNG sources are saved as PNG and all others as JPEG at quality 100; if decoding
            // returned null, an empty file is still left at uploadPicUrl.
            if (bitmap != null) {
                bitmap.compress(fileName.endsWith(".png") ? CompressFormat.PNG : CompressFormat.JPEG, 100, out);
            }
            out.flush();
            out.close();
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
        return bitmap;
    }

    /**
     * Static, so it is shared by every instance of this screen and stays set after the screen
     * closes until other code replaces it.
     */
    public static BbsCommentFinishListener mBbsCommentFinishListener = null;

    /**
     * Called after a successful reply with the fixed tag "tag"; returning true makes this screen
     * close itself.
     */
    public interface BbsCommentFinishListener {
        boolean BbsCommentFinish(String tag);
    }
    
}
