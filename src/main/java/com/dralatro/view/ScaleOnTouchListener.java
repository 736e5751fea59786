package com.dralatro.view;

/**
 * The press-to-shrink touch feedback of the app's buttons. It is the listener of
 * com.dralatro.hanziwidget.util, reached under this package.
 */
public class ScaleOnTouchListener extends com.dralatro.hanziwidget.util.ScaleOnTouchListener {
}
