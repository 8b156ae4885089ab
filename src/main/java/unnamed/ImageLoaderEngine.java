/*
 * Implements PictureSelector's image hooks with Glide. Plain previews, grid thumbnails and album
 * covers load straight into their ImageView. The long-image preview decodes a Bitmap first, so its
 * size can decide between two views. That path reports the start and end of loading to an optional
 * callback, then shows exactly one of the two views. The engine keeps no per-call state, so one
 * instance can serve every picker.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.raccoon.dialogwidget.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image engine, drawing with Glide. One instance is shared by every picker
 * (DesignItemBase.openImagePicker creates it on first use).
 */
public class ImageLoaderEngine implements ImageEngine {
    /**
     * The class never assigns this field; it stays null until its creator stores an instance.
     */
    public static ImageLoaderEngine instance;

    /** The preview of one picture. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The preview of one picture that may be a long image: a long image goes into the
     * scaling long-image view, any other into the plain image view.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // asBitmap is needed because the decoded width and height choose the view. The
        // CustomTarget receives the Bitmap instead of loading into an ImageView directly.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // callback may be null, so every call on it is guarded.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    // On failure only the loading indicator is hidden; both views keep their
                    // previous visibility and content.
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The decision uses the decoded bitmap's size; this method runs only after a
                // successful load.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                // Both visibilities are set on every load, so the view not in use is always
                // hidden.
                longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    // Center crop as the minimum scale keeps the smallest zoom filling the view;
                    // double taps zoom around the centre.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // cachedBitmap tells the view not to recycle the bitmap, which Glide still
                    // owns. The state argument opens the image at scale 0, centred on (0, 0), with
                    // orientation 0, instead of an earlier state.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** The cover of an album in the folder list. */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The bitmap is decoded for 180 by 180 and center-cropped; sizeMultiplier 0.5 then halves
        // that to about 90 by 90 pixels. The placeholder shows until the cover arrives.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /** A thumbnail of the picture grid. */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Thumbnails are decoded at 200 by 200 and center-cropped so each one fills its cell. The
        // placeholder covers the load time.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
