/*
 * Backs the photo-picking grid. When AppConfig.showTips is set, a camera cell takes position 0 and
 * every photo moves down one position. Selection lives in the shared AppConfig.photoList, capped
 * at AppConfig.maxPhotoCount. Each photo cell shows its 1-based selection order, and a shadow once
 * the cap is reached unless that photo is chosen. Taps leave through three listeners: camera cell,
 * photo image and selection change.
 */
package net.torrilor.davinci.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.davinci.R;
import net.torrilor.davinci.core.entity.DavinciPhoto;

import unnamed.AppConfig;
import unnamed.DensityUtils;
import unnamed.ImageLoaderHelper;
import unnamed.ScreenUtils;
import unnamed.ToastUtils2;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_CAMERA = 1000;
    public static final int TYPE_PHOTO = 1001;

    public final OnSelectionChangeListener selectionChangeListener;
    public final OnCameraClickListener cameraClickListener;
    public final OnImageClickListener imageClickListener;
    public final Context context;
    public List<DavinciPhoto> datas;
    public final int itemWidth;

    public PhotoAdapter(Context context, OnSelectionChangeListener selectionChangeListener, OnCameraClickListener cameraClickListener, OnImageClickListener imageClickListener) {
        this.context = context;
        this.selectionChangeListener = selectionChangeListener;
        this.cameraClickListener = cameraClickListener;
        this.imageClickListener = imageClickListener;
        // Four columns share the screen width minus 4 dp, using integer division. For example,
        // 1080 px minus 12 px (4 dp at density 3) gives 267 px per item.
        this.itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 4)) / 4;
    }

    @Override
    public int getItemViewType(int position) {
        // showTips decides the camera cell here, the position offset in onBindViewHolder and the
        // extra count in getItemCount, so all three stay consistent.
        if (AppConfig.showTips && position == 0) {
            return TYPE_CAMERA;
        }
        return TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.davinci_item_photo_camera, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.davinci_item_photo, parent, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            // canTakePhoto is fixed when the cell binds, so the camera cell must be rebound when
            // the count crosses the cap. The full refreshes in the selection handler below do
            // that.
            boolean canTakePhoto = AppConfig.photoList.size() < AppConfig.maxPhotoCount;
            if (!canTakePhoto) {
                ((CameraViewHolder) holder).shadowView.setVisibility(View.VISIBLE);
            } else {
                ((CameraViewHolder) holder).shadowView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!canTakePhoto) {
                        ToastUtils2.show(context, context.getResources().getString(R.string.davinci_over_max_count_tips, AppConfig.maxPhotoCount));
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                        return;
                    }
                    if (cameraClickListener != null) {
                        cameraClickListener.onClick();
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                }
            });
        } else {
            final PhotoViewHolder theHolder = (PhotoViewHolder) holder;
            // With the camera cell present, grid position 1 maps to datas index 0.
            final DavinciPhoto temp = AppConfig.showTips ? datas.get(position - 1) : datas.get(position);
            ImageLoaderHelper.loadImage(context, itemWidth, theHolder.imageView, temp.uri.toString());
            boolean isSelect = AppConfig.photoList.contains(temp);
            theHolder.selectedLayout.setSelected(isSelect);
            // The number is the photo's place in selection order. The third photo chosen shows
            // "3", and an unselected photo shows nothing.
            theHolder.selectedText.setText(isSelect ? AppConfig.photoList.indexOf(temp) + 1 + "" : "");
            // The shadow appears only when the cap is reached and this photo is not chosen. With a
            // cap of 9 and 9 chosen, every unchosen cell is dimmed.
            theHolder.shadowView.setVisibility(AppConfig.photoList.size() < AppConfig.maxPhotoCount || isSelect ? View.GONE : View.VISIBLE);
            theHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(temp);
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
            theHolder.selectedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap toggles the selection when it removes a photo or when there is room
                    // below the cap; otherwise nothing changes.
                    if (view.isSelected() || AppConfig.photoList.size() < AppConfig.maxPhotoCount) {
                        view.setSelected(!view.isSelected());
                        if (view.isSelected()) {
                            AppConfig.photoList.add(temp);
                            // While still under the cap, only this badge needs updating. Reaching
                            // the cap rebinds every cell so the others gain shadows and the camera
                            // cell is disabled.
                            if (AppConfig.photoList.size() < AppConfig.maxPhotoCount) {
                                theHolder.selectedText.setText(view.isSelected() ? (AppConfig.photoList.indexOf(temp) + 1 + "") : "");
                            } else {
                                notifyDataSetChanged();
                            }
                        } else {
                            // Removal rebinds all cells, because every later photo's number drops
                            // by one and the shadows may lift.
                            AppConfig.photoList.remove(temp);
                            notifyDataSetChanged();
                        }
                        if (selectionChangeListener != null) {
                            selectionChangeListener.onChange();
                        }
                    }
                    ASMProbeHelp.getInstance().trackViewOnClick(view, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as 0, leaving just the camera cell when showTips is set.
        int size = datas != null && datas.size() != 0 ? datas.size() : 0;
        return AppConfig.showTips ? size + 1 : size;
    }

    public void setDatas(List<DavinciPhoto> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<DavinciPhoto> getDatas() {
        return datas;
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {

        public View shadowView;

        public CameraViewHolder(View itemView) {
            super(itemView);
            shadowView = itemView.findViewById(R.id.view_shadow);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public RelativeLayout selectedLayout;
        public TextView selectedText;
        public View shadowView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_photo);
            selectedLayout = itemView.findViewById(R.id.rl_selected);
            selectedText = itemView.findViewById(R.id.tv_selected);
            shadowView = itemView.findViewById(R.id.view_shadow);
        }
    }

    public interface OnSelectionChangeListener {
        void onChange();
    }

    public interface OnCameraClickListener {
        void onClick();
    }

    public interface OnImageClickListener {
        void onClick(DavinciPhoto photo);
    }
}
