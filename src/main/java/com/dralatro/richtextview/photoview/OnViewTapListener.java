package com.dralatro.richtextview.photoview;

import android.view.View;

/**
 * Unlike OnPhotoTapListener, x and y are measured from the View, not the Drawable.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a View.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     * @param y    - where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
}
