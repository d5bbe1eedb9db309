/*
 * Lets the user pick either photos or videos from albums, keeping the picks in the static lists
 * AppConfig.photoList and AppConfig.videoList, which the media grids, the bottom preview strip and
 * the returned result all share. onCreate sets the theme and status bar, builds the adapters, drag
 * helper and permissionCallback, wires clicks and bus observers, then loads albums once storage
 * access is confirmed. Loaded albums go into viewModel.albums, whose observer fills the album
 * panel and shows the first album. Switching mode is refused while the other list holds items.
 * Confirm returns both lists through setResult, and camera shots arrive in onActivityResult and
 * join the photo picks.
 */
package net.torrilor.davinci.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.R;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.davinci.core.entity.DavinciVideo;
import net.torrilor.davinci.databinding.DavinciActivityPhotoBinding;
import net.torrilor.davinci.databinding.DavinciItemAlbumBinding;
import net.torrilor.davinci.ui.adapter.MediaPreviewAdapter;
import net.torrilor.davinci.ui.adapter.PhotoAdapter;
import net.torrilor.davinci.ui.adapter.VideoAdapter;
import net.torrilor.davinci.ui.viewmodel.AlbumItemViewModel;
import net.torrilor.davinci.ui.viewmodel.PhotoViewModel;
import net.torrilor.mvvm_java.ui.activity.BaseBindingViewModelActivity;
import net.torrilor.mvvm_java.ui.adapter.BindingViewModelAdapter;

import unnamed.BR;
import unnamed.Album;
import unnamed.PermissionCallback;
import unnamed.AlbumLoader;
import unnamed.PermissionUtils;
import unnamed.StatusBarBuilder;
import unnamed.ThemeUtils2;
import unnamed.ImagePicker;
import unnamed.AppConfig;
import unnamed.CameraCapture;
import unnamed.BusLiveDataRegistry;
import unnamed.PickerFilter;
import unnamed.ToastUtils2;

public class PhotoActivity extends BaseBindingViewModelActivity<DavinciActivityPhotoBinding, PhotoViewModel> {

    /**
     * mediaType holds one of these two values, and switchMediaType and updateConfirmButton branch
     * on it; the literals 1 and 2 in switchMediaType compare against the same values.
     */
    public static final int TYPE_PHOTO = 1;//照片模式
    public static final int TYPE_VIDEO = 2;//视频模式

    /**
     * Created in setupAdapters and handed to AppConfig.callback.checkPermission, with code 1000
     * before loading albums and 1001 before opening the camera; its grant methods continue those
     * actions once access arrives.
     */
    public PermissionCallback permissionCallback;
    public PhotoAdapter photoAdapter;
    public VideoAdapter videoAdapter;
    public MediaPreviewAdapter mediaPreviewAdapter;//底部预览图片适配器
    public BindingViewModelAdapter<Album, DavinciItemAlbumBinding> albumAdapter; //相册列表数据展示适配器

    @Override
    public int getLayoutId() {
        return R.layout.davinci_activity_photo;
    }

    @Override
    public int getVariableId() {
        return BR.viewModel;
    }


    /**
     * Pushes the loaded albums into viewModel.albums, which fires the observer set up in
     * setupAdapters to fill the album panel and show the first album, then refreshes the confirm
     * button and preview strip for the current mode.
     */
    private void onLoadFinished(ArrayList<Album> albums) {
        //在这里面进行UI展示
        new StringBuilder().append("onLoadFinished====").append(albums.toString());
        viewModel.albums.setValue(albums);
        updateConfirmButton();
    }

    /**
     * 目录列表显示
     */
    public void showPhotoPanel() {
        // Returning early when the panel is already visible keeps a repeated call from restarting
        // the slide.
        if (binding.layoutAlbumPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.layoutAlbumPanel.setVisibility(View.VISIBLE);
        // Slides the album list from one full height of itself above its place (-1.0) down to its
        // resting place (0.0) over 150 ms; fill-after keeps it at the end position.
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(150);
        mHiddenAction.setFillEnabled(true);
        mHiddenAction.setFillAfter(true);
        binding.rvAlbum.startAnimation(mHiddenAction);
    }

    /**
     * 目录列表隐藏
     */
    public void hidePhotoPanel() {
        // Returning early when the panel is already GONE avoids animating a hidden panel.
        if (binding.layoutAlbumPanel.getVisibility() == View.GONE) {
            return;
        }
        // Mirror of the show slide: the list moves from 0.0 to -1.0 of its own height, up out of
        // view.
        Animation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(150);
        mHiddenAction.setFillEnabled(true);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only when the slide ends, so the list stays visible while
                // it moves; until then the visibility checks still see VISIBLE.
                binding.layoutAlbumPanel.setVisibility(View.GONE);
            }

        });
        binding.rvAlbum.startAnimation(mHiddenAction);
        // Resets the arrow to point down; the title click sets it to point up when opening.
        binding.ivArrow.setImageResource(R.drawable.davinci_arrow_down);
    }


    /**
     * 更新确定按钮布局
     */
    public final void updateConfirmButton() {
        boolean isEnable;
        // The confirm button is enabled and the preview strip shown only when the list for the
        // current mode has items. In photo mode with 0 photos the button is disabled and
        // previewVisibility becomes GONE; with 2 photos it is enabled and the strip shows both.
        // The strip is fed the same list that the delete and drag handlers edit, so its positions
        // match list indexes.
        if (viewModel.mediaType == TYPE_PHOTO) {
            isEnable = AppConfig.photoList.size() > 0;
            binding.btnConfirm.setEnabled(isEnable);
            viewModel.previewVisibility.setValue(AppConfig.photoList.size() > 0 ? View.VISIBLE : View.GONE);
            mediaPreviewAdapter.setDatas(AppConfig.photoList);
        } else {
            isEnable = AppConfig.videoList.size() > 0;
            binding.btnConfirm.setEnabled(isEnable);
            viewModel.previewVisibility.setValue(AppConfig.videoList.size() > 0 ? View.VISIBLE : View.GONE);
            mediaPreviewAdapter.setDatas(AppConfig.videoList);
        }
    }

    /**
     * 更新列表显示状态
     *
     * @param selectType 要更新的列表的类型
     */
    public final void switchMediaType(int selectType) {
        if (viewModel.mediaType == selectType) {
            return;
        }
        // Photo and video picks are exclusive. Asking for photo mode while any video is picked, or
        // for video mode while any photo is picked, shows a toast and leaves the mode unchanged.
        // For example, with one video picked, tapping the photo tab only warns.
        if ((selectType == TYPE_PHOTO && AppConfig.videoList.size() > 0) || (selectType == TYPE_VIDEO && AppConfig.photoList.size() > 0)) {
            ToastUtils2.show(PhotoActivity.this, getResources().getString(R.string.davinci_photo_video_cant_same_choice));
            return;
        }
        viewModel.mediaType = selectType;
        binding.tvPhoto.setSelected(viewModel.mediaType == 1);
        binding.tvPhoto.setTypeface(null, viewModel.mediaType == TYPE_PHOTO ? Typeface.BOLD : Typeface.NORMAL);
        binding.tvVideo.setSelected(viewModel.mediaType == 2);
        binding.tvVideo.setTypeface(null, viewModel.mediaType == TYPE_VIDEO ? Typeface.BOLD : Typeface.NORMAL);

        // Both adapters already hold the current album's data from showAlbum, so switching shows
        // the other list of the same album without a reload.
        if (viewModel.mediaType == TYPE_PHOTO) {
            binding.rvMedia.setAdapter(photoAdapter);
        } else if (viewModel.mediaType == TYPE_VIDEO) {
            binding.rvMedia.setAdapter(videoAdapter);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme must run before any view is inflated, so it precedes super.onCreate. When
        // AppConfig.allowCompress is true it picks the Day theme and status bar mode 1001,
        // otherwise Night and 1000; setupAlbumAdapter tints icons by the same flag.
        setTheme(AppConfig.allowCompress ? R.style.DavinciTheme_Day : R.style.DavinciTheme_Night);
        super.onCreate(savedInstanceState);
        StatusBarBuilder.create()
                .setColor(ThemeUtils2.resolveColor(this, R.attr.davinciBackgroundColor))
                .setMode(AppConfig.allowCompress ? 1001 : 1000)
                .apply(this);
        // Order matters. setupAdapters creates the grid adapters, the preview adapter and
        // permissionCallback that switchMediaType, updateConfirmButton and checkPermissionAndLoad
        // use, so it comes first and the permission check comes last. setupAlbumAdapter runs after
        // it, so the albums observer guards against a null albumAdapter.
        setupAdapters();
        setupListeners();
        observeAlbumEvents();
        setupAlbumAdapter();

        checkPermissionAndLoad();
    }

    /**
     * 检查权限并加载图片
     */
    public final void checkPermissionAndLoad() {
        // With a callback configured, albums load now only when it reports access already granted;
        // otherwise loading waits for permissionCallback.onStorageGranted. Without a callback,
        // albums load straight away.
        PickerFilter callback = AppConfig.callback;
        if (callback != null) {
            boolean hasPermission = callback.checkPermission(1000, permissionCallback);
            if (hasPermission) {
                loadAlbums();
            }
            return;
        }
        // 如果没有处理权限，则加载图片
        loadAlbums();

    }

    public final void setupAdapters() {

        // Either grid reports a selection change through onChange, which refreshes the confirm
        // button and preview strip from the static lists.
        photoAdapter = new PhotoAdapter(this, new PhotoAdapter.OnSelectionChangeListener() {
            @Override
            public void onChange() {
                updateConfirmButton();
            }
        }, new PhotoAdapter.OnCameraClickListener() {
            @Override
            public void onClick() {
                // The camera tile uses the same gate as album loading, with code 1001: it launches
                // now if access is granted, otherwise it waits for onCameraGranted. Without a
                // callback, PermissionUtils checks the camera permission, and the launch stops
                // when that returns false.
                PickerFilter callback = AppConfig.callback;
                if (callback != null) {
                    boolean hasPermission = callback.checkPermission(1001,
                            permissionCallback);
                    if (hasPermission) {
                        launchCamera();
                    }
                } else {
                    // 默认直接申请
                    boolean r = PermissionUtils.checkCameraPermission(PhotoActivity.this);
                    if (!r) {
                        return;
                    }
                    launchCamera();

                }
            }
        }, new PhotoAdapter.OnImageClickListener() {
            @Override
            public void onClick(DavinciPhoto davinciPhoto) {
                // A copy of the grid's current items is stored in AppConfig.pendingMediaList
                // before the preview opens on the tapped photo, so later structural changes to the
                // adapter's list do not alter it; onActivityResult also appends camera shots to
                // it.
                AppConfig.pendingMediaList = new ArrayList<>(photoAdapter.getDatas());
                ImagePicker.builder(false)
                        .setSelectable(true)
                        .startPreview(PhotoActivity.this, davinciPhoto);
            }
        });
        videoAdapter = new VideoAdapter(this, new VideoAdapter.OnChangeListener() {
            @Override
            public void onChange() {
                updateConfirmButton();
            }
        }, new VideoAdapter.OnVideoClickListener() {
            @Override
            public void onClick(DavinciVideo davinciVideo) {
                // Same as for photos, using the video grid's items.
                AppConfig.pendingMediaList = new ArrayList<>(videoAdapter.getDatas());
                ImagePicker.builder(false)
                        .setSelectable(true)
                        .startPreview(PhotoActivity.this, davinciVideo);
            }
        });
        // The activity starts in video mode only when videos are already picked, otherwise in
        // photo mode. For example, a videoList of size 2 gives TYPE_VIDEO, and a null or empty
        // list gives TYPE_PHOTO.
        int initViewType = AppConfig.videoList == null || AppConfig.videoList.size() <= 0 ? TYPE_PHOTO : TYPE_VIDEO;
        switchMediaType(initViewType);
        viewModel.albums.observe(this, new Observer<ArrayList<Album>>() {
            @Override
            public void onChanged(ArrayList<Album> albumArrayList) {
                // albumAdapter is created later in onCreate by setupAlbumAdapter, hence the null
                // check; the first album in the list is shown by default.
                if (albumAdapter != null) {
                    albumAdapter.setDatas(albumArrayList);
                }
                showAlbum(albumArrayList.get(0));
            }
        });
        mediaPreviewAdapter = new MediaPreviewAdapter<>(this, new MediaPreviewAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                // position comes from the preview strip, which updateConfirmButton feeds with this
                // same list, so it indexes the list directly. The grid is then redrawn, and
                // updateConfirmButton refreshes the button and the strip.
                if(viewModel.mediaType == TYPE_PHOTO){
                    AppConfig.photoList.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }else if(viewModel.mediaType == TYPE_VIDEO){
                    AppConfig.videoList.remove(position);
                    videoAdapter.notifyDataSetChanged();
                }
                updateConfirmButton();
            }
        });
        binding.rvPreview.setAdapter(mediaPreviewAdapter);
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            // -1 means no drag in progress
            public int fromPosition = -1;
            // fromPosition keeps where the dragged item started and is set on the first onMove
            // only, while toPosition tracks the latest target; both reset after each drag.
            public int toPosition = -1;

            //确定菜单的动作类型(上下左右，相当于每个Item的边界),此处下右，上左
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Dragging is allowed in all four directions; swipe flags are 0, so swiping is
                // disabled and onSwiped does nothing.
                int mDragFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.DOWN; //拖动
                return makeMovementFlags(mDragFlags, 0);
            }

            //当某个Item被移动时返回true
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Only the views move during the drag; the list itself is rearranged once, when
                // the drag ends. For example, dragging the item at 0 across 1 to 2 gives
                // onMove(0,1) then onMove(1,2), leaving fromPosition 0 and toPosition 2.
                int itemPosition = viewHolder.getBindingAdapterPosition();
                if (fromPosition < 0) {
                    fromPosition = itemPosition;
                }
                toPosition = target.getBindingAdapterPosition();
                mediaPreviewAdapter.notifyItemMoved(itemPosition, toPosition);
                return true;

            }

            //长按持续拖测事件
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {//拖动操作终止
                    // On release, one remove-and-insert moves the item in the list for the current
                    // mode. With from 0 and to 2, [A,B,C] becomes [B,C] and then [B,C,A], matching
                    // the order the strip shows. A drag with no move leaves both positions at -1
                    // and changes nothing.
                    if (fromPosition != toPosition) {
                        if(viewModel.mediaType == TYPE_PHOTO){
                            AppConfig.photoList.add(toPosition, AppConfig.photoList.remove(fromPosition));
                            photoAdapter.notifyDataSetChanged();
                        }else if(viewModel.mediaType == TYPE_VIDEO){
                            AppConfig.videoList.add(toPosition, AppConfig.videoList.remove(fromPosition));
                            videoAdapter.notifyDataSetChanged();
                        }
                    }
                    // Reset so the next drag records its own start.
                    fromPosition = -1;
                    toPosition = -1;
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.rvPreview);

        permissionCallback = new PermissionCallback() {
            @Override
            public void onCameraGranted() {
                // Nothing is started once the activity is destroyed or finishing, so no camera
                // intent or album load runs for a screen that is going away.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                launchCamera();
            }

            @Override
            public void onStorageGranted() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                loadAlbums();
            }
        };
    }

    public final void loadAlbums() {
        // The permission tip is hidden once loading starts; AlbumLoader hands the result to
        // onLoadFinished.
        viewModel.permissionTipVisibility.setValue(View.GONE);
        AlbumLoader.load(this, albumArrayList -> {
            onLoadFinished(albumArrayList);
        });

    }

    public final void launchCamera() {
        try {
            // Request code 1 is matched in onActivityResult to pick up the shot. A failure to
            // build the capture intent (IOException) and having no activity to handle it both end
            // in the same toast instead of a crash.
            Intent intent = CameraCapture.initialize(getApplication()).createCaptureIntent();
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils2.show(PhotoActivity.this, "无法打开相机");
        } catch (ActivityNotFoundException e) {
            ToastUtils2.show(PhotoActivity.this, "无法打开相机");
        }
    }

    public final void setupListeners() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so an open album panel is closed first instead of
                // leaving the screen.
                PhotoActivity.this.onBackPressed();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        binding.layoutAlbumTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel toggles only after a non-empty album list has loaded; opening also
                // flips the arrow up, while hidePhotoPanel sets it down.
                if (viewModel.albums.getValue() != null && viewModel.albums.getValue().size() > 0) {
                    if (binding.layoutAlbumPanel.getVisibility() == View.GONE) {
                        showPhotoPanel();
                        binding.ivArrow.setImageResource(R.drawable.davinci_arrow_up);
                    } else {
                        hidePhotoPanel();
                    }
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
        binding.tvPhoto.setOnClickListener(v -> {
            // The tabs ignore taps until albums have loaded.
            if (viewModel.albums.getValue() != null && viewModel.albums.getValue().size() > 0) {
                switchMediaType(TYPE_PHOTO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        binding.tvVideo.setOnClickListener(v -> {
            if (viewModel.albums.getValue() != null && viewModel.albums.getValue().size() > 0) {
                switchMediaType(TYPE_VIDEO);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);

        });
        binding.btnConfirm.setOnClickListener(v -> {
            finishWithSelection();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // Acts only when a callback is configured: it requests again with code 1000 and loads
        // albums if access is now granted.
        binding.btnPermission.setOnClickListener(v -> {
            PickerFilter callback = AppConfig.callback;
            if (callback != null) {
                boolean hasPermission = callback.checkPermission(1000,
                        permissionCallback);
                if (hasPermission) {
                    loadAlbums();
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        binding.viewBlank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts null on the album_blank_click bus channel, which observeAlbumEvents turns
                // into closing the album panel.
                BusLiveDataRegistry.getInstance().getLiveData("album_blank_click").setValue(null);
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

    public final void observeAlbumEvents() {
        // An Album posted on album_select becomes the shown album and closes the panel.
        BusLiveDataRegistry.getInstance().getTypedLiveData("album_select", Album.class)
                .observe(this, new Observer<Album>() {
                    @Override
                    public void onChanged(Album album) {
                        showAlbum(album);
                        hidePhotoPanel();
                    }
                });
        BusLiveDataRegistry.getInstance().getLiveData("album_blank_click")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        hidePhotoPanel();
                    }
                });

    }

    public final void setupAlbumAdapter() {
        // The icons are tinted by the same allowCompress flag that chose the theme in onCreate.
        binding.ivBack.setColorFilter(getResources().getColor(AppConfig.allowCompress ?
                R.color.davinci_background_night : R.color.davinci_text_night));
        binding.ivArrow.setColorFilter(getResources().getColor(AppConfig.allowCompress ?
                R.color.davinci_background_night : R.color.davinci_text_night));
        // Each album row binds an AlbumItemViewModel to the viewModel variable of the
        // davinci_item_album layout.
        albumAdapter = new BindingViewModelAdapter<>(
                R.layout.davinci_item_album,
                BR.viewModel,
                AlbumItemViewModel.class,
                null
        );
        binding.rvAlbum.setAdapter(albumAdapter);
    }


    public final void showAlbum(Album album) {
        // A null album is ignored. Both grids receive the album's lists regardless of mode, so a
        // later tab switch needs no reload.
        if (album == null) {
            return;
        }
        binding.tvAlbumName.setText(album.name);
        photoAdapter.setDatas(album.photos);
        videoAdapter.setDatas(album.videos);
    }

    /**
     * 选择列表里的内容，将选择后的列表传递给需要展示的界面
     */
    public final void finishWithSelection() {
        // Both static lists are returned as parcelable extras with RESULT_OK, even when one of
        // them is empty.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("SELECTED_PHOTOS", AppConfig.photoList);
        intent.putParcelableArrayListExtra("SELECTED_VIDEOS", AppConfig.videoList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {//拍照结束后，相机程序保存文件的地址
            //将拍照后的图片
            // 从相机处理返回
            CameraCapture.initialize(getApplication()).broadcastMediaScan();
            DavinciPhoto item = CameraCapture.initialize(getApplication()).toDavinciPhoto(PhotoActivity.this);
            AppConfig.photoList.add(item);
            AppConfig.pendingMediaList.add(item);
            updateConfirmButton();
            photoAdapter.getDatas().add(0, item);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open album panel. Otherwise, when AppConfig.observer is set, the
        // screen is left only if canShow returns true, and false keeps the user here.
        if (binding.layoutAlbumPanel.getVisibility() == View.VISIBLE) {
            hidePhotoPanel();
            binding.ivArrow.setImageResource(R.drawable.davinci_arrow_down);
            return;
        }
        if (AppConfig.observer != null) {
            boolean capture = AppConfig.observer.canShow(this);
            if (capture) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared static lists may have changed while another screen, such as the preview
        // opened with setSelectable(true), was on top. So the visible grid and the confirm button
        // are refreshed on every resume, and the null checks cover adapters not yet built.
        if (viewModel.mediaType == PhotoActivity.TYPE_PHOTO && photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        } else if (viewModel.mediaType == PhotoActivity.TYPE_VIDEO && videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        updateConfirmButton();
    }
}
