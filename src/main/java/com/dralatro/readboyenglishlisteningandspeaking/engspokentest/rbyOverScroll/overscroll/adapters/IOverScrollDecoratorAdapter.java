/*
 * Declares a view accessor and two checks for being at its absolute start or end.
 */
package com.dralatro.readboyenglishlisteningandspeaking.engspokentest.rbyOverScroll.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {

    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
