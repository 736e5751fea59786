/*
 * Callback with one method, onWordPindu, that takes no arguments and returns nothing.
 */
package com.dralatro.listener;

public interface OnWordPinduListener {

    void onWordPindu();
}
