/*
 * Wraps the bounce over-scroll effect of the overscroll-decor library behind this app's own
 * IOverScrollDecor interface. Each setUpOverScroll overload lets the library attach its effect to
 * the given view, then wraps the library decor in Decor. Decor passes getView and detach straight
 * through, and turns the library's current state into a yes-or-no answer about whether a drag is
 * going on.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import me.everything.android.ui.overscroll.IOverScrollState;

/**
 * Sets up the bounce over-scroll effect of the overscroll-decor library on a view and hands back
 * a decor that also tells whether a drag is going on.
 */
public class OverScrollDecoratorHelper {

    /**
     * Both orientation constants are copied from the library, so the values callers pass to
     * setUpOverScroll are the ones it expects.
     */
    public static final int ORIENTATION_VERTICAL = me.everything.android.ui.overscroll.OverScrollDecoratorHelper.ORIENTATION_VERTICAL;
    public static final int ORIENTATION_HORIZONTAL = me.everything.android.ui.overscroll.OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL;

    /**
     * @param orientation ORIENTATION_VERTICAL (0) or ORIENTATION_HORIZONTAL (1)
     */
    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new Decor(me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(recyclerView, orientation));
    }

    public static IOverScrollDecor setUpOverScroll(ScrollView scrollView) {
        return new Decor(me.everything.android.ui.overscroll.OverScrollDecoratorHelper.setUpOverScroll(scrollView));
    }

    /**
     * Adapter from the library decor to this app's interface; it keeps no state of its own beyond
     * the wrapped decor.
     */
    private static class Decor implements IOverScrollDecor {
        private final me.everything.android.ui.overscroll.IOverScrollDecor mDecor;

        Decor(me.everything.android.ui.overscroll.IOverScrollDecor decor) {
            mDecor = decor;
        }

        @Override
        public View getView() {
            return mDecor.getView();
        }

        @Override
        public boolean isCurrentDraging() {
            // Only the two drag states count as dragging, one for each edge; any other state
            // returns false.
            int state = mDecor.getCurrentState();
            return state == IOverScrollState.STATE_DRAG_START_SIDE || state == IOverScrollState.STATE_DRAG_END_SIDE;
        }

        @Override
        public void detach() {
            mDecor.detach();
        }
    }
}
