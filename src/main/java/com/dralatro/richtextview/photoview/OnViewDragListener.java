package com.dralatro.richtextview.photoview;

/**
 * Callback when the user drags
 */
public interface OnViewDragListener {

    /**
     * Callback for when the Drawable is being dragged
     *
     * @param dx - the change in the Drawable's x position
     * @param dy - the change in the Drawable's y position
     */
    void onDrag(float dx, float dy);
}
