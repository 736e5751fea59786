package com.dralatro.richtextview.photoview;

import android.widget.ImageView;

/**
 * A callback to be invoked when the ImageView is tapped with a single tap
 * outside the central bounds.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback to receive where the user taps on a ImageView. You will only receive a callback
     * if the user taps on the ImageView outside the photo bounds (white space around image).
     * If you would like to know when the user taps on the photo; set an OnPhotoTapListener.
     *
     * @param imageView The ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
