/*
 * Builds a camera preview and decodes preview frames until one yields text. onCreateView places a
 * SurfaceView behind the given layout. The surface callbacks open the camera when the surface is
 * created and release it when the surface is destroyed. Each one-shot preview frame is decoded on
 * a new thread; if no text is found, the main thread asks for the next frame, so only one frame is
 * in flight at a time. After a successful read, no further frame is requested.
 */
package net.torrilor.view.zxing.activity;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;

/**
 * Camera scanner: shows the preview under the layout given by CodeUtils.setFragmentArgs and
 * decodes preview frames one at a time until a code is read, which goes to the analyze callback.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public CodeUtils.AnalyzeCallback analyzeCallback;
    public Camera camera;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the layout id from the arguments; with a missing id or 0, the fragment shows the
        // bare preview.
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID) : 0;
        View view = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        SurfaceView preview = new SurfaceView(inflater.getContext());
        preview.getHolder().addCallback(this);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(preview, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }
        return preview;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            camera = Camera.open();
            // Rotates the preview by 90 degrees.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Delivers a single frame; each later frame must be requested again.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // Any failure while opening or starting the camera releases whatever was opened.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
        // The preview size is read on the calling thread, before the worker starts.
        final Camera.Size size = frameCamera.getParameters().getPreviewSize();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Converts the NV21 frame to JPEG at quality 90 and then to a Bitmap, the form
                // CodeUtils.decode takes.
                new YuvImage(data, ImageFormat.NV21, size.width, size.height, null).compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
                final Bitmap frame = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                final String text = frame == null ? null : CodeUtils.decode(frame);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null camera means it was released while decoding, so the result is
                        // dropped.
                        if (camera == null) {
                            return;
                        }
                        if (text != null) {
                            if (analyzeCallback != null) {
                                analyzeCallback.onAnalyzeSuccess(frame, text);
                            }
                        } else {
                            // No text was found, so the next frame is requested.
                            camera.setOneShotPreviewCallback(CaptureFragment.this);
                        }
                    }
                });
            }
        }).start();
    }

    public void releaseCamera() {
        // Safe to call twice: it runs from both surfaceDestroyed and onDestroyView, and the null
        // check skips the second call.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseCamera();
    }
}
