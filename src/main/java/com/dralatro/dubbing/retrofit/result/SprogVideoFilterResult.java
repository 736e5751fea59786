/*
 * Wraps one SprogVideoFilter object, not a list, under the field named filter, with plain
 * accessors.
 */
package com.dralatro.dubbing.retrofit.result;

import com.dralatro.dubbing.bean.SprogVideoFilter;

public class SprogVideoFilterResult {
    public SprogVideoFilter filter;

    public SprogVideoFilter getFilter() {
        return filter;
    }

    public void setFilter(SprogVideoFilter filter) {
        this.filter = filter;
    }
}
