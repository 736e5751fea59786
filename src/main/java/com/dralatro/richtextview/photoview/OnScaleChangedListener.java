package com.dralatro.richtextview.photoview;

/**
 * Callback when the scale changes
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor the scaleFactor
     * @param focusX      the focus of scale (x)
     * @param focusY      the focus of scale (y)
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
