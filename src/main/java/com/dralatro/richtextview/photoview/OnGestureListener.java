/*
 * Package-private callbacks for drag, fling and scale gestures; the five-argument onScale also
 * receives dx and dy.
 */
package com.dralatro.richtextview.photoview;

/**
 * 手势接口
 */
interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScale(float scaleFactor, float focusX, float focusY,
                 float dx, float dy);
}
