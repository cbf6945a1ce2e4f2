/*
 * Shows picked media for the Matisse picker by routing each ImageEngine callback into a Glide 4
 * request. Grid thumbnails, GIF or not, are decoded as bitmaps into a resize-by-resize square,
 * center-cropped, with the caller's placeholder shown until the load finishes. Full previews
 * instead fit inside resizeX by resizeY at high priority. The GIF preview uses asGif so its frames
 * play.
 */
package com.dordator.soxian.common.matisse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class Glide4Engine implements ImageEngine {

  @Override
  public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
    // Setting both sides to resize and using centerCrop fills the square cell by trimming the
    // longer side, so a 400x300 photo with resize 200 ends up 200x200.
    Glide.with(context)
            .asBitmap()
            .load(uri)
            .apply(new RequestOptions()
                    .override(resize, resize)
                    .placeholder(placeholder)
                    .centerCrop())
            .into(imageView);
  }

  @Override
  public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
                               Uri uri) {
    Glide.with(context)
            .asBitmap() // thumbnail shows a still frame
            .load(uri)
            .apply(new RequestOptions()
                    .override(resize, resize)
                    .placeholder(placeholder)
                    .centerCrop())
            .into(imageView);
  }

  @Override
  public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    // Without asBitmap or asGif, Glide chooses the decoded type. fitCenter keeps the whole picture
    // and its aspect ratio inside the box instead of cropping.
    Glide.with(context)
            .load(uri)
            .apply(new RequestOptions()
                    .override(resizeX, resizeY)
                    .priority(Priority.HIGH)
                    .fitCenter())
            .into(imageView);
  }

  @Override
  public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
    Glide.with(context)
            .asGif()
            .load(uri)
            .apply(new RequestOptions()
                    .override(resizeX, resizeY)
                    .priority(Priority.HIGH)
                    .fitCenter())
            .into(imageView);
  }

  @Override
  public boolean supportAnimatedGif() {
    // Returning true reports to Matisse that animated GIFs are supported.
    return true;
  }
}
