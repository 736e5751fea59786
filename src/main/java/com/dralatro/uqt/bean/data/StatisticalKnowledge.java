/*
 * Groups a color value with two KeyPoint references, average and individual, both null until
 * assigned.
 */
package com.dralatro.uqt.bean.data;

import com.dralatro.uqt.bean.data.item.KeyPoint;

public class StatisticalKnowledge {
    public int mColor = 0;
    public KeyPoint mAvgKnowledge = null;
    public KeyPoint mKnowledge = null;
}
