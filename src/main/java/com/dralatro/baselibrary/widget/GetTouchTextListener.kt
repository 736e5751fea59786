/*
 * Callback that receives the word a user tapped in text.
 */
package com.dralatro.baselibrary.widget

interface GetTouchTextListener {
    fun onWordClicked(word: String)
}
