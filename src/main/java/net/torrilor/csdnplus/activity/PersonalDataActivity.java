/*
 * Shows the signed-in user's avatar, nickname and signature, and lets the user change each of
 * them. Nickname and signature edits go through ModifiedNickNameActivity, which reports back
 * through a static callback that updates both the text view and UserProfileStore. An avatar change
 * runs as a chain of activity results: the source dialog starts a camera capture (request 1) or a
 * gallery pick (request 0), either one leads to a system crop (request 2), and the crop result is
 * decoded, compressed if large, and uploaded, with the returned URL stored and shown. The imageUri
 * field carries the image between these steps and is switched from crop input to crop output
 * inside buildCropIntent. Leaving the screen reports the current profile to the static
 * saveListener.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.csdnplus.provider.CSDNImagePickerProvider;

import unnamed.AnalyticsHelper;
import unnamed.BlinkPublisher;
import unnamed.DialogHelper;
import unnamed.ImageFileUtils;
import unnamed.ImageLoader;
import unnamed.ListDialog;
import unnamed.LogUtils;
import unnamed.PermissionHelper;
import unnamed.ToastUtils2;
import unnamed.UserManager;
import unnamed.UserProfileStore;

@NBSInstrumented
public class PersonalDataActivity extends BaseActivity  {

    @ViewInject(R.id.tvtitle)
    public TextView titleTextView;

    @ViewInject(R.id.lluploadheadimage)
    public LinearLayout uploadHeadImageLayout;
    @ViewInject(R.id.myheadimg)
    public CircleImageView headImageView;

    @ViewInject(R.id.tvnickname)
    public TextView nicknameTextView;

    @ViewInject(R.id.tvsign)
    public TextView signTextView;

    /**
     * Injected string resource, written to titleTextView in fillUserInfo.
     */
    @ResInject(id = R.string.person_data, type = ResType.String)
    protected String personDataTitle;

    public NBSTraceUnit traceUnit;

    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored.
     */
    private static final int permissionRequestCode = 1000;

    /**
     * The same instance as this, set in initData; it is the Context for the dialog, the intents
     * and the content resolver, so it must be set before any click handler runs.
     */
    private Activity activity;
    /**
     * Holds the camera output target, then the gallery-picked image, then the crop output,
     * depending on how far the capture-crop-upload chain has got.
     */
    private Uri imageUri;
    /**
     * Last dialog position chosen (0 camera, 1 gallery); uploadCroppedImage reads it to choose
     * where the compressed file goes.
     */
    private int uploadSourceIndex = 0;
    private String imagePath = null;
    private String imageUrl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so base setup is covered, and activityCreateEndIns
        // closes it; initData runs before initListeners because the click handlers use the
        // activity field.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initData();
        initListeners();
        fillUserInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        try {
            activity = this;
        } catch (Exception e) {
            LogUtils.error("initData", e.getMessage());
        }
    }

    /**
     * On API 23+ the picker opens directly only if camera and external-storage write are both
     * already granted; otherwise the PermissionHelper.requiredPermissions set is requested and the
     * picker opens from onRequestPermissionsResult. Below API 23 permissions are granted at
     * install, so the picker opens straight away.
     */
    private void initListeners() {
        uploadHeadImageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (Build.VERSION.SDK_INT >= 23) {
                    int cameraper = ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.CAMERA);
                    int writeorreaderper_1 = ContextCompat.checkSelfPermission(PersonalDataActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (cameraper == PackageManager.PERMISSION_GRANTED && writeorreaderper_1 == PackageManager.PERMISSION_GRANTED) {
                        uploadHeadImageOnClick();
                    } else {
                        ActivityCompat.requestPermissions(PersonalDataActivity.this, PermissionHelper.requiredPermissions, permissionRequestCode);
                    }
                } else {
                    uploadHeadImageOnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                // Two click trackers from different packages are each notified of the same click.
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    /**
     * 权限回调方法
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 权限是否同意
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so the picker opens when that permission is
        // granted whatever the others are; an empty array, as from a cancelled request, does
        // nothing.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadHeadImageOnClick();
            }
        }
    }

    private void fillUserInfo() {
        titleTextView.setText(personDataTitle);
        // Profile fields are filled only for a logged-in user; otherwise only the title is set and
        // the views keep their layout defaults.
        if (UserManager.isLoggedIn()) {
            ImageLoader.getInstance().loadImage(this, headImageView, UserProfileStore.getAvatarUrl(), false);
            nicknameTextView.setText(UserProfileStore.getNickname());
            signTextView.setText(UserProfileStore.getSignature());
        }
    }

    @OnClick(R.id.btnback)
    public void BackOnClick(View v) {
        // The back button finishes only when a listener is registered and returns true; with no
        // listener or a false return the screen stays open.
        if (saveListener != null && saveListener.onSaveProfile(UserProfileStore.getNickname(), UserProfileStore.getSignature(), UserProfileStore.getAvatarUrl())) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // Unlike the back button, any key press reports the profile and ignores the listener's
        // return value; super.onKeyDown still decides what the key does.
        if (saveListener != null) {
            saveListener.onSaveProfile(UserProfileStore.getNickname(), UserProfileStore.getSignature(), UserProfileStore.getAvatarUrl());
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击上传头像
     */
    public void uploadHeadImageOnClick() {
        // Position 0 captures with the camera into tmphoto.png on external storage, position 1
        // opens the gallery; any other position only records uploadSourceIndex.
        DialogHelper.showPhotoSourceDialog(activity, new ListDialog.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                uploadSourceIndex = position;
                if (position == 0) {
                    File file = new File(Environment.getExternalStorageDirectory(), "tmphoto.png");
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = CSDNImagePickerProvider.getUriForFile(activity, "net.torrilor.csdnplus.provider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Request code 1 marks a camera result; the photo is written to imageUri
                    // rather than returned in data, which is why case 1 in onActivityResult never
                    // reads data.
                    startActivityForResult(intent, 1);
                } else if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    // Request code 0 marks a gallery pick; the chosen image's URI comes back in
                    // the result intent.
                    startActivityForResult(intent, 0);
                }
                NBSActionInstrumentation.onItemClickExit();
                ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
                com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackListView(parent, view, position, false);
            }
        });
    }

    /**
     * 修改昵称
     */
    @OnClick(R.id.btnmodifynickname)
    public void ModifyNicknameOnClick(View v) {
        // The editor reports through one static callback, so each button press replaces it and
        // only the callback of the editor opened last is held.
        ModifiedNickNameActivity.saveCallback = new ModifiedNickNameActivity.SaveCallback() {
            @Override
            public boolean onSaved(String text) {
                nicknameTextView.setText(text);
                UserProfileStore.setNickname(text);
                return true;
            }
        };
        Bundle bundle = new Bundle();
        // The type extra tells the shared editor which field it edits: "nickname" here, "selfdesc"
        // for the signature.
        bundle.putString("type", "nickname");
        Intent intent = new Intent(activity, ModifiedNickNameActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 签名
     */
    @OnClick(R.id.btnmodifysign)
    public void ModifyYourSignOnClick(View v) {
        ModifiedNickNameActivity.saveCallback = new ModifiedNickNameActivity.SaveCallback() {
            @Override
            public boolean onSaved(String text) {
                signTextView.setText(text);
                UserProfileStore.setSignature(text);
                return true;
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("type", "selfdesc");
        Intent intent = new Intent(activity, ModifiedNickNameActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the camera, gallery or crop
        // leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // A gallery result without data carries no image URI, so the chain stops here.
                    if (data == null) {
                        return;
                    }
                    try {
                        // imageUri must point at the picked image before buildCropIntent runs,
                        // because that method reads it as the crop input.
                        imageUri = data.getData();
                        startActivityForResult(buildCropIntent(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        // The camera already wrote to imageUri, so the crop reads that file
                        // directly.
                        startActivityForResult(buildCropIntent(), 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // After a crop, imageUri points to the cutcamera.png output that
                    // buildCropIntent set up.
                    uploadCroppedImage();
                    break;
            }
        }
    }

    /**
     * 裁剪操作
     */
    @NonNull
    private Intent buildCropIntent() {
        try {
            // The fixed output file is deleted and recreated so each crop starts from an empty
            // file; an IOException here makes the method return null.
            File file2 = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (file2.exists()) {
                file2.delete();
            }
            file2.createNewFile();
            Uri outUri = Uri.fromFile(file2);
            // The current imageUri becomes the crop input and imageUri is repointed at the output,
            // so when request 2 returns, uploadCroppedImage reads the cropped file.
            Uri inUri = imageUri;
            imageUri = outUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24+ the input can be a content URI from the provider, so the crop app is
                // granted read access to it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("crop", true);
            // Asks for a 1:1 crop scaled to 320x320 and written to outUri; return-data false means
            // no bitmap comes back in the result intent.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 320);
            intent.putExtra("outputY", 320);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // With no input URI the intent carries no data or type.
            if (inUri != null) {
                intent.setDataAndType(inUri, "image/*");
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 上传裁剪后的图片
     */
    private void uploadCroppedImage() {
        try {
            Bitmap photo;
            // try-with-resources closes the stream as soon as the cropped file is decoded.
            try (InputStream in = activity.getContentResolver().openInputStream(imageUri)) {
                photo = NBSBitmapFactoryInstrumentation.decodeStream(in);
            }
            // The decoded bitmap is saved again through ImageFileUtils; a null path ends the
            // method without an upload.
            imagePath = ImageFileUtils.saveBitmap(photo);
            if (imagePath != null) {
                // Only images over 512 px on either side are compressed: a 600x400 image is
                // compressed, while the requested 320x320 crop is uploaded from imagePath as
                // saved.
                if (photo.getHeight() > 512 || photo.getWidth() > 512) {
                    String fileName = ImageFileUtils.getFileName(imagePath);
                    String newImgPath = ImageFileUtils.getOutputPath(imagePath, fileName);
                    // For gallery images the compressed file goes to the external storage root
                    // instead of the path derived from imagePath.
                    if (uploadSourceIndex == 1) {
                        newImgPath = Environment.getExternalStorageDirectory() + "/";
                    }
                    try {
                        ImageFileUtils.compress(fileName, newImgPath, new ImageUrlCallback() {
                            @Override
                            public boolean callback(String path) {
                                imageUrl = path;
                                return false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    imageUrl = imagePath;
                }
                LogUtils.debug("uploadPicUrl==============", imageUrl);
                // Uploads whatever path imageUrl holds after the branch above; the listener built
                // below handles the server reply.
                BlinkPublisher.uploadHeadImage(imageUrl, (Response.Listener<String>) createUploadListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response.Listener<String> createUploadListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type ResponseResult<String>, so Gson reads
                    // the data field as a String.
                    Type type = new TypeToken<ResponseResult<String>>() {
                    }.getType();
                    ResponseResult<String> mResponseResult = (ResponseResult<String>) NBSGsonInstrumentation.fromJson(gson, response, type);
                    LogUtils.debug("response=========", response);
                    // Code 200 means data holds the new avatar URL, which is stored in
                    // UserProfileStore (so later saveListener calls report it) and loaded into the
                    // view; any other code shows the server's message.
                    if (mResponseResult.getCode() == 200) {
                        AnalyticsHelper.uploadEvent(PersonalDataActivity.this, "modify_head");
                        UserProfileStore.setAvatarUrl(mResponseResult.getData());
                        ImageLoader.getInstance().loadAvatarWithCache(PersonalDataActivity.this, headImageView, mResponseResult.getData(), false);
                    } else {
                        ToastUtils2.show(mResponseResult.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Receives the path of the compressed image from ImageFileUtils.compress.
     */
    public interface ImageUrlCallback {
        boolean callback(String imgUrl);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override only brackets the super call with monitoring hooks; super must
        // stay between them so the measured span covers it.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Static, so one listener is shared by every instance of this screen; it is null until set
     * elsewhere, and then the back button never finishes the screen.
     */
    public static ProfileSaveListener saveListener;

    public interface ProfileSaveListener {
        /**
         * Receives the stored nickname, the signature (as description) and the avatar URL, all
         * read from UserProfileStore; the back button finishes only on true.
         */
        boolean onSaveProfile(String nickname, String description, String headImageUrl);
    }
}
