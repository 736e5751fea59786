package com.dralatro.spokentreasure;

/**
 * on fragment result
 *
 */
public interface OnFragmentResult {
    /**
     * Callback with no arguments; the result carries no data, so anything the caller needs must be
     * read elsewhere.
     */
    void onResult();
}
