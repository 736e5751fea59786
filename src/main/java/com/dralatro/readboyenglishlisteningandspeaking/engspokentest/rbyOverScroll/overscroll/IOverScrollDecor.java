package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll;

import android.view.View;

/**
 * A bounce over-scroll effect attached to a view. isCurrentDraging() tells whether the user is
 * dragging the view past one of its edges right now.
 */
public interface IOverScrollDecor {
    View getView();

    boolean isCurrentDraging();

    void detach();
}
