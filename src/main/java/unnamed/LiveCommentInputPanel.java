/*
 * Drives a comment input overlay with separate portrait and landscape edit boxes, an emoji panel,
 * quick-reply chips and an optional image attachment. The constructor finds every view by id in
 * the given activity and registers with EventBus. initialize() then wires the click, text and
 * editor listeners, and release() hides the keyboard and unregisters. Text typed into the box of
 * the current orientation goes into the shared inputText field, which canSend() and
 * setSendButtonState() read and onSendClick() hands to the CommentSendListener. LiveInputEvent
 * messages open or close the panel and bring the image picker's activity result back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.permission.bean.event.PermissionResultEvent;
import net.torrilor.view.R;
import net.torrilor.view.commentInput.quick.LiveQuickAdapter;
import net.torrilor.view.edittext.CSDNEditText;
import net.torrilor.view.emoji.LiveEmojiLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 评论模块
 */
public class LiveCommentInputPanel {
   public static final int INPUT_REQUEST_CODE = 13004;
   /**
    * Used both when starting the gallery picker in openImageIntent() and when matching the
    * returned LiveInputEvent in onEventMainThread().
    */
   public static final int REQUEST_CODE_PICK_IMAGE = 10040;
   /**
    * 外层页面背景
    */
   public LinearLayout rootLayout;
   /**
    * 输入界面背景
    */
   public LinearLayout portraitLayout;
   public LinearLayout landLayout;
   /**
    * 表情界面
    */
   public LiveEmojiLayout emojiLayout;

   /**
    * 图文竖屏界面输入框
    */
   public LinearLayout portraitContentLayout;
   /**
    * 横屏界面输入框
    */
   public CSDNEditText landEditText;
   /**
    * 图文竖屏界面底部输入框
    */
   public CSDNEditText portraitEditText;
   /**
    * 横屏模式下发送按钮
    */
   public TextView landConfirmView;
   /**
    * 图文竖屏模式下发送界面
    */
   public TextView portraitConfirmView;
   /**
    * 图片按钮
    */
   public ImageView imageButton;
   /**
    * 竖屏表情按钮
    */
   public ImageView emojiButton;
   /**
    * 横屏组件表情按钮
    */
   public ImageView landEmojiButton;
   /**
    * 图片预览界面
    */
   public RelativeLayout imagePreviewLayout;
   /**
    * 图片
    */
   public ImageView imagePreview;
   /**
    * 删除图片按钮
    */
   public ImageView imageDeleteButton;

   public RecyclerView quickList;

   /**
    * When false, openInput() hides both the image button and the preview, so no image can be
    * attached.
    */
   public boolean showImageButton;

   public Activity activity;

   public CommentSendListener sendListener;

   /**
    * 图片url地址
    */
   public String imageUrl;
   /**
    * 图片uri
    */
   public Uri selectedImageUri;
   /**
    * 指定回复的用户昵称
    */
   public String replyTarget = null;
   /**
    * 输入内容
    */
   public String inputText = "";

   /**
    * Optional. openInput() and closeInput() check it for null before calling onOpen() and
    * onClose().
    */
   public InputVisibilityListener visibilityListener;

   /**
    * Optional and null-checked in notifyImageReady() and notifyImageSelected(). initialize() fires
    * onImageReady() once during setup.
    */
   public InputImageListener imageListener;

   /**
    * Every view is looked up in the activity here, so the activity's content view must already
    * hold these ids. EventBus registration also happens here rather than in initialize(), so
    * events arrive from construction until release() unregisters.
    */
   public LiveCommentInputPanel(Activity activity,
                                boolean showImageButton,
                                CommentSendListener sendListener,
                                InputImageListener imageListener,
                                InputVisibilityListener visibilityListener) {
      this.activity = activity;
      this.showImageButton = showImageButton;
      this.sendListener = sendListener;
      this.imageListener = imageListener;
      this.visibilityListener = visibilityListener;
      rootLayout = activity.findViewById(R.id.layout_live_detail_comment_input_root);
      portraitLayout= activity.findViewById(R.id.layout_live_detail_comment_input_portrait);
      landLayout = activity.findViewById(R.id.layout_live_detail_comment_input_land);
      emojiLayout= activity.findViewById(R.id.layout_live_detail_comment_input_emoji);
      portraitContentLayout = activity.findViewById(R.id.layout_live_detail_comment_input_content_portrait);
      landEditText= activity.findViewById(R.id.et_live_detail_comment_input_content_land);
      portraitEditText= activity.findViewById(R.id.et_live_detail_comment_input_content_portrait);
      landConfirmView = activity.findViewById(R.id.tv_live_detail_comment_input_confirm_land);
      portraitConfirmView= activity.findViewById(R.id.tv_live_detail_comment_input_confirm_portrait);
      imageButton = activity.findViewById(R.id.iv_live_detail_comment_input_image_button);
      emojiButton= activity.findViewById(R.id.iv_live_detail_comment_input_emoji_button);
      landEmojiButton= activity.findViewById(R.id.iv_live_detail_comment_input_emoji_button_land);
      imagePreviewLayout= activity.findViewById(R.id.layout_live_detail_comment_input_image);
      imagePreview = activity.findViewById(R.id.iv_live_detail_comment_input_image);
      imageDeleteButton = activity.findViewById(R.id.iv_live_detail_comment_input_image_delete);
      quickList= activity.findViewById(R.id.list_live_detail_comment_input_quick);
      registerBus();
   }

   public interface CommentSendListener {
      void onSend(String content, String imageUrl);
   }

   public interface InputVisibilityListener {
      void onClose();

      void onOpen();
   }

   public interface InputImageListener {
      void onImageSelected(Uri imageUri);

      void onImageReady();
   }

   /**
    * Pairs with the constructor's registerBus(). Without it, EventBus keeps a reference to this
    * panel and keeps delivering LiveInputEvent to it.
    */
   public void release() {
      hideKeyboard();
      unRegisterBus();
   }

   /**
    * Must run once after construction. Before it, no view has click, text or editor listeners, so
    * taps and typing neither change inputText nor refresh the send state.
    */
   public void initialize() {
      initOutClick();
      initSendButtons();
      initInputListeners();
      initImageButton();
      initImageDeleteButton();
      initEmojiButtons();
      notifyImageReady();
      registerKeyboardListener();
   }

   /**
    * Each call builds a new horizontal layout manager and adapter, replacing any previous list. A
    * tapped tip is sent at once through onQuickReplySelected().
    */
   public void setQuickCommentReplies(List<String> tips) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
      linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
      quickList.setLayoutManager(linearLayoutManager);
      LiveQuickAdapter quickAdapter = new LiveQuickAdapter(activity, message -> onQuickReplySelected(message));
      quickAdapter.setDatas(tips);
      quickList.setAdapter(quickAdapter);
      quickAdapter.notifyDataSetChanged();
   }

   /**
    * Quick replies bypass canSend() and inputText: the tip is sent with an empty image url and the
    * panel closes, leaving any typed text and attached image in place.
    */
   private void onQuickReplySelected(String message) {
      sendListener.onSend(message, "");
      closeInput();
   }

   private void initOutClick() {
      // Tapping the backdrop closes the panel. The inner layouts below get their own click
      // listeners so they consume taps; without them, a tap inside the input area would fall
      // through to rootLayout and close it.
      rootLayout.setOnClickListener(view -> {
         closeInput();
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });

      portraitLayout.setOnClickListener(view -> {
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });

      landLayout.setOnClickListener(view -> {
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });

      emojiLayout.setOnClickListener(view -> {
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });
   }

   /**
    * Both send buttons run the same onSendClick(), which reads the shared inputText rather than
    * either edit box.
    */
   public final void initSendButtons() {
      landConfirmView.setClickable(false);
      landConfirmView.setOnClickListener(view -> {
         onSendClick();
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });

      portraitConfirmView.setClickable(false);
      portraitConfirmView.setOnClickListener(view -> {
         onSendClick();
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });
   }

   public final void initInputListeners() {
      portraitEditText.setOnCsdnTextChangeListener(() -> onInputContentChange());
      landEditText.setOnCsdnTextChangeListener(() -> onSpaceInputContentChange());
      landEditText.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
      portraitEditText.setOnEditorActionListener((view, actionId, event) -> onPortraitEditorAction(view, actionId, event));
      KeyboardVisibilityHelper.register(activity, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
         @Override
         public void onKeyboardShown(int heightDiff) {

         }

         @Override
         public void onKeyboardHidden(int heightDiff) {
            // When the keyboard hides without the emoji panel taking its place, the button of the
            // current orientation gets its emoji icon back.
            ImageView emojiView;
            if (DisplayUtils.isPortrait(activity)) {
               emojiView = emojiButton;
            } else {
               emojiView = landEmojiButton;
            }
            if (!emojiLayout.isPanelShowing()) {
               resetEmojiIcon(emojiView);
            }
         }
      });

      // Both boxes are made focusable in touch mode so that tapping them, or requestFocus() in
      // showSoftInput(), can give them focus.
      landEditText.setFocusable(true);
      landEditText.setFocusableInTouchMode(true);
      portraitEditText.setFocusable(true);
      portraitEditText.setFocusableInTouchMode(true);
      // A tap anywhere on the portrait input row focuses the portrait box and asks for the soft
      // keyboard.
      portraitContentLayout.setOnClickListener(view -> {
         showSoftInput(portraitEditText);
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });
   }

   public final void initImageButton() {
      imageButton.setOnClickListener(v -> {
         // The keyboard is hidden before the permission flow starts. On a full grant, that flow
         // opens the gallery picker through ImagePermissionCallback.
         hideKeyboard();
         PermissionPicker.builder(activity)
                 .setResultListener(new ImagePermissionCallback(this))
                 .setEventId("1003101")
                 .start();
         ASMProbeHelp.getInstance().trackViewOnClick(v, false);
      });
   }

   public final void initImageDeleteButton() {
      // In portrait an image alone is enough to send, so removing it can leave nothing to send;
      // the send state is recomputed for that reason.
      imageDeleteButton.setOnClickListener(view -> {
         clearImageData();
         setSendButtonState();
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      });
   }

   public final void initEmojiButtons() {
      // Shared by both emoji buttons, so the clicked view is cast to ImageView. If the emoji panel
      // is open, the click hides it, restores the emoji icon and brings up the keyboard for the
      // current orientation's box. Otherwise switchToKeyboard() opens the panel and puts the
      // keyboard icon on the clicked button.
      View.OnClickListener emojiClickListener = view -> {
         ImageView emojiView = (ImageView) view;
         if (emojiLayout.isPanelShowing()) {
            resetEmojiIcon(emojiView);
            if (DisplayUtils.isPortrait(activity)) {
               KeyboardUtils.showKeyboard(portraitEditText);
            } else {
               KeyboardUtils.showKeyboard(landEditText);
            }
         } else {
            switchToKeyboard(emojiView);
         }
         ASMProbeHelp.getInstance().trackViewOnClick(view, false);
      };
      emojiButton.setOnClickListener(emojiClickListener);
      landEmojiButton.setOnClickListener(emojiClickListener);
   }

   private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      // Done and Send both submit. Returning false lets TextView's default handling of the action
      // run as well.
      if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
         onSendClick();
      }
      return false;
   }

   /**
    * Same rule as onEditorAction(), applied to the portrait box.
    */
   private boolean onPortraitEditorAction(TextView textView, int actionId, KeyEvent event) {
      if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
         onSendClick();
      }
      return false;
   }

   /**
    * The listener gets the values before clearData() blanks inputText and imageUrl, and
    * closeInput() then hides the panel. When canSend() fails, a toast shows instead and the panel
    * stays open.
    */
   public final void onSendClick() {
      if (canSend()) {
         sendListener.onSend(inputText, imageUrl);
         clearData();
         closeInput();
      } else {
         Toast.makeText(activity, "输入内容为空", Toast.LENGTH_LONG).show();
      }
   }

   /**
    * Only the box of the active orientation writes inputText, so the hidden box cannot overwrite
    * the shared value. The landscape handler below mirrors this with the opposite check.
    */
   private void onInputContentChange() {
      if (DisplayUtils.isPortrait(activity)) {
         inputText = portraitEditText.getOriginText();
         setSendButtonState();
      }
   }

   private void onSpaceInputContentChange() {
      if (!DisplayUtils.isPortrait(activity)) {
         inputText = landEditText.getOriginText();
         setSendButtonState();
      }
   }

   public void setReplyTarget(String userNickName) {
      replyTarget = userNickName;
   }

   /**
    * Resets the shared text and image but does not empty either edit box. openInput() later
    * overwrites the box text from inputText, which is then empty.
    */
   public final void clearData() {
      inputText = "";
      clearImageData();
      setSendButtonState();
   }

   /**
    * 根据是否有输入文字改变发送按钮状态
    */
   public final void setSendButtonState() {
      // Colors both send buttons and toggles the emoji panel's send and delete controls together,
      // so all three follow canSend().
      if (canSend()) {
         emojiLayout.showSendAndDelete();
         landConfirmView.setBackgroundColor(Color.parseColor("#0091FF"));
         portraitConfirmView.setBackgroundColor(Color.parseColor("#0091FF"));
      } else {
         emojiLayout.hideSendAndDelete();
         landConfirmView.setBackgroundColor(Color.parseColor("#E8E8ED"));
         portraitConfirmView.setBackgroundColor(Color.parseColor("#E8E8ED"));
      }
   }

   /**
    * 输入框内有内容和图片，竖屏可以发送，横屏必须有输入行内容
    */
   public final boolean canSend() {
      // Example: in portrait with an attached image and no text, this returns true here. The same
      // state in landscape falls through and returns false because inputText is empty.
      if (!StringUtils2.isEmpty(imageUrl) && DisplayUtils.isPortrait(activity)) {
         return true;
      }
      if (TextUtils.isEmpty(inputText) || inputText.length() <= 0) {
         return false;
      }
      return true;
   }

   public final void clearImageData() {
      // Sets an empty string rather than null. Only the preview container is hidden; the image
      // view itself is not cleared here.
      imageUrl = "";
      imagePreviewLayout.setVisibility(View.GONE);
   }

   public final void switchToKeyboard(ImageView emojiButton) {
      // The panel is shown before the keyboard is hidden, so the keyboard-hidden callback from
      // initInputListeners() finds the panel showing and leaves the keyboard icon set below.
      // resetEmojiIcon() undoes both the panel and the icon.
      emojiLayout.showPanel();
      hideKeyboard();
      emojiButton.setImageResource(R.drawable.ic_im_keyboard_n_w);
   }

   public final void resetEmojiIcon(ImageView emojiButton) {
      emojiLayout.hidePanel();
      emojiButton.setImageResource(R.drawable.ic_im_emoji_n_w);
   }

   public final void registerKeyboardListener() {
      KeyboardVisibilityHelper.register(activity, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
         @Override
         public void onKeyboardShown(int heightDiff) {

         }

         @Override
         public void onKeyboardHidden(int heightDiff) {

         }
      });
   }

   private void unRegisterBus() {
      // The isRegistered check makes repeated release() calls a no-op for the bus.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }

   /**
    * Hands the emoji panel the edit box of the current orientation, a portrait flag and a callback
    * that sends through onSendClick(). openInput() redoes this each time, so an orientation change
    * between openings is picked up.
    */
   public final void bindEmojiLayout() {
      if (DisplayUtils.isPortrait(activity)) {
         emojiLayout.bindInput(true, portraitEditText, view -> {
            onSendClick();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
         });
      } else {
         emojiLayout.bindInput(false, landEditText, view -> {
            onSendClick();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
         });
      }
   }

   /**
    * Notifies the listener before hiding. Text and image stay in inputText and imageUrl, so the
    * next openInput() restores them.
    */
   public final void closeInput() {
      if(visibilityListener != null){
         visibilityListener.onClose();
      }
      rootLayout.setVisibility(View.GONE);
      hideKeyboard();
   }

   private void registerBus() {
      // The guard keeps EventBus from being asked to register the same object twice.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   public final void notifyImageReady() {
      if(imageListener != null){
         imageListener.onImageReady();
      }
   }

   public final void notifyImageSelected() {
      if(imageListener != null){
         imageListener.onImageSelected(selectedImageUri);
      }
   }

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEventMainThread(LiveInputEvent event) {
      switch (event.getType()) {
         case "live.input.open":
            openInput();
            break;
         case "live.close.input":
            closeInput();
            break;
         case "live.activity.result":
            if (event.getRequestCode() == REQUEST_CODE_PICK_IMAGE) {
               // The reopen is scheduled before any result check, so after the picker returns, the
               // panel reopens after 1000 ms even on a cancelled result or a null data intent.
               // Example: request code 10040 with RESULT_OK and an intent holding a uri stores
               // that uri and passes it to onImageSelected(). Any other request code does nothing.
               rootLayout.postDelayed(this::openInput, 1000);
               if (event.getResultCode() == Activity.RESULT_OK) {
                  try {
                     if (event.getData() == null) {
                        return;
                     }
                     selectedImageUri = event.getData().getData();
                     notifyImageSelected();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }
            break;
         default:
            break;
      }
   }

   /**
    * Order of steps: the listener is notified, the keyboard is requested and the text restored,
    * then the current orientation's layout is shown and the emoji panel is rebound and reset. Only
    * 50 ms later is rootLayout made visible.
    */
   public void openInput() {
      if(visibilityListener != null){
         visibilityListener.onOpen();
      }
      if (DisplayUtils.isPortrait(activity)) {
         KeyboardUtils.showKeyboard(portraitEditText);
         // inputText is copied to a local before the box is emptied, so the restored text does not
         // depend on whether the change listener rewrites inputText from the emptied box.
         String cacheContent = inputText;
         portraitEditText.setText("");
         portraitEditText.setText(cacheContent);
      } else {
         KeyboardUtils.showKeyboard(landEditText);
         String cacheContent = inputText;
         landEditText.setText("");
         landEditText.setText(cacheContent);
      }
      // An image url kept from before the panel closed shows its preview again, but only when
      // images are enabled.
      if (showImageButton) {
         imageButton.setVisibility(View.VISIBLE);
         if (!StringUtils2.isEmpty(imageUrl)) {
            imagePreviewLayout.setVisibility(View.VISIBLE);
         } else {
            imagePreviewLayout.setVisibility(View.GONE);
         }
      } else {
         imageButton.setVisibility(View.GONE);
         imagePreviewLayout.setVisibility(View.GONE);
      }

      if (DisplayUtils.isPortrait(activity)) {
         landLayout.setVisibility(View.GONE);
         portraitLayout.setVisibility(View.VISIBLE);
      } else {
         portraitLayout.setVisibility(View.GONE);
         landLayout.setVisibility(View.VISIBLE);
      }
      bindEmojiLayout();
      // Both icons are reset and the panel hidden on every open, so the panel starts in keyboard
      // mode whatever state it was closed in.
      emojiButton.setImageResource(R.drawable.ic_im_emoji_n_w);
      landEmojiButton.setImageResource(R.drawable.ic_im_emoji_n_w);
      emojiLayout.hidePanel();
      rootLayout.postDelayed(() -> {
         showRootLayout();
      }, 50);
   }

   /**
    * 展示输入区域
    */
   private void showRootLayout() {
      rootLayout.setVisibility(View.VISIBLE);
   }

   public final void hideKeyboard() {
      try {
         // Uses rootLayout's window token, so it does not depend on which edit box has focus. Any
         // NullPointerException is printed and swallowed.
         InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
         if (imm != null)
            imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
      } catch (NullPointerException e) {
         e.printStackTrace();
      }
   }

   /**
    * 弹出软键盘
    */
   public void showSoftInput(EditText editText) {
      try {
         // Focus is requested first because showSoftInput acts on the focused view. SHOW_IMPLICIT
         // asks for the keyboard without forcing it.
         editText.requestFocus();
         InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
         if (input != null) {
            input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Stores the url that onSendClick() will pass on, loads it into the preview with Glide and
    * recomputes the send state. In portrait, that state now allows sending without text.
    */
   public void showImagePreview(String userGpImage) {
      imageUrl = userGpImage;
      Glide.with(activity).load(imageUrl).into(imagePreview);
      imagePreviewLayout.setVisibility(View.VISIBLE);
      setSendButtonState();
   }

   @SuppressLint("IntentReset")
   public final void openImageIntent() {
      Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setType("image/*");
      activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
   }


   /**
    * 申请读写权限
    */
   public static class ImagePermissionCallback implements PermissionResultListener {

      private final LiveCommentInputPanel panel;

      public ImagePermissionCallback(LiveCommentInputPanel panel) {
         this.panel = panel;
      }

      @Override
      public void onResult(PermissionResultEvent event) {
         // Only a full grant opens the picker. Any denial shows a toast and nothing else happens.
         if (event.isAllGranted) {
            panel.openImageIntent();
         } else {
            ToastUtils.show("需要开启读写权限");
         }
      }
   }
}
