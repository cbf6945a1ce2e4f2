// Stand-in for Transferee's com.hitomi.tilibrary.transfer.TransferConfig: what the image viewer
// shows (the image list, which one, placeholders, indicators, long-press listener).
package com.hitomi.tilibrary.transfer;

import android.widget.AbsListView;

import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

public class TransferConfig {
    List<String> sourceImageList = new ArrayList<>();
    List<String> thumbnailImageList = new ArrayList<>();
    int nowThumbnailIndex;
    int missPlaceHolder;
    int errorPlaceHolder;
    boolean justLoadHitImage;
    IProgressIndicator progressIndicator;
    IIndexIndicator indexIndicator;
    Transferee.OnTransfereeLongClickListener longClickListener;
    AbsListView listView;
    int imageId;

    public static TransferConfig build() {
        return new TransferConfig();
    }

    public TransferConfig setSourceImageList(List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
        return this;
    }

    public TransferConfig setThumbnailImageList(List<String> thumbnailImageList) {
        this.thumbnailImageList = thumbnailImageList;
        return this;
    }

    /** Which image (from 0) the viewer opens on. */
    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    /** Shown while the image loads. */
    public TransferConfig setMissPlaceHolder(int missPlaceHolder) {
        this.missPlaceHolder = missPlaceHolder;
        return this;
    }

    /** Shown when the image cannot be loaded. */
    public TransferConfig setErrorPlaceHolder(int errorPlaceHolder) {
        this.errorPlaceHolder = errorPlaceHolder;
        return this;
    }

    public TransferConfig setProgressIndicator(IProgressIndicator progressIndicator) {
        this.progressIndicator = progressIndicator;
        return this;
    }

    public TransferConfig setIndexIndicator(IIndexIndicator indexIndicator) {
        this.indexIndicator = indexIndicator;
        return this;
    }

    /** Only the tapped image is loaded (the stand-in viewer shows just that one). */
    public TransferConfig setJustLoadHitImage(boolean justLoadHitImage) {
        this.justLoadHitImage = justLoadHitImage;
        return this;
    }

    public TransferConfig setOnLongClcikListener(Transferee.OnTransfereeLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    /** The list whose item views (their ImageView imageId) hold the thumbnails. */
    public TransferConfig bindListView(AbsListView listView, int imageId) {
        this.listView = listView;
        this.imageId = imageId;
        return this;
    }
}
