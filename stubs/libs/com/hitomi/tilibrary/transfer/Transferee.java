// Stand-in for Transferee's com.hitomi.tilibrary.transfer.Transferee (an image viewer): show()
// opens a full-screen dialog with the configured image large, loaded through the served
// Universal-Image-Loader (the app initialises ImageLoader for it), with the config's placeholders
// and indicators. A tap closes it; a long press goes to the config's listener.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class Transferee {

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, int pos);
    }

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    /**
     * Shows only the image at nowThumbnailIndex in a plain ImageView, with no swiping to the other
     * images, no pinch zoom and no open animation from the bound list's thumbnail, unlike
     * Transferee, which pages through the whole source list; the thumbnail list, bound list view
     * and justLoadHitImage are not used here.
     */
    public void show() {
        final int pos = config.nowThumbnailIndex;
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        imageView.setOnClickListener(v -> dismiss());
        imageView.setOnLongClickListener(v -> {
            if (config.longClickListener != null) {
                config.longClickListener.onLongClick(imageView, pos);
            }
            return true;
        });
        if (config.indexIndicator != null) {
            config.indexIndicator.attach(page);
            config.indexIndicator.onShow(pos, config.sourceImageList.size());
        }
        if (config.progressIndicator != null) {
            config.progressIndicator.attach(page);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(page);
        dialog.show();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(config.missPlaceHolder)
                .showImageOnFail(config.errorPlaceHolder)
                .cacheInMemory(true)
                .build();
        ImageLoader.getInstance().displayImage(toLoaderUri(config.sourceImageList.get(pos)), imageView, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        hideProgress();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        hideProgress();
                    }
                });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void hideProgress() {
        if (config.progressIndicator != null) {
            config.progressIndicator.hide();
        }
    }

    /** The app gives local files as "file:/" + path; the loader reads them as "file://" + path. */
    private static String toLoaderUri(String url) {
        if (url.startsWith("file:")) {
            return "file://" + new File(url.substring("file:".length())).getAbsolutePath();
        }
        return url;
    }
}
